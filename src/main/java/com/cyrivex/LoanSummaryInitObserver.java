/*
 * Passes each user options change notice on to the loan summary panel, which refreshes every
 * section it has built; the panel's constructor registers it.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class LoanSummaryInitObserver implements Observer {

	private LoanSummaryPanel panel;

	LoanSummaryInitObserver(LoanSummaryPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void update(Observable o, Object arg) {
		this.panel.refreshSections();
	}
	
}
