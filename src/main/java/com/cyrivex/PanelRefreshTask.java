/*
 * Task for the UI thread that re-applies the category panel's sort order and then redraws its
 * columns.
 */
package com.cyrivex;

final class PanelRefreshTask implements Runnable {
	private CategoryObserver observer;

	PanelRefreshTask(CategoryObserver o) {
		this.observer = o;
	}

	@Override
	public final void run() {
		observer.panel.applySortOrder();
		observer.panel.refreshColumns();
	}
	
}
