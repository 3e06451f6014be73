/*
 * Relays any child change upward: marks the owner's cascade changed, then notifies the owner's
 * cascade observers.
 */
package com.cyrivex.data.outofsynch;

import java.util.Observable;
import java.util.Observer;

/**
* Forwards any update to the owner's cascade notifier.
*/
final class ForwardingObserver implements Observer {
	
	ForwardingObserver(OutOfSynchMonitor owner) {
		super();
		this.owner = owner;
	}
	
	public final void update(Observable prop,Object val) {
    	// Must precede notifyObservers, which does nothing unless the notifier is marked changed.
    	owner.markCascadeChanged();
        if (owner.cascadeNotifier != null) {
        	owner.cascadeNotifier.notifyObservers();
        }
	}

	private OutOfSynchMonitor owner;
	
}
