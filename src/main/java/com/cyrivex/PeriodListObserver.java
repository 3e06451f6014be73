/*
 * Forwards each change notification from the observed object to the owning panel, which refreshes
 * its menus; the argument is ignored.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class PeriodListObserver implements Observer {
	private ReportsPanel ownerPanel;

	PeriodListObserver(final ReportsPanel panel) {
		this.ownerPanel = panel;
	}

	@Override
	public final void update(Observable observable, Object currobj) {
		this.ownerPanel.refreshMenus();
	}
}
