/*
 * Carries an int (aDVN) and a string (aDMBN), and links two optional observables: one for
 * out-of-sync signals and one for data changes. getOutOfSynchObserver lazily builds one
 * AppDataObserver. When something it watches fires, that observer calls back into
 * notifyOutOfSynchObservers here. Each notify method does nothing until its matching setter has
 * supplied an observable.
 */
package com.cyrivex.bank.data;

import com.cyrivex.ExportData;
import com.cyrivex.app.io.data.AppDataVersion;

import java.util.Observable;
import java.util.Observer;

public class HCCdMAppDataVersion implements AppDataVersion {

	private int aDVN;
	
	private String aDMBN;

	static final long serialVersionUID = 1L;

	public HCCdMAppDataVersion(int aDVN, String aDMBN) {
		this.aDVN = aDVN;
		this.aDMBN = aDMBN;
	}

	public HCCdMAppDataVersion() {
		super();
	}
	
	public void setADVN(int aDVN) {
		this.aDVN = aDVN;
	}
	
	public int getADVN() {
		return this.aDVN;
	}
	
	public void setADMBN(String aDMBN) {
		this.aDMBN = aDMBN;
	}
	
	public String getADMBN() {
		return this.aDMBN;
	}
	
	public String toString() {
		return new StringBuilder().append("aDVN=").append(this.aDVN)
						          .append(" aDMBN=").append(this.aDMBN).toString(); 
	}
	
    /**
     * Transient, like the observer fields below, so after deserialization it is null and
     * notifications are skipped until it is set again.
     */
    private transient Observable outOfSynchObservable;
    /**
     * Synchronized so that concurrent first calls still create a single observer, which is then
     * reused on every later call.
     */
    public synchronized Observer getOutOfSynchObserver() {
        if (outOfSynchObserver == null) {
            outOfSynchObserver = new AppDataObserver(this);
        }
        return outOfSynchObserver;
    }
    private transient Observer outOfSynchObserver;

    public ExportData getExportableData() {
    	return null;
    }
    
	public void setOutOfSynchObservable(Observable outOfSynchObservable) {
		this.outOfSynchObservable = outOfSynchObservable;
	}
	public void notifyOutOfSynchObservers() {
		if (this.outOfSynchObservable != null) {
			// Observable.notifyObservers reaches no one unless the observable's changed flag was
			// set beforehand by its owner.
			this.outOfSynchObservable.notifyObservers();
		}
	}
	
	private transient Observable dataChangeObservable;
	public void setDataChangeObservable(Observable dataChangeObservable) {
		this.dataChangeObservable = dataChangeObservable;
	}
	public void notifyDataChangeObservers() {
		if (this.dataChangeObservable != null) {
			this.dataChangeObservable.notifyObservers();
		}
	}
	

}
