/*
 * Queued by StatementComboHandler; when run, it passes the statement combo's currently selected
 * item to the panel's period observers.
 */
package com.cyrivex;

final class StatementSelectionNotifier implements Runnable {
   private StatementComboHandler handler;

   StatementSelectionNotifier(StatementComboHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      // A null selection is passed through unchanged as the argument.
      this.handler.panel.periodsObservable.notifyObservers(this.handler.panel.statementCombo.getSelectionModel().getSelectedItem());
   }
}
