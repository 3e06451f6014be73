/*
 * Observer that refreshes the held TransactionPanel's periods on every notification, whatever the
 * source or argument.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class PeriodListObserver2 implements Observer {
	private TransactionPanel panel;

	PeriodListObserver2(TransactionPanel panel) {
		this.panel = panel;
	}


	@Override
	public final void update(Observable gui, Object option) {
		this.panel.refreshPeriods();
	}
}
