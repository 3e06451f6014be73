/*
 * Contract for initializing, refreshing state and looking up action initializers by key.
 */
package com.cyrivex;

public interface Controller {

	void initialize();

	void refreshState();

	ActionInitializer getItem(final String STR);
}
