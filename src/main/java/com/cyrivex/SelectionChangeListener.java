/*
 * JavaFX listener that passes the period selector's value to the panel's statement holder on each
 * change.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class SelectionChangeListener implements ChangeListener {
	private TransactionPanel panel;

	SelectionChangeListener(TransactionPanel panel) {
		this.panel = panel;
	}


	public final void changed(ObservableValue observable, Object oldValue, Object newValue) {
		// Reads the selector itself, ignoring both passed values.
		this.panel.statementHolder.setPeriod(this.panel.periodSelector.getValue());
	}
}
