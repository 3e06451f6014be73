/*
 * Forwards each notification to the held TransactionPanel's header update.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class HeaderObserver implements Observer {
	private TransactionPanel panel;

	HeaderObserver(TransactionPanel panel) {
		this.panel = panel;
	}


	@Override
	public final void update(Observable gui, Object option) {
		// Source and argument are ignored.
		this.panel.updateHeader();
	}
}
