package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Button listener for the "forwardButton" in the web view panel.
 */

final class ForwardHandler implements EventHandler {

	private WebBrowserPane owner;

	/**
	 * Pane moved forward on every event; the event's type and source are never looked at.
	 */
	ForwardHandler(WebBrowserPane wbp) {

		owner = wbp;

	}

    /**
     * Moves the web view forward one page.
     */
    private void onForward() {

    	// Cycle forward
    	owner.goForward();
    }

    /**
     * Receives the event and moves the web view forward one page.
     * 
     * @param event	Reference to the incoming event
     */
    @Override
	public final void handle(Event event) {

    	// Invoke the internal method
    	onForward();
    }

}
