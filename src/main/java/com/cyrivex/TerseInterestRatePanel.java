package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * Interest-rate-rise report: the effect of a new interest rate on the
 * repayments and the outstanding interest of the loan.
 */
public final class TerseInterestRatePanel extends LoanReportPanel {
	private static String reportPropKey = "PROP_INTRTERSE_RPT";

	public TerseInterestRatePanel(AppProperty p) {
		super(p, InterestRateRiseTablePanel.bundleKey);
	}

	@Override
	protected final void buildReportContent() {
		this.reportContent = this.loanType.createNode(this.appProperty);
	}

	@Override
	protected final void summaryRecalculationRequired() {
		this.loanType.bind(this.reportContent, this.summary);
	}

	@Override
	protected final void resetFlags() {
		super.resetFlags();
		this.hasTargetInterest = true;
	}

	/**
	 * Does nothing: the report keeps no data between showings.
	 */
	@Override
	public final void flush() {
	}
}
