/*
 * Reacts to any event by queuing a SelectionRunnable, built around this handler, on the JavaFX
 * thread; the runnable can reach the owning ComparePane through owner.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class ReloadEventHandler implements EventHandler {
	final ComparePane owner;
	
	ReloadEventHandler(ComparePane p_owner) {
		owner = p_owner;	
	}

	private void reload() {
	    Platform.runLater(new SelectionRunnable(this));
	}

	@Override
	public void handle(Event event) {
	    // Deferring the work lets the current event finish before the selection runnable runs.
	    Platform.runLater(new SelectionRunnable(this));
	}
	
}
