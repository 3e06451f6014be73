/*
 * Queued by BankImportPage after an accepted no-statements prompt; runs noStatementsAction first,
 * then noStatementsFallback.
 */
package com.cyrivex;

final class NoStatementsRedirect implements Runnable {

   private BankImportPage page;


   NoStatementsRedirect(BankImportPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.appProperty.runAction(this.page.noStatementsAction, this, "");
      this.page.appProperty.runAction(this.page.noStatementsFallback, this, "");
   }
}
