/*
 * Action handler for a ToggleVisibilityButton that flips each node's visibility, updates the
 * button text from the first node, saves that state to the user properties and, when an owner
 * window is set, resizes it to the scene and shows it after layout.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ToggleClickHandler
         implements EventHandler {

    private ToggleVisibilityButton button;

    ToggleClickHandler(ToggleVisibilityButton toggle) {
        button = toggle;
    }

    private void toggleVisibility() {

       for (int i=0; i<button.nodes.length; i++) {
          button.nodes[i].setVisible
             ( ! button.nodes[i].isVisible());
       }

       button.updateText();

       button.saveVisibility();

       if (button.owner != null) {
           button.owner.sizeToScene();
           button.owner.showAfterLayout();
       }

    }

    @Override
    public final void handle(Event e) {
       for (int i=0; i<button.nodes.length; i++) {
          button.nodes[i].setVisible
             ( ! button.nodes[i].isVisible());
       }

       button.updateText();

       button.saveVisibility();

       if (button.owner != null) {
           button.owner.sizeToScene();
           button.owner.showAfterLayout();
       }
    }

}
