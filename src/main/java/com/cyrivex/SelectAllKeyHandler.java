/*
 * Key handler for Ctrl+A. It schedules a SelectAllRunner with Platform.runLater, so the model
 * selects all rows on the JavaFX application thread after the current event finishes.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class SelectAllKeyHandler implements EventHandler {

  private GenericTable owner;
  /**
   * Package-visible so SelectAllRunner can reach the model through this handler.
   */
  final TableModel model;
  
  SelectAllKeyHandler(TableModel table, GenericTable gent) {
    model = table;
  }

  
  private void onCtrlA(KeyEvent e){
    KeyCode kc = e.getCode();
    // Both the A key and the Control modifier are required; other presses are ignored.
    if (kc == KeyCode.A && e.isControlDown()) {
      Runnable r = new SelectAllRunner(this);
      Platform.runLater(r);
    }
  }
  
  @Override
  public final void handle(Event t) {
    KeyEvent evt = (KeyEvent)t;
    SelectAllKeyHandler self = this;
    self.onCtrlA(evt);
  }

 

}
