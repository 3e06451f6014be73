package com.cyrivex;

import java.util.Observable;

/**
 * Class Purpose Notifies observers of change in state
 */
public final class ChangeNotifier extends Observable
{

    @Override
    public final void notifyObservers()
    {
	this.notifyObservers(null);
    }

    @Override
    public final void notifyObservers(Object obj)
    {
	// Sets the changed flag on every call, so observers are notified even when the same argument
	// is sent twice.
	this.setChanged();
	super.notifyObservers(obj);
    }
}
