/*
 * Contract for filters: accepts decides per object, and isEnabled tells whether the filter
 * applies.
 */
package com.cyrivex;

/** 
 * ReportFilter.class
 */
public interface ReportFilter {
	public static final String FILTER_PROP_KEY = "PROP_RPTFCD";
	
	public boolean accepts(Object input);
	public boolean isEnabled();
	
}
