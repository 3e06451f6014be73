/*
 * Fills the license dialog's code area with the system clipboard's text when the bound button is
 * clicked.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.Clipboard;

final class PasteHandler implements EventHandler {
  private LicenseDialog owner;

  PasteHandler(LicenseDialog owner) {
    this.owner = owner;
  }

  private void pasteCode() {
    String input;
    Clipboard sysBoard;
    if ((input = (sysBoard = Clipboard.getSystemClipboard()).getString()) != null
        && !"".equals(input)) {
      owner.codeField.setText(input);
    }
  }

  @Override
  public void handle(Event arg0) {
    String input;
    Clipboard sysBoard;
    // Both null and an empty string leave the existing input unchanged, since null means the
    // clipboard holds no text.
    if ((input = (sysBoard = Clipboard.getSystemClipboard()).getString()) != null
        && !"".equals(input)) {
      owner.codeField.setText(input);
    }
  }
}
