/*
 * Holds an out-of-sync observable, a data-change observable and a lazily made forwarder. An update
 * sent to the forwarder triggers notifyOutOfSynchObservers, which notifies the out-of-sync
 * observable if one has been set.
 */
package com.cyrivex.app.io.data;

import com.cyrivex.ExportData;

import java.util.Observable;
import java.util.Observer;

public final class ObservableDelegate {

	/* implements for transient variable */
	private transient Observable outOfSynchObservable;
	private transient Observable dataChangeObservable;
	private transient Observer observer;

	private static long version = 1;

	/**
	 * The method is synchronized, so concurrent first calls still create only one forwarder.
	 */
	private synchronized Observer getOutOfSynchObserver() {
		if (observer == null)
			observer = new ObservableForwarder(this);
		return observer;
	}

	private static ExportData createNullHandler() {
		return null;
	}

	private void setOutOfSynchObservable(Observable o) {
		outOfSynchObservable = o;
	}

	/**
	 * This does nothing while no observable is set. Observable.notifyObservers reaches observers
	 * only after the observable has marked itself changed.
	 */
	public final void notifyOutOfSynchObservers() {
		if (outOfSynchObservable != null) {
			outOfSynchObservable.notifyObservers();
		}
	}
	
	private void setDataChangeObservable(Observable o) {
		dataChangeObservable = o;
	}

	/**
	 * With no data-change observable set, this call does nothing.
	 */
	private void notifyDataChangeObservers() {
		if (dataChangeObservable != null) {
			dataChangeObservable.notifyObservers();
		}
	}
}
