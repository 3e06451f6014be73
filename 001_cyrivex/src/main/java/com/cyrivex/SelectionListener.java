package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Objects of this class are notified whenever the selected row changes.
 * It updates the account selector to always contain the current selection.
 *
 */
final class SelectionListener
    implements ChangeListener {

  final AccountPanel panel;

  SelectionListener(final AccountPanel panel) {
    this.panel = panel;
  }

  public final void changed(
      ObservableValue observable, Object oldValue, Object newValue) {
    Platform.runLater(new SelectionRefreshTask(this));
  }

}
