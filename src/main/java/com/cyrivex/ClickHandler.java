/*
 * Handles an action event by reading a click counter. It calls the owner's onSingleClick when the
 * count is exactly one and onDoubleClick otherwise, then resets the counter so the next click
 * sequence starts from zero.
 */
package com.cyrivex;

import javafx.beans.property.IntegerProperty;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

final class ClickHandler implements EventHandler {

  private IntegerProperty clickCount;
  private GenericTable owner;
  
  ClickHandler(GenericTable table,IntegerProperty cnt) {
   owner = table;
   clickCount = cnt;
  }
  
  private void handleClick(ActionEvent event) {
    int i;
    // Any count other than 1, including 0, takes the double-click branch.
    if ((i = clickCount.get()) ==1) {
      owner.onSingleClick();
    }
    else {
      owner.onDoubleClick();
    }
    clickCount.set(0);
   }
  
  @Override
  public final void handle(Event arg0) {
    ClickHandler self = this;
    self.handleClick((ActionEvent)arg0);
  }

}
