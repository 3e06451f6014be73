/*
 * A filter that accepts any input, null included, and is always enabled.
 */
package com.cyrivex;

/** 
 * PermissiveFilter.class
 */
public final class PermissiveFilter 
	implements ReportFilter {

	@Override
	public final boolean accepts(Object input) {
		return true;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

}
