/*
 * Runnable that, when run, asks the given StatementTablePanel to refresh its columns.
 */
package com.cyrivex;

final class PanelRefreshTask2
  implements Runnable {

  private StatementTablePanel panel;
  
  PanelRefreshTask2(StatementTablePanel tp) {
      panel = tp;
    }

  @Override
  public final void run() {
    panel.refreshColumns();
  }
}
