/*
 * Runnable posted after focus loss; running it calls syncSelection on the listener's grid.
 */
package com.cyrivex;

final class FocusSyncTask implements Runnable {
	private FocusChangeListener listener;

	FocusSyncTask(FocusChangeListener changeListener) {
		super();
		listener = changeListener;
	}

	@Override
	public final void run() {
		listener.owner.syncSelection();
	}

}
