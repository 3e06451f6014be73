/*
 * Contract for serializable, exportable application data objects that take out-of-sync and
 * data-change observables from outside and trigger them on request.
 */
package com.cyrivex.app.io.data;

import com.cyrivex.Exportable;

import java.io.Serializable;
import java.util.Observable;
import java.util.Observer;

public interface AppDataObject extends Exportable, Serializable {

	public static final long serialVersionUID = 1L;

	/* implements for transient variable */
	Observer getOutOfSynchObserver();

	/**
	 * The observables are supplied from outside, so an implementation can hold them as transient
	 * state.
	 */
	void setOutOfSynchObservable(Observable o);
	
	void notifyOutOfSynchObservers();
	
	void setDataChangeObservable(Observable o);

	void notifyDataChangeObservers() ;
}
