/*
 * Payout plan report built on LoanReportPanel with PayoutPlanTablePanel's bundle key. Its content
 * node comes from the loan type's createView, and a summary recalculation attaches the current
 * summary to that node.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;

public final class PayoutPlanReport extends LoanReportPanel {
	private static String reportPropKey = "PROP_PYTPLN_RPT";
	public PayoutPlanReport(AppProperty p) {
		super(p, PayoutPlanTablePanel.bundleKey);
	}

	@Override
	protected final void buildReportContent() {
		this.reportContent = (Node) this.loanType.createView(this.appProperty);
	}

	private static void buildControls() {
	}

	private static void buildInputFields() {
	}
	@Override
	public final void summaryRecalculationRequired() {
		// Relies on buildReportContent having set reportContent first.
		this.loanType.attach(this.reportContent, this.summary);
	}

	@Override
	protected final void resetFlags() {
		super.resetFlags();
		// Runs after the base reset so that hasTargetRepayment ends up true for this report.
		this.hasTargetRepayment = true;
	}
	@Override
	public final void update() {
		super.update();
	}

	/**
	 * Does nothing.
	 */
	@Override
	public final void flush() {
	}
}
