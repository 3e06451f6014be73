package com.cyrivex.lnn.data;

import java.util.Observable;
import java.util.Observer;

/** Observer that passes changes on to the out of synch observers of the data version. */
final class DataVersionObserver implements Observer {
	
	private HLnnMAppDataVersion version;
	
	/** Constructor. */
	DataVersionObserver(HLnnMAppDataVersion aVersion) {
		version = aVersion;
	}
	
	/** Notify the out of synch observers of the data version. */
	@Override
	public final void update(Observable o, Object arg) {
		// The observable and argument are ignored, and any notification is passed on to the data
		// version's out of synch observers.
		version.notifyOutOfSynchObservers();
	}
}
