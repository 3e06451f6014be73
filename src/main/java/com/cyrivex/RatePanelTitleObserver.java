/*
 * Observer that refreshes the panel's title on every notification, ignoring which object changed
 * and the argument passed.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class RatePanelTitleObserver
implements Observer
{
	private LoanInterestRatePanel panel;
	
	RatePanelTitleObserver(
		LoanInterestRatePanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public final void update(Observable o, Object id)
	{
		panel.updateTitle();
	}
}
