/*
 * A matching mode that reports matching as enabled and also as crossing periods.
 */
package com.cyrivex.bank.category.matching;

public final class CrossPeriodMatching extends MatchingMode {
	@Override
	public final boolean isEnabled() {
		boolean enabled = true;
		return enabled;
	}

	@Override
	public final boolean isCrossPeriod() {
		boolean crossPeriod = true;
		return crossPeriod;
	}
}
