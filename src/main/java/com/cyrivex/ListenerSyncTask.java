/*
 * Runnable posted after a text change; running it calls syncSelection on the listener's grid.
 */
package com.cyrivex;

final class ListenerSyncTask implements Runnable {
	private TextChangeListener listener;

	ListenerSyncTask(TextChangeListener changeListener) {
		super();
		listener = changeListener;
	}

	@Override
	public final void run() {
		listener.owner.syncSelection();
	}

}
