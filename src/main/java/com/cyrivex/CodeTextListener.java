/*
 * Watches a string value and enables the dialog's activate and start buttons only while it holds
 * non-empty text that differs from the dialog's message; null, empty or message-equal text
 * disables both.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class CodeTextListener implements ChangeListener<String> {
  private LicenseDialog dialog;

  CodeTextListener(LicenseDialog dialog) {
    this.dialog = dialog;
  }

  private void onTextChanged(String newValue) {
    if (newValue == null || newValue.length() <= 0 || newValue.equals(dialog.message)) {
      dialog.activateButton.setDisable(true);
      dialog.startButton.setDisable(true);
    } else {
      dialog.activateButton.setDisable(false);
      dialog.startButton.setDisable(false);
    }
  }

  @Override
  public void changed(ObservableValue arg0, String arg1, String newValue) {
    // Both buttons always share one disabled state: for example an empty string or the message
    // text disables both, and any other text enables both.
    if (newValue == null || newValue.length() <= 0 || newValue.equals(dialog.message)) {
      dialog.activateButton.setDisable(true);
      dialog.startButton.setDisable(true);
    } else {
      dialog.activateButton.setDisable(false);
      dialog.startButton.setDisable(false);
    }

  }
}
