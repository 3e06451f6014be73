/*
 * Refreshes the summary panel's sections on each change notice from the loan account monitor it is
 * attached to when an account is selected and detached from on removal.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class LoanSummaryRefreshObserver implements Observer {

	private LoanSummaryPanel panel;

	LoanSummaryRefreshObserver(LoanSummaryPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void update(Observable o, Object arg) {
		this.panel.refreshSections();
	}
	
}
