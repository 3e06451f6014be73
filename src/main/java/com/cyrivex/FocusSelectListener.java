/*
 * Selects all text in the dialog's code field when focus is gained, by posting a SelectAllTask2 to
 * the JavaFX application thread.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FocusSelectListener implements ChangeListener<Object> {

  final LicenseDialog dialog;

  FocusSelectListener(LicenseDialog dialog) {
    this.dialog = dialog;
  }

  private void onFocusChanged(Boolean newValue) {
    if (newValue) {
      Platform.runLater(new SelectAllTask2(this));
    }
  }

  /**
   * Only a true value schedules the selection; false leaves the current selection as it is.
   */
  @Override
  public void changed(ObservableValue arg0, Object arg1, Object newValue) {
    // defer the selection until the focus change has been handled
    if ((Boolean)newValue) Platform.runLater(new SelectAllTask2(this));

  }
}
