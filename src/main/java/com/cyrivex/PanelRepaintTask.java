/*
 * Task for the UI thread that redraws the category total panel's columns without re-sorting them.
 */
package com.cyrivex;

final class PanelRepaintTask implements Runnable {
	private CategoryTotalTablePanel panel;

	PanelRepaintTask(CategoryTotalTablePanel p) {
		this.panel = p;
	}

	@Override
	public final void run() {
		//repaint
		panel.refreshColumns();
	}

}
