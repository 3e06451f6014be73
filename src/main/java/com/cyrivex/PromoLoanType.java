/*
 * Loan type handler that reports itself unavailable and renders only text. Its title and
 * description come from the AccountDefaults object stored under PROP_AOMDEFCD, and its view, node
 * and label are plain labels of that description. The row builders return a fixed four-entry row,
 * and attach, bind and unbind do nothing.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;

public final class PromoLoanType extends LoanTypeHandler {
	@Override
	public final boolean isAvailable() {
		return false;
	}

	@Override
	public final String getTitle(AppProperty appProperty) {
		// Casts whatever is stored under this key to AccountDefaults; getDescription reads the
		// same object.
		AccountDefaults defaults = (AccountDefaults) appProperty.get("PROP_AOMDEFCD");
		return defaults.getPrimaryText();
	}

	@Override
	public final String getDescription(AppProperty appProperty) {
		AccountDefaults defaults = (AccountDefaults) appProperty.get("PROP_AOMDEFCD");
		return defaults.getPrimaryDescription();
	}

	@Override
	public final Object createView(AppProperty appProperty) {
		// The description passes through PluralFormatter.toPlainText with true before it is shown.
		final Label label = new Label(
				PluralFormatter.toPlainText(getDescription(appProperty), true));
		return label;
	}

	/**
	 * No-op for this type.
	 */
	@Override
	public final void attach(Node node, LoanSummary summary) {
	}

	@Override
	public final Object[] buildRow(String nmItem, AppProperty appProperty, LoanAccount loanAccount,
			double delta, int focusRequest, String nmProfile, String nmEntityNnoe, int optionValue) {
		// Delegates with flag false, passing the other arguments through in the same positions.
		return buildRowWithFlag(nmItem, appProperty, loanAccount, delta, focusRequest, nmProfile,
				nmEntityNnoe, optionValue, false);
	}

	@Override
	public final Object[] buildRowWithFlag(String nmProfile,
									 AppProperty appProperty,
									 LoanAccount loanAccount,
									 double delta,
									 int focusRequest,
									 String nmItem,
									 String prefixStart,
									 int style,
									 boolean flag) {
		String desc = getDescription(appProperty);
		if (desc.startsWith("<HTML>")) {
			desc = desc.substring("<HTML>".length());
		}
		// The row is TRUE, then the description followed by a fixed promotional sentence
		// containing a <br> tag, then FALSE, then null; only appProperty affects the result.
		Object[] objArray = new Object[4];
		objArray[0] = Boolean.TRUE;
		String txt = getDescription(appProperty) + " - Find out how to save thousands off your mortgage.  Visit <br>www.loanplanner.example and download your FREE Trial of the Pro version today.";
		objArray[1] = txt;
		objArray[2] = Boolean.FALSE;
		objArray[3] = null;
		return objArray;
	}

	@Override
	public final Node createNode(AppProperty appProperty) {
		Label label = new Label(getDescription(appProperty));
		label.setAlignment(Pos.CENTER);
		return label;
	}

	@Override
	public final void bind(Node node, LoanSummary summary) {
	}

	@Override
	public final Node createLabel(AppProperty appProperty) {
		Label label = new Label(getDescription(appProperty));
		label.setAlignment(Pos.CENTER);
		return label;
	}

	@Override
	public final void unbind(Node node, LoanSummary summary) {
	}

}
