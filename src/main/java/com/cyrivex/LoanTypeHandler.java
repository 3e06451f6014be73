/*
 * Defines a pluggable loan-type contract plus static readers for the Object[] rows that
 * implementations build. A row packs visibility at index 0, title at 1, editability at 2, a
 * Checkable target at 3 and two label strings at 4 and 5. Subclasses report availability, supply a
 * title, a description and views from an AppProperty, and attach or bind a Node to a LoanSummary,
 * then unbind it.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.scene.Node;

public abstract class LoanTypeHandler {
	private static boolean DISABLED = false;

	private static boolean ENABLED = true;

	private static int OPTION_3 = 3;

	private static int OPTION_5 = 5;

	private static int OPTION_4 = 4;

	private static int OPTION_2 = 2;

	private static int OPTION_1 = 1;

	private static int OPTION_0 = 0;

	private static String EMPTY_TEXT = "";

	private static String PROFILE_PROP_KEY = "PROP_PLNNGRPTFCD";

	/**
	 * The row accessors cast without checks, so a short row throws ArrayIndexOutOfBoundsException
	 * and a wrongly typed slot throws ClassCastException.
	 */
	public static String titleOf(Object[] row) {
		return (String)row[1];
	}

	public static boolean isVisible(Object[] row) {
		return ((Boolean)(row[0])).booleanValue();
	}

	public static boolean isEditable(Object[] row) {
		return ((Boolean)(row[2])).booleanValue();
	}

	public static Checkable getTarget(Object[] row) {
		return (Checkable)(row[3]);
	}

	public static String[] getLabels(Object[] row) {
		// Returns a fresh two-element array holding indices 4 and 5, so callers may change it
		// without altering the row.
		return new String[] { (String)(row[4]), (String)(row[5]) };
	}

	public abstract boolean isAvailable();

	public abstract String getTitle(AppProperty baseLnn);

	public abstract String getDescription(AppProperty baseLnn);

	public abstract Object createView(AppProperty baseLnn);

	public abstract void attach(Node node, LoanSummary summary);

	/**
	 * Implementations return rows that the static accessors read, so the array must hold at least
	 * six slots in that layout.
	 */
	public abstract Object[] buildRow(String prefix,
                                      AppProperty appProperty,
                                      LoanAccount loanAccount,
                                      double section,
                                      int kind,
                                      String nmItem,
                                      String left,
                                      int right);

	public abstract Object[] buildRowWithFlag(String prefix,
                                               AppProperty appProperty,
                                               LoanAccount loanAccount,
                                               double delta,
                                               int focusRequest,
                                               String nmItem,
                                               String prefixStart,
                                               int style,
                                               boolean colorMode);

	public abstract Node createNode(AppProperty baseLnn);

	public abstract void bind(Node node, LoanSummary summary);

	public abstract Node createLabel(AppProperty baseLnn);

	public abstract void unbind(Node node, LoanSummary summary);

}
