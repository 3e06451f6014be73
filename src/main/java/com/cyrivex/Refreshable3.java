package com.cyrivex;

/**
 * Contract for objects that can be refreshed on demand.
 */
public interface Refreshable3 {
	
	/**
	 * Called on demand with no arguments; any effect happens inside the implementation.
	 */
	public void refresh();
}
