/*
 * Key handler for Ctrl+C. It does not copy at once; it schedules a CopyRunner with
 * Platform.runLater, so the model copies the selected rows on the JavaFX application thread after
 * the current event finishes.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class CopyKeyHandler implements EventHandler {

  private GenericTable owner;
  /**
   * Package-visible so CopyRunner can reach the model through this handler.
   */
  final TableModel model;
  
  CopyKeyHandler(TableModel table, GenericTable gent) {
    model = table;
  }
  
  private void onCtrlC(KeyEvent e){
    KeyCode kc = e.getCode();
    // Both the C key and the Control modifier are required; any other key press is ignored.
    if (kc == KeyCode.C && e.isControlDown()) {
      Runnable r = new CopyRunner(this);
      Platform.runLater(r);
    }
  }
  
  @Override
  public final void handle(Event t) {
    KeyEvent evt = (KeyEvent)t;
    CopyKeyHandler self = this;
    self.onCtrlC(evt);
  }

}
