package com.cyrivex;

/**
 * Common queries on configurable GUI objects.
 */

public interface Configurable {

	/**
	 * Implementations report whether the object is ready for use.
	 */
	boolean isReady();

	String getTitle6();

	/**
	 * Boxed Boolean, so implementations may return null; unbox with care.
	 */
	Boolean getStatus();

}
