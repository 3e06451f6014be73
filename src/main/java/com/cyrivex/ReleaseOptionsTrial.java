/*
 * Account defaults for a trial, non-full release, where the primary text and description, plain
 * and menu, come from the p.v.o messages and every secondary getter returns an empty string.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class ReleaseOptionsTrial implements AccountDefaults {
	@Override
	public final boolean isTrial() {
		return true;
	}

	@Override
	public final boolean isFull() {
		return false;
	}

	@Override
	public final String getPrimaryText() {
		return AppProperty.getMessage("p.v.o.t");
	}

	@Override
	public final String getPrimaryDescription() {
		return AppProperty.getMessage("p.v.o.h");
	}

	/**
	 * Returns an empty string rather than null, so a trial gets no secondary option text.
	 */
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
		return AppProperty.getMessage("p.v.o.t");
	}

	@Override
	public final String getPrimaryMenuDescription() {
		return AppProperty.getMessage("p.v.o.h");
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
