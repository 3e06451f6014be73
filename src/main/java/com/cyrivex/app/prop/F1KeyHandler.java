package com.cyrivex.app.prop;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Button;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Class <code>F1KeyHandler</code> is an extension
 * of the JavaFX event handler which fires a button on F1.
 */
final class F1KeyHandler implements EventHandler {
  // variables
  private Button                    button;
  private AppPropertyFX             owner;


  // public methods
  /**
   * Constructor of a key handler, which stores the button to fire.
   */
  F1KeyHandler(AppPropertyFX ownerInput, Button button) {
    this.button = button;
  } // F1KeyHandler(AppPropertyFX,Button)

  /**
   * Handle a key press event.
   *
   * @param  eventInput  Event to handle.  */
  @Override
  public final void handle(Event eventInput) {
    KeyEvent              event;
    KeyCode               key;

    // The cast assumes the handler is registered only for key events; any other event type throws
    // ClassCastException.
    event = (KeyEvent)eventInput;
    key = event.getCode();
    // Only F1 is acted on; other keys pass through unconsumed to later handlers.
    if (key == KeyCode.F1) {
      button.fire();
      // Consuming after firing keeps the same F1 press from reaching other handlers.
      event.consume();
    } // if the F1 key was pressed
  } // handle(Event)


  // private methods
  /**
   * Handle a key press event.
   *
   * @param  event        Event to handle.  */
  private void onKeyPressed(KeyEvent event) {
    KeyCode               key;

    key = event.getCode();
    if (key == KeyCode.F1) {
      button.fire();
      event.consume();
    } // if the F1 key was pressed
  } // onKeyPressed(KeyEvent)

} // class F1KeyHandler
