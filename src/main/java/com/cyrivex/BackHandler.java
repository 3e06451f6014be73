package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Button listener for the "backButton" in the web view panel.
 */

final class BackHandler implements EventHandler {

	private WebBrowserPane owner;

	/**
	 * Pane moved back on every event; the event's type and source are never looked at.
	 */
	BackHandler(WebBrowserPane wbp) {

		owner = wbp;

	}

    /**
     * Moves the web view back one page.
     */
    private void onBack() {

    	// Cycle back
    	owner.goBack();
    }

    /**
     * Receives the event and moves the web view back one page.
     * 
     * @param event	Reference to the incoming event
     */
    @Override
	public final void handle(Event event) {

    	// Invoke the internal method
    	onBack();
    }

}
