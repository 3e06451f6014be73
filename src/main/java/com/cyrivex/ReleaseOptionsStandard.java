/*
 * Account defaults for a full, non-trial release, where each text getter reads a message through
 * AppProperty, using p.v.o keys for primary entries and l.a.p.v.o keys for secondary entries.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class ReleaseOptionsStandard implements AccountDefaults {
	@Override
	public final boolean isTrial() {
		return false;
	}

	@Override
	public final boolean isFull() {
		return true;
	}

	@Override
	public final String getPrimaryText() {
		return AppProperty.getMessage("p.v.o.t");
	}

	@Override
	public final String getPrimaryDescription() {
		return AppProperty.getMessage("p.v.o.h");
	}

	@Override
	public final String getSecondaryText() {
		return AppProperty.getMessage("l.a.p.v.o.t");
	}

	@Override
	public final String getSecondaryDescription() {
		return AppProperty.getMessage("l.a.p.v.o.h");
	}

	/**
	 * Menu text reuses the same key as getPrimaryText, so both show one message.
	 */
	@Override
	public final String getPrimaryMenuText() {
		return AppProperty.getMessage("p.v.o.t");
	}

	@Override
	public final String getPrimaryMenuDescription() {
		return AppProperty.getMessage("p.v.o.h");
	}

	/**
	 * Secondary menu entries likewise share keys with the secondary text and description.
	 */
	@Override
	public final String getSecondaryMenuText() {
		return AppProperty.getMessage("l.a.p.v.o.t");
	}

	@Override
	public final String getSecondaryMenuDescription() {
		return AppProperty.getMessage("l.a.p.v.o.h");
	}
}
