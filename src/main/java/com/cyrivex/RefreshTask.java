/*
 * Updates Next, then Finish, on the wizard of the handler's page.
 */
package com.cyrivex;

final class RefreshTask implements Runnable {

   private RadioActionHandler handler;

   RefreshTask(RadioActionHandler h) {
      handler = h;
   }

   @Override
   public final void run() {
      handler.page.wizard.updateNextButton();
      handler.page.wizard.updateFinishButton();
   }
}
