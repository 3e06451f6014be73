package com.cyrivex.app.io.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * AppData holds the AppDataObjects of an application
 */
public class AppData implements Serializable {

	/**
	 * Changing this value makes previously serialized AppData unreadable.
	 */
	static final long serialVersionUID=1;
	private String createdByAppID;
	private String   createdByAppVersion;
	private String lastSavedByAppVersion;
	private String   createdByAppBuild;
	private String lastSavedByAppBuild; 
	private long createDate;
	private long lastSavedDate;
	/**
	 * Transient, so the password is never serialized and is null after deserialization.
	 */
	private transient char[] password;
	/**
	 * Keys are Strings. Null keys are refused by setAppDataObject, but null values are stored.
	 */
	private Map appDataObjectMap = new HashMap();
	
	private String displayDate; // used for display if necessary

	/**
	 * @return Returns the appDataObjectMap.
	 */
	public Map getAppDataObjectMap() {
		// Returns the live map, so changes made by callers affect this object.
		return appDataObjectMap;
	}

	/**
	 * @param appDataObjectMap
	 *            The appDataObjectMap to set.
	 */
	public void setAppDataObjectMap(Map appDataObjectMap) {
		// Keeps the given map itself, not a copy.
		this.appDataObjectMap = appDataObjectMap;
	}

	/**
	 * @param key
	 * @return AppDataObject
	 */
	public AppDataObject getAppDataObject(String key) {
		return (AppDataObject) appDataObjectMap.get(key);
	}

	/**
	 * @param key
	 * @param appDataObject
	 */
	public void setAppDataObject(String key, AppDataObject appDataObject) {
		// A null key is ignored silently and nothing is stored.
		if (key == null)
			return;
		appDataObjectMap.put(key, appDataObject);
		
	}

	/**
	 * @param pd
	 *            The pd to set.
	 */
	public void setPd(char[] pd) {
		// Keeps the given array, so later changes to it by the caller show here.
		this.password = pd;
	}
	/**
	 * @param s
	 *            The pd to set.
	 */
	public void setPd(String s) {
		// A null string clears the password.
		this.password =s==null?null: s.toCharArray();
	}

	/**
	 * @return Returns the pd.
	 */
	public char[] getPd() {
		return password;
	}

	/**
	 * @param displayDate
	 *            The displayDate to set.
	 */
	public void setDisplayDate(String displayDate) {
		this.displayDate = displayDate;
	}
	/**
	 * @param displayDate
	 *            The displayDate to set.
	 */
	public void setDisplayDate(char[] displayDate) {
		// A null array clears the display date.
		this.displayDate = displayDate==null?null:new String(displayDate);
	}
	/**
	 * @return Returns the displayDate.
	 */
	public String getDisplayDate() {
		return displayDate;
	}
	

	public void setCreatedByAppID(String  createdByID) {
		this.createdByAppID=createdByID;
	}
	public String  getCreatedByAppID() {
		return createdByAppID;
	}
	public void setCreatedByAppVersion(String v) {
		this.createdByAppVersion=v;
	}
	public String  getCreatedByAppVersion() {
		return createdByAppVersion;
	}
	
	public void setLastSavedByAppVersion(String v) {
		this.lastSavedByAppVersion =v;
	}
	public String  getLastSavedByAppVersion() {
		return lastSavedByAppVersion;
	}
	
	public void setCreatedByAppBuild(String v) {
		this.createdByAppBuild=v;
	}
	public String  getCreatedByAppBuild() {
		return createdByAppBuild;
	}
	
	public void setLastSavedByAppBuild(String v) {
		this.lastSavedByAppBuild =v;
	}
	public String  getLastSavedByAppBuild() {
		return lastSavedByAppBuild;
	}


	public void setCreateDate(long date) {
		createDate=date;
		
	}
	public long getCreateDate() {
		return createDate;
		
	}

	public void setLastSavedDate(long date) {
		lastSavedDate=date;
		
	}

	public long getLastSavedDate() {
		return lastSavedDate;
	}

	@Override
	public String toString(){
		// Prints only the data objects, not the app IDs, versions, builds or dates.
		return appDataObjectMap.toString();
	}


}
