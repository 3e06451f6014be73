/*
 * Calls the owning LoanTransactionDialog's updateSortOrder on every change of an observed value.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class RefreshChangeListener implements ChangeListener {

	private void refresh() {
		this.owner.updateSortOrder();
	}
	private LoanTransactionDialog owner;

	RefreshChangeListener(LoanTransactionDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void changed(ObservableValue value, Object value2, Object value3) {
		this.owner.updateSortOrder();
	}
}
