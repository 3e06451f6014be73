package com.cyrivex;

/**
 * Edition options registered under "PROP_AOMDEFCD": whether this is the trial or the full edition, and the texts
 * of the primary and secondary version options.
 */
public interface AccountDefaults {
	boolean isTrial();

	boolean isFull();

	String getPrimaryText();

	String getPrimaryDescription();

	String getSecondaryText();

	String getSecondaryDescription();

	String getPrimaryMenuText();

	String getPrimaryMenuDescription();

	String getSecondaryMenuText();

	String getSecondaryMenuDescription();
}
