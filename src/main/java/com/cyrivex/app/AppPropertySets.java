/*
 * Serializable bean holding three java.util.Properties sets, each with a plain setter and getter.
 * The fields start null, and the setters store the references as passed.
 */
package com.cyrivex.app;

import java.io.Serializable;
import java.util.Properties;

/** Serializable holder of the app, user and main property sets.
*/

public class AppPropertySets implements Serializable
{
	/**
	 * A fixed version id keeps streams written by this class readable while the fields stay the
	 * same.
	 */
	static final long serialVersionUID = 1L;

	/**
	 * Properties is serializable, so all three sets are written out with the holder, and a null
	 * set is written as null.
	 */
	private Properties ap = null;
	private Properties up = null;
	private Properties mp = null;

	public AppPropertySets()
	{
		return;
	}

	//*****************************************************************

	public void setAp( Properties ap )
	{
		this.ap = ap;
	}

	public Properties getAp()
	{
		return( ap );
	}

	//*****************************************************************

	public void setUp( Properties up )
	{
		this.up = up;
	}

	public Properties getUp()
	{
		return( up );
	}

	//*****************************************************************

	public void setMp( Properties mp )
	{
		this.mp = mp;
	}

	public Properties getMp()
	{
		return( mp );
	}

} // end of class
