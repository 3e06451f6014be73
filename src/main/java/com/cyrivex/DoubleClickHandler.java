/*
 * Counts primary-button mouse clicks in a click counter and drives a pause transition that marks a
 * click sequence as complete. The first click starts the pause so a second click can still arrive.
 * A later click jumps straight to the end of the pause, and so does any click when double clicks
 * are disabled.
 */
package com.cyrivex;

import javafx.animation.PauseTransition;
import javafx.beans.property.IntegerProperty;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;
import javafx.util.Duration;

final class DoubleClickHandler implements EventHandler {

  private PauseTransition transition;
  private IntegerProperty clickCount;
  private Duration delay;
  private boolean doubleClickEnabled;
  private GenericTable owner;
  
  DoubleClickHandler(GenericTable table, IntegerProperty clck,PauseTransition delayer, Duration period, boolean dblEnbld)
  {
    clickCount = clck;
    transition = delayer;
    delay = period;
    doubleClickEnabled = dblEnbld;
  }
  
  private void onMouseClick(MouseEvent evt)
  {
    // Events without the primary button down return early and leave the counter unchanged.
    if (!evt.isPrimaryButtonDown()) return;
    clickCount.set(clickCount.get() + 1);
    // For example, a first click takes the counter from 0 to 1 and plays the pause; a second click
    // before it is reset makes it 2 and ends the pause at once.
    if (clickCount.get() > 1) {
      // second click: finish the wait at once
      transition.jumpTo(delay);
    }
    else {
      // first click: wait for a possible second click
      transition.playFromStart();
    }
    // no wait required without double click support
    if (!doubleClickEnabled) {
      // Applied after either branch, so with double clicks off even the first click ends the pause
      // immediately.
      transition.jumpTo(delay);
    }
  }
  
  @Override
  public final void handle(Event arg0) {
    DoubleClickHandler self = this;
    self.onMouseClick((MouseEvent)arg0);
  }

}
