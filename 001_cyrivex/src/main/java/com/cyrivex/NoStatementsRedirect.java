package com.cyrivex;

final class NoStatementsRedirect implements Runnable {

   private BankImportPage page;


   NoStatementsRedirect(BankImportPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.appProperty.fireAction(this.page.noStatementsAction, this, "");
      this.page.appProperty.fireAction(this.page.noStatementsFallback, this, "");
   }
}
