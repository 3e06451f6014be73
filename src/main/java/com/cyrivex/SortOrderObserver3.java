/*
 * Observer that reloads the loan panel's statements when notified, but only while the panel's
 * option settings contain "OPTION_STMSRTORD".
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class SortOrderObserver3 implements Observer {
   private TransactionLoanPanel panel;

   SortOrderObserver3(TransactionLoanPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void update(Observable observable, Object arg) {
      // Without that option, a sort-order change leaves the list as it is.
      if(this.panel.optionSettings.containsOption("OPTION_STMSRTORD")) {
         this.panel.refreshStatements();
      }

   }
}
