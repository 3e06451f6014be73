/*
 * A loan report panel that, on reset, turns on the target-amount and saved-option flags, builds
 * its report content as a label from the loan type, and unbinds that content from the summary when
 * recalculation is needed.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class IncreaseRepaymentsPanel extends LoanReportPanel
{
	private static String REPORT_PROP = "PROP_INCRPYMNT_RPT";

	private static void buildControls()
	{
	}

	private static void buildInputFields()
	{
	}

	@Override
	protected void resetFlags()
	{
		// The base reset runs first, so these two flags override it.
		super.resetFlags();
		this.hasTargetAmount = true;
		this.showSavedOption = true;
	}

	@Override
	public void flush()
	{
	}

	@Override
	protected void buildReportContent()
	{
		this.reportContent = this.loanType.createLabel(this.appProperty);
	}

	@Override
	public void summaryRecalculationRequired()
	{
		this.loanType.unbind(this.reportContent, this.summary);
	}

	@Override
	public void update()
	{
		super.update();
	}

	public IncreaseRepaymentsPanel(AppProperty paramAppProperty)
	{
		super(paramAppProperty, "lnn.19");
	}

}
