/*
 * Abstract switches for automatic matching, plus static helpers that read AccountDefaults from the
 * property map and return its secondary menu text or description, or an empty string when it is
 * absent.
 */
package com.cyrivex.bank.category.matching;

import com.cyrivex.AccountDefaults;
import com.cyrivex.app.prop.AppProperty;

public abstract class MatchingMode {
	private static String propertyKey = "PROP_ATMTCHNGXTRFCD";

	public abstract boolean isEnabled();

	/**
	 * AutoMatching checks this flag only to decide whether a period's events are compared with its
	 * own matched events.
	 */
	public abstract boolean isCrossPeriod();

	public static String getDefaultCriteriaName(AppProperty appProperty) {
		String result = "";
		AccountDefaults accountDefaults = (AccountDefaults) appProperty
				.get("PROP_AOMDEFCD");
		if (accountDefaults != null) {
			result = accountDefaults.getSecondaryMenuText();
		}

		return result;
	}

	private static String getDefaultCriteriaPattern(AppProperty appProperty) {
		String result = "";
		AccountDefaults accountDefaults = (AccountDefaults) appProperty
				.get("PROP_AOMDEFCD");
		if (accountDefaults != null) {
			result = accountDefaults.getSecondaryMenuDescription();
		}

		return result;
	}
}
