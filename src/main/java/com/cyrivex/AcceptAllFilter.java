/*
 * A report filter that lets every input through and always reports itself as enabled.
 */
package com.cyrivex;

/** 
 * AcceptAllFilter.class
 */
public final class AcceptAllFilter 
	implements ReportFilter {

	public AcceptAllFilter() {
		super();
	}

	@Override
	public final boolean accepts(Object input) {
		return true;
	}

	@Override
	public final boolean isEnabled() {
		return true;
	}

}
