package com.cyrivex.lnn.data;

import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.ExportData;

import java.util.Observable;
import java.util.Observer;

/**
 * Class representing the version number and build name for the 
 * applications Data Model.
 * 
 *   aDVN - Application Data Version Number.
 * 
 *   aDMBN - Application Data Model Build Name. 
 */
public class HLnnMAppDataVersion implements AppDataVersion {
    /**
     * Changing this value makes instances serialized earlier unreadable.
     */
    static final long serialVersionUID = 1L; 
    
	private int versionNumber;
	private String versionName;
	
    /**
     * These are transient, so they are null after deserialization until set again, and the notify
     * methods then do nothing.
     */
    private transient Observable outOfSynchObservable;
    private transient Observable dataChangeObservable;
    private transient Observer   outOfSynchObserver;
    
	/** Constructor. */
	public HLnnMAppDataVersion() {
	}
	
	/** Constructor.
	 * @param aVersionNumber The required version number.
	 * @param aVersionName The descriptive version build name.
	 */
	public HLnnMAppDataVersion(int aVersionNumber, String aVersionName) {
		this.versionNumber = aVersionNumber;
		this.versionName = aVersionName;
	}
	
	/** The data version has no exportable data.
	 * @return Always null.
	 */
    @Override
    public ExportData getExportableData() {
    	return null;	
    }

	/** Set the application data version number.
	 * @param newVersionNumber The new version number to set.
	 */
	@Override
	public void setADVN(int newVersionNumber) {
		versionNumber = newVersionNumber;
	}
	
	/** Get the application data version number.
	 * @return The application data version number.
	 */
	@Override
	public int getADVN() {
		return versionNumber;
	}
	
	/** Set the application data model build name. 
	 * @param newVersionName The new version name to set.
	 */
	@Override
	public void setADMBN(String newVersionName) {
		versionName = newVersionName;
	}
	
	/** Get the application data model build name. 
	 * @return The application data model build name.
	 */
	@Override
	public String getADMBN() {
		return versionName;
	}
	
	/** Return a description of this object with its member variables.
	 * @return A string describing this object.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// With version 3 and no name set, this gives "aDVN=3 aDMBN=null".
		sb.append("aDVN=");
		sb.append(versionNumber);
		sb.append(" aDMBN=");
		sb.append(versionName);
		
		return sb.toString();
	}
	   
    @Override
    public synchronized Observer getOutOfSynchObserver() { 
    	// The observer is created once and reused, so every caller gets the same observer for this
    	// version.
    	if (outOfSynchObserver == null) {
    		outOfSynchObserver = new DataVersionObserver(this); 
    	}
    	
    	return outOfSynchObserver; 
    }

    @Override
    public void setOutOfSynchObservable(Observable anOutOfSynchObservable) {
        // This may be null, which turns off out of synch notices.
        outOfSynchObservable = anOutOfSynchObservable; 
    }
    
    /** Notify all out of synch observers that the data has changed. */
    @Override
    public void notifyOutOfSynchObservers() {
    	if (outOfSynchObservable != null) {
    		// Observable only reaches its observers if it was marked changed beforehand.
    		outOfSynchObservable.notifyObservers();
    	}
    }
    
    @Override
    public void setDataChangeObservable(Observable aDataChangeObservable) {
    	dataChangeObservable = aDataChangeObservable;
    }

    /** Notify all data change observers that the data has changed. */
    @Override
    public void notifyDataChangeObservers() {
    	// As with the out of synch case, nothing happens until an observable is set.
    	if(dataChangeObservable != null) {
    		dataChangeObservable.notifyObservers();
    	}
    }
    
}
