/*
 * Reacts to events on the loan panel's statement combo by queuing a StatementSelectionNotifier on
 * the JavaFX application thread.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class StatementComboHandler implements EventHandler {
   /**
    * Package-visible so the notifier can reach the panel's observable and combo.
    */
   final TransactionLoanPanel panel;

   StatementComboHandler(TransactionLoanPanel panel) {
      this.panel = panel;
   }

   private void scheduleRefresh() {
      Platform.runLater(new StatementSelectionNotifier(this));
   }

   @Override
   public final void handle(Event event) {
      // Because runLater runs the notifier after the current event finishes, it reads the
      // selection once this event is done.
      Platform.runLater(new StatementSelectionNotifier(this));
   }
}
