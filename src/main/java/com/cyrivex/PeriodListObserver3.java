/*
 * Observer that recounts the import panel's statements on every notification.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class PeriodListObserver3 implements Observer {
   private ImportTransactionsPanel panel;

   PeriodListObserver3(ImportTransactionsPanel panel) {
      this.panel = panel;
   }

   @Override
   public final void update(Observable observable, Object arg) {
      // Both the observable and its argument are ignored, so any change triggers a full recount.
      this.panel.refreshStatementCount();
   }
}
