package com.cyrivex;

/**
 * Key of a comparison row (a category): tells whether its amounts are
 * included in the totals.
 */
public interface AccountKey {

	boolean getIncludeInTotal();

}
