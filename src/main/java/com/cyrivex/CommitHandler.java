/*
 * Runs when the "other" radio of an OptionRadioGrid is chosen: tells the grid's panel that its
 * input field changed, then puts focus back in that field.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class CommitHandler implements EventHandler {
	private OptionRadioGrid owner;

	CommitHandler(OptionRadioGrid grid) {
		super();
		owner = grid;
	}

	private void commit() {
		owner.owner.onFieldFocusChanged(owner.input);
		owner.input.requestFocus();
	}

	@Override
	public final void handle(Event event) {
		commit();
	}

}
