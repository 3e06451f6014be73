/*
 * Keeps the list of accounts. It notifies two externally supplied Observables after add or remove,
 * and watches each account's monitor through one cascade observer. add attaches that observer to
 * the new account and remove detaches it. The constructor and deserialization walk the existing
 * elements to attach it. The Observables are transient and stay null until set again, and
 * notifications are skipped while they are null.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ExportData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

public class AccountList extends ArrayList implements com.cyrivex.app.io.data.AppDataObject {
	static final long serialVersionUID = 1;
	//
	// keys
	private static String accountListKey = "PROP_ACCL_KNM";
	//
	// Exportable data
	//
	private transient ExportData exportableData;
	public synchronized ExportData getExportableData() {
		if (exportableData == null) {
			exportableData = new AccountListExportData(this);
		}
		return exportableData;
	}
	//
	// Observables for out-of-synch and data change notifications
	//
	private transient Observable outOfSynchObservable;
	private transient Observable dataChangeObservable;
	private transient Observer outOfSynchObserver;
	/**
	 * One cached instance, so the observer removed from an account's monitor is the one that was
	 * added.
	 */
	public synchronized Observer getOutOfSynchObserver() {
		if (outOfSynchObserver == null) {
			outOfSynchObserver = new AccountListObserver(this);
		}
		return outOfSynchObserver;
	}
    public void setOutOfSynchObservable(Observable o) {
    	outOfSynchObservable = o;
    }
    public void notifyOutOfSynchObservers() {
    	// With no Observable set, for example right after deserialization, notification is skipped
    	// silently.
    	if (outOfSynchObservable != null) {
        	outOfSynchObservable.notifyObservers();
    	}
    }
    public void setDataChangeObservable(Observable o) {
    	dataChangeObservable = o;
	}
	public void notifyDataChangeObservers() {
		if (dataChangeObservable != null) {
        	dataChangeObservable.notifyObservers();
    	}
	}
	//
	//
	// Constructor
	//
	public AccountList() {
		// The list is empty at construction, so this attaches nothing. It matters only through
		// readObject.
		setListeners();
	}
    //
    // Overridden list methods
    //
	public boolean add(Object obj) {
		// The element is added before the Account cast, so a non-Account ends up in the list and
		// then ClassCastException is thrown.
		boolean modified = super.add(obj);
		addListeners((Account)obj);
		notifyDataChangeObservers();
        notifyOutOfSynchObservers();
		return modified;
	}
	
	public boolean remove(Object obj) {
		// Listeners are detached before removal, and both notifications fire even when the object
		// was not in the list.
		deleteListeners((Account)obj);
		boolean modified = super.remove(obj);
		notifyDataChangeObservers();
        notifyOutOfSynchObservers();
		return modified;
	}
    
    public int getNumOfAccounts() {
        return size();
    }
	
	public void sort() {
		// Uses Account.compareTo, so accounts end up in case-insensitive name order. No observers
		// are notified.
		Collections.sort(this);
	}
	
	//
	// Class methods
	//
	//
	// Read
	//
	private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {
		stream.defaultReadObject();
		// The observer field is transient. getOutOfSynchObserver recreates it while the restored
		// accounts are re-observed.
		setListeners();
	}
	//
	// listeners
	//
	private void setListeners() {
		for (Iterator i = iterator(); i.hasNext();) {
			Account account = (Account)i.next();
			addListeners(account);
		}
	}
	
	public void addListeners(com.cyrivex.data.outofsynch.OutOfSynchItem account) {
		account.getMonitor().addCascadeObserver(getOutOfSynchObserver());
	}
	
	public void deleteListeners(com.cyrivex.data.outofsynch.OutOfSynchItem account) {
		account.getMonitor().removeCascadeObserver(getOutOfSynchObserver());
	}

}
