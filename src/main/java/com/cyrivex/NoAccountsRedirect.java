/*
 * Queued by BankImportPage after an accepted no-accounts prompt; runs the page's noAccountsAction.
 */
package com.cyrivex;

final class NoAccountsRedirect implements Runnable {

   private BankImportPage page;


   NoAccountsRedirect(BankImportPage page) {
      this.page = page;
   }

   public final void run() {
      this.page.appProperty.runAction(this.page.noAccountsAction, this, "");
   }
}
