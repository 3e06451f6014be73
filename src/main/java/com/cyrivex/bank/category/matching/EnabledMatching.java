/*
 * A matching mode that reports matching as enabled but not as crossing periods.
 */
package com.cyrivex.bank.category.matching;

public final class EnabledMatching extends MatchingMode {
	@Override
	public final boolean isEnabled() {
		boolean enabled = true;
		return enabled;
	}

	@Override
	public final boolean isCrossPeriod() {
		boolean isCrossPeriod = false;
		return isCrossPeriod;
	}
}
