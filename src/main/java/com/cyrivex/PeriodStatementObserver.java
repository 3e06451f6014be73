/*
 * Refreshes the held TransactionPanel's periods on notification, gated by an option setting.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class PeriodStatementObserver implements Observer {
	private TransactionPanel panel;

	PeriodStatementObserver(TransactionPanel panel) {
		this.panel = panel;
	}


	@Override
	public final void update(Observable gui, Object option) {
		// Without OPTION_STMSRTORD set, notifications are dropped and nothing refreshes.
		if (this.panel.optionSettings.containsOption("OPTION_STMSRTORD")) {
			this.panel.refreshPeriods();
		}
	}
}
