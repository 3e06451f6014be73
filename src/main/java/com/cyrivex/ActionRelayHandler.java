/*
 * Relays any event to the owning panel: it first pushes field texts through setFieldTexts, then
 * runs the panel's refresh handler with a new ActionEvent whose source is the reset button.
 */
package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.Label;

final class ActionRelayHandler implements EventHandler<Event> {

	private ReportPanel owner;

	ActionRelayHandler(
	    ReportPanel owner) {

	    this.owner = owner;
	}

	private void triggerAction() {

        owner.setFieldTexts();

        // Each call builds a new empty Label as the event target.
        owner.refreshHandler.handle(
            new ActionEvent(
                owner.resetButton, 
                new Label("")));
    }

    @Override
    public final void handle(Event t) {
        
        owner.setFieldTexts();

        owner.refreshHandler.handle(
                new ActionEvent(
                    owner.resetButton, 
                    new Label("")));
    }
}
