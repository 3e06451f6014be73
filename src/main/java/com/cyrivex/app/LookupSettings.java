/*
 * Serializable bean holding two java.util.Properties sets, each with a plain setter and getter
 * that store and return the reference as passed.
 */
package com.cyrivex.app;

import java.io.Serializable;
import java.util.Properties;

/** Serializable holder of two property sets.
*/

public class LookupSettings implements Serializable
{
	static final long serialVersionUID = 1L;

	/**
	 * Both sets start null and are serialized with the holder.
	 */
	private Properties lk = null;
	private Properties sn = null;

	public LookupSettings()
	{
		return;
	}

	//*****************************************************************

	public void setLk( Properties lk )
	{
		this.lk = lk;
	}

	public Properties getLk()
	{
		return( lk );
	}

	//*****************************************************************

	public void setSn( Properties sn )
	{
		this.sn = sn;
	}

	public Properties getSn()
	{
		return( sn );
	}

} // end of class
