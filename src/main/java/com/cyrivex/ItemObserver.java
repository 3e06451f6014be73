package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
* ItemObserver class.
* <P>
* Forwards changes of a data item to its listeners.
*/
final class ItemObserver implements Observer {

	// This objects parent DataItem delegate
	private AbstractDataItem owner;

	// Constructor
	ItemObserver(AbstractDataItem owner) {
		this.owner = owner;
	}

	// Notify the item's listeners
	@Override
	public final void update(Observable observableObj, Object arg) {
		// The observable and argument are dropped, so listeners always receive no argument from
		// this call.
		owner.listenerObservable.notifyObservers();
	}
}
