package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

// IndicatorObservable
// Used as notication chain to update Out of sync flag
final class ChangeNotifier2 extends Observable implements Observer {

	// Owning workbook
	private Workbook workbook;

	public ChangeNotifier2(Workbook workbook)
	{
		super();
		this.workbook = workbook;
		// It observes itself, so every notification it sends marks its workbook as open.
		this.addObserver(this);
	}	

	@Override
	public final void update(Observable obserbaleObj, Object object)
	{
		// The argument is ignored; any notification sets the flag.
		workbook.setOpen(true);
	}

	@Override
	public final void notifyObservers()
	{
		this.notifyObservers(null);
	}

	@Override
	public final void notifyObservers(Object changedObj)
	{
		// Always mark as changed so observers are notified
		this.setChanged();
		// java.util.Observable skips notification unless the changed flag is set, and it clears
		// the flag afterwards.
		super.notifyObservers(changedObj);			
	}
}
