/*
 * Runnable that copies the year combo's selected item into the handler's panel table, doing
 * nothing when that table is absent.
 */
package com.cyrivex;

final class YearComboRefresh implements Runnable {
  private YearComboHandler handler;

  YearComboRefresh(YearComboHandler handler) {
    this.handler=handler;
  }

  @Override
  public final void run() {
    if (handler.panel.categoryPanel != null) { handler.panel.categoryPanel.setValue(
      (Object)handler.panel.yearCombo.getSelectionModel().getSelectedItem()); }
  }

}
