/*
 * Observer that passes every update to its delegate's out-of-sync notification and ignores the
 * source and the argument.
 */
package com.cyrivex.app.io.data;

import java.util.Observable;
import java.util.Observer;

final class ObservableForwarder implements Observer {

	private ObservableDelegate owner;
	ObservableForwarder(ObservableDelegate observableDelegate) {
		owner=observableDelegate;
	}

	@Override
	public final void update(final Observable observable, final Object o) {
		owner.notifyOutOfSynchObservers();
	}

}
