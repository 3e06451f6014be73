/*
 * Account defaults reporting a trial, not full, release whose primary, secondary and menu texts
 * and descriptions are all empty strings.
 */
package com.cyrivex;

public final class ReleaseOptionsEmpty implements AccountDefaults {
	@Override
	public final boolean isTrial() {
		return true;
	}

	@Override
	public final boolean isFull() {
		return false;
	}

	/**
	 * Returns an empty string rather than null, as every text getter here does.
	 */
	@Override
	public final String getPrimaryText() {
		return "";
	}

	@Override
	public final String getPrimaryDescription() {
		return "";
	}

	@Override
	public final String getSecondaryText() {
		return "";
	}

	@Override
	public final String getSecondaryDescription() {
		return "";
	}

	@Override
	public final String getPrimaryMenuText() {
		return "";
	}

	@Override
	public final String getPrimaryMenuDescription() {
		return "";
	}

	@Override
	public final String getSecondaryMenuText() {
		return "";
	}

	@Override
	public final String getSecondaryMenuDescription() {
		return "";
	}
}
