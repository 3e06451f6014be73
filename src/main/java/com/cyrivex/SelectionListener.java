package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Objects of this class are notified whenever the selected row changes.
 * It updates the account selector to always contain the current selection,
 * or, for an LspPanel, the period selector to the selected statement.
 *
 */
final class SelectionListener
    implements ChangeListener {

  final AccountPanel panel;

  // set when the listener follows the statement selection of an LspPanel
  private LspPanel lspPanel;

  SelectionListener(final AccountPanel panel) {
    this.panel = panel;
  }

  SelectionListener(LspPanel mlsp) {
    this.panel = null;
    this.lspPanel = mlsp;
  }

  public final void changed(
      ObservableValue observable, Object oldValue, Object newValue) {
    if (lspPanel != null) {
      lspPanel.suppressPeriodUpdate = true;
      lspPanel.periodSelector.setPeriod(lspPanel.statementsPanel.getSelectedItem());
      lspPanel.suppressPeriodUpdate = false;
      return;
    }
    Platform.runLater(new SelectionRefreshTask(this));
  }

}
