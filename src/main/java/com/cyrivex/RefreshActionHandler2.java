/*
 * Event handler that only asks the owning loan dialog to recompute its balance, whatever event
 * fired.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class RefreshActionHandler2 implements EventHandler<Event> {

	private void refresh() {
		this.owner.refreshBalance();
	}
	private LoanTransactionDialog owner;

	RefreshActionHandler2(LoanTransactionDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void handle(Event event) {
		this.owner.refreshBalance();
	}
}
