package com.cyrivex.data.outofsynch;

import java.util.Observable;

/**
 * Observable whose setChanged is public, so the monitor can mark it.
 */
final class ChangeNotifier extends Observable {
			
	ChangeNotifier(OutOfSynchMonitor owner) {
	super();
}

/**
 * Widened from protected; Observable.notifyObservers fires only after this call and then clears
 * the flag.
 */
@Override
public final void setChanged() {
super.setChanged();		
}	

private OutOfSynchMonitor owner;
	
}
