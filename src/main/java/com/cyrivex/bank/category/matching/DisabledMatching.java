/*
 * A matching mode that reports matching as disabled, with cross-period also reported as false.
 */
package com.cyrivex.bank.category.matching;

public final class DisabledMatching extends MatchingMode {
	@Override
	public final boolean isEnabled() {
		boolean enabled = false;
		return enabled;
	}

	@Override
	public final boolean isCrossPeriod() {
		boolean crossPeriod = false;
		return crossPeriod;
	}
}
