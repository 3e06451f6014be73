/*
 * Serializable record of who created and last saved some data, with the app id, version and build
 * strings, long dates and a display date string. It also carries a transient character buffer that
 * is never serialized. Each member pairs a setter with a getter, and overloads accept the buffer
 * or the date as either a String or a char array.
 */
package com.cyrivex.app.data;

import java.io.Serializable;

public class FrameData implements Serializable
{
	static final long serialVersionUID = 1L;

	/**
	 * Transient, so it is not written out and is null after deserialization until setPd is called
	 * again.
	 */
	private transient char[] pixelData = null;

	private String createdByAppID = null;
	private String createdByAppVersion = null;
	private String createdByAppBuild = null;
	/**
	 * Both dates are plain long values set by callers, and they stay 0 until set.
	 */
	private long createDate = 0L;
	private String lastSavedByAppVersion = null;
	private String lastSavedByAppBuild = null;
	private long lastSavedDate = 0L;
	/**
	 * Unlike the buffer, this is not transient and is written out as a String.
	 */
	private String displayDate = null;



	//===================================================================

	public FrameData()
	{
		return;
	}

	//===================================================================

	public void setPd( char[] pixelData )
	{
		// The array is stored as given, so later changes the caller makes to it show through
		// getPd.
		this.pixelData = pixelData;
	}

	/**
	 * Example: "ab" becomes a new array {'a','b'}. A null string stores null, which replaces any
	 * earlier buffer.
	 */
	public void setPd( String pixelData )
	{
	char[] chars = null;
		if( pixelData == null )
		  {
			chars = null;
		  }
		else
	  	  {
			chars = pixelData.toCharArray();
		  }
		this.pixelData = chars;
	}

	/**
	 * This returns the stored array itself, so callers that change it change this object's buffer.
	 */
	public char[] getPd()
	{
		return( pixelData );
	}

	//===================================================================

	public void setDisplayDate( String dateStr )
	{
		displayDate = dateStr;
	}

	/**
	 * A null array sets displayDate to null, which replaces any earlier value. Otherwise the
	 * characters are copied into a new String.
	 */
	public void setDisplayDate( char[] chars )
	{
	String dateStr = null;
		if( chars != null )
		  {
			dateStr = new String( chars );
		  }
		this.displayDate = dateStr;
	}

	public String getDisplayDate()
	{
		return( displayDate );
	}

	//===================================================================

	public void setCreatedByAppID( String appID )
	{
		createdByAppID = appID;
	}

	public String getCreatedByAppID()
	{
		return( createdByAppID );
	}

	//===================================================================

	public void setCreatedByAppVersion( String appVersion )
	{
		createdByAppVersion = appVersion;
	}

	public String getCreatedByAppVersion()
	{
		return createdByAppVersion;
	}

	public void setLastSavedByAppVersion( String appVersion )
	{
		lastSavedByAppVersion = appVersion;
	}

	public String getLastSavedByAppVersion()
	{
		return( this.lastSavedByAppVersion );
	}

	public void setCreatedByAppBuild( String appBuild )
	{
		createdByAppBuild = appBuild;
	}

	public String getCreatedByAppBuild()
	{
		return( createdByAppBuild );
	}

	public void setLastSavedByAppBuild( String appBuild )
	{
		lastSavedByAppBuild = appBuild;
	}

	public String getLastSavedByAppBuild()
	{
		return( lastSavedByAppBuild );
	}

	public void setCreateDate( long date )
	{
		createDate = date;
	}

	public long getCreateDate()
	{
		return( createDate );
	}

	public void setLastSavedDate( long date )
	{
		lastSavedDate = date;
	}

	public long getLastSavedDate()
	{
		return( lastSavedDate );
	}

	//===================================================================

} // end of class
