/*
 * Observer that reloads the loan panel's statement list on every notification.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class StatementListObserver implements Observer {
   private TransactionLoanPanel panel;

   StatementListObserver(TransactionLoanPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void update(Observable observable, Object arg) {
      // The observable and argument are ignored, so every notification causes a full reload.
      this.panel.refreshStatements();
   }
}
