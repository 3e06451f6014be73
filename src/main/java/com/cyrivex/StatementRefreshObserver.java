/*
 * Observer registered on an account's type-or-balance key. It resets the panel's statement table
 * and rebuilds its columns, and does nothing while the panel has no table.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class StatementRefreshObserver implements Observer {
  private StatementPanelFX panel;
  
  StatementRefreshObserver(StatementPanelFX panel) {
    this.panel = panel;
  }
  
  /**
   * Refresh the statements.
   */
  public void update(Observable observed, Object qualifier) {
    if (panel.statementTable != null) {
      panel.statementTable.reset();
      panel.statementTable.refreshColumns();
    }
  }
}
