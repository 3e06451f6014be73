/*
 * Builds the comparison table for increased repayments: buildRows turns a LoanSummary into
 * seven-field string rows, writes the derived figures and two description lines back into that
 * summary, and hands the rows to the table through setValue. The rows are an optional original
 * plan, a target or fortnightly plan, an extra instalments row for interest-only loans, and a
 * total impact row holding the differences. The other overrides supply RepaymentCellFactory cells,
 * a RepaymentTableController model, six column positions and persistence.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class IncreaseRepaymentsTablePanel extends GenericTable
{

	/**
	 * createColumnDefs returns this array itself, so a caller that edits it changes it for this
	 * panel too.
	 */
	private int[] columnIndexes = { 0, 1, 2, 3, 4, 5 };
	static String bundleKey = "lnn.19";
	private static int sortPriority = 1;


	public IncreaseRepaymentsTablePanel(AppProperty paramAppProperty)
	{
		super(paramAppProperty, null, null);
		
		// valueFor receives three candidate heights, and its result becomes the table's preferred
		// height.
		this.table.setPrefHeight(paramAppProperty.valueFor(new double[] { 160.0D, 160.0D, 150.0D }));
	}

	public void buildRows(LoanSummary paramLoanSummary)
	{
		if (paramLoanSummary.ready) {
			// d1 and d2 feed later rows: d2 drives the original plan's payment and balance, and d1
			// is added to each plan's rounded period count to give its displayed total.
			double d1 = LoanAccountHelper.computeFraction(paramLoanSummary.startDate, paramLoanSummary.startDateMs, paramLoanSummary.loanTerm);
			double d2 = LoanAccountHelper.computeYearFraction(d1, paramLoanSummary.loanTerm);
			// The extra payment is passed negated. Payment and balance are rounded before use, so
			// the row text matches the values later stored in rateD and balanceA.
			double d3 = LoanCalculator.annuityPayment(-paramLoanSummary.extraPayment, paramLoanSummary.offsetAmount, paramLoanSummary.extraTermIndex, d2);
			d3 = AppProperty.roundNumber(d3);
			double d4 = LoanCalculator.remainingBalance(d3, -paramLoanSummary.extraPayment, paramLoanSummary.extraTermIndex, d2);
			d4 = AppProperty.roundNumber(d4);

			ArrayList<String[]> localArrayList = new ArrayList<String[]>();
			int i = 0;
			// A row holds a label, total, date, period count, payment, balance and its position as
			// text. The original plan row exists only for loans that are not interest-only, so
			// when it is skipped the positions start at 0.
			if (!paramLoanSummary.interestOnly) {
				String[] arrayOfString1 = { AppProperty.getPrefixedMessage(bundleKey, "row.original.plan"), AppProperty.formatNumber(paramLoanSummary.loanTerm), AppProperty.formatDateMillis(paramLoanSummary.repaymentMonths), AppProperty.formatNumber(d2), AppProperty.formatNumber(d3), AppProperty.formatNumber(d4), "0" };
				localArrayList.add(arrayOfString1);
				i++;
			}

			double d5;
			// Interest-only loans apply just the extra payment; otherwise the maximum repayment is
			// added to it before negation, and the balance below repeats the same choice.
			if (paramLoanSummary.interestOnly)
				d5 = LoanCalculator.periodsToPayOff(paramLoanSummary.interestPaid, -paramLoanSummary.extraPayment, paramLoanSummary.offsetAmount, paramLoanSummary.extraTermIndex);
			else
				d5 = LoanCalculator.periodsToPayOff(paramLoanSummary.interestPaid, -(paramLoanSummary.extraPayment + paramLoanSummary.maxRepayment), paramLoanSummary.offsetAmount, paramLoanSummary.extraTermIndex);
			d5 = LoanAccountHelper.roundToDay(d5);
			long l1 = LoanAccountHelper.addInterestTime(paramLoanSummary.startDate, d5);
			double d6;
			if (paramLoanSummary.interestOnly)
				d6 = LoanCalculator.remainingBalance(paramLoanSummary.interestPaid, -paramLoanSummary.extraPayment, paramLoanSummary.extraTermIndex, d5);
			else
				d6 = LoanCalculator.remainingBalance(paramLoanSummary.interestPaid, -(paramLoanSummary.extraPayment + paramLoanSummary.maxRepayment), paramLoanSummary.extraTermIndex, d5);
			d6 = AppProperty.roundNumber(d6);
			// d13 is the total shown in this row: for d5 = 20 and d1 = 0.5, roundToDay receives
			// 20.5.
			double d13 = LoanAccountHelper.roundToDay(d5 + d1);
			String str = paramLoanSummary.interestOnly ? AppProperty.getPrefixedMessage(bundleKey, "row.original.plan.fortnighlty") : AppProperty.getPrefixedMessage(bundleKey, "row.target.plan");
			String[] arrayOfString2 = { str, AppProperty.formatNumber(d13), AppProperty.formatDateMillis(l1), AppProperty.formatNumber(d5), AppProperty.formatNumber(paramLoanSummary.interestPaid), AppProperty.formatNumber(d6), String.valueOf(i) };
			localArrayList.add(arrayOfString2);
			i++;
			long l2 = 0L;
			double d7 = 0.0D;
			double d8 = 0.0D;
			double d9 = 0.0D;
			double d14 = 0.0D;

			if (paramLoanSummary.interestOnly) {
				// weekly instalments split the payment in four, the others in two
				if (paramLoanSummary.repayIndex == 52)
					d9 = paramLoanSummary.interestPaid / 4.0D;
				else
					d9 = paramLoanSummary.interestPaid / 2.0D;

				d8 = LoanCalculator.periodsToPayOff(d9, -(paramLoanSummary.extraPayment + paramLoanSummary.maxRepayment), paramLoanSummary.offsetAmount, paramLoanSummary.repayIndex);
				d8 = LoanAccountHelper.roundToDay(d8);
				l2 = LoanAccountHelper.addInterestTime(paramLoanSummary.startDate, d8);
				d7 = LoanCalculator.remainingBalance(d9, -(paramLoanSummary.extraPayment + paramLoanSummary.maxRepayment), paramLoanSummary.repayIndex, d8);
				d7 = AppProperty.roundNumber(d7);
				d14 = LoanAccountHelper.roundToDay(d8 + d1);

				// A null frequency name falls back to "New", giving the label "New Instalments".
				String str1 = IncreaseRepaymentsPanel.frequencyNameForPeriods(paramLoanSummary.repayIndex);
				if (str1 == null)
					str1 = "New";
				str1 = str1 + " Instalments";
				String[] arrayOfString3 = { str1, AppProperty.formatNumber(d14), AppProperty.formatDateMillis(l2), AppProperty.formatNumber(d8), AppProperty.formatNumber(d9), AppProperty.formatNumber(d7), String.valueOf(i) };
				localArrayList.add(arrayOfString3);
				i++;
			}

			String str1 = "";
			String str2 = "";
			String str3 = "";
			// The interest-only impact compares the instalments row with the second row and leaves
			// the payment cell empty. Otherwise the second row is compared with the original plan,
			// so a total of 22 against a loanTerm of 25 gives a difference of -3.
			if (paramLoanSummary.interestOnly) {
				str1 = AppProperty.formatNumber(d14 - d13);
				str2 = "";
				str3 = AppProperty.formatNumber(d7 - d6);
			} else {
				str1 = AppProperty.formatNumber(d13 - paramLoanSummary.loanTerm);
				str2 = AppProperty.formatNumber(paramLoanSummary.interestPaid - d3);
				str3 = AppProperty.formatNumber(d6 - d4);
			}
			String[] arrayOfString4 = { AppProperty.getPrefixedMessage(bundleKey, "row.total.impact"), str1, "", "", str2, str3, String.valueOf(i) };
			localArrayList.add(arrayOfString4);

			i++;

			// When a non-interest-only loan's payment does not change, two fixed bundle messages
			// replace the composed sentence.
			if ((!paramLoanSummary.interestOnly) && (AppProperty.isZero(paramLoanSummary.interestPaid - d3))) {
				paramLoanSummary.prefixText = AppProperty.getPrefixedMessage(bundleKey, "desc.line.values.the.same.1");
				paramLoanSummary.suffixText = AppProperty.getPrefixedMessage(bundleKey, "desc.line.values.the.same.2");
			} else {
				String localObject3 = AppProperty.isNegative(paramLoanSummary.interestPaid - d3) ? "Decreasing" : "Increasing";

				String str4 = AppProperty.formatNumber(Math.abs(paramLoanSummary.interestPaid - d3));
				String str5 = AppProperty.formatNumber(Math.abs(paramLoanSummary.interestPaid));
				double d10 = 0.0D;
				double d11 = 0.0D;
				if (paramLoanSummary.interestOnly) {
					d10 = d14 - d13;
					d11 = d7 - d6;
				} else {
					d10 = d13 - paramLoanSummary.loanTerm;
					d11 = d6 - d4;
				}
				String str6 = "";
				String str7 = "";
				// A negative period difference gives the cut/off wording pair; any other
				// difference gives add/to.
				if (AppProperty.isNegative(d10)) {
					str6 = "cut";
					str7 = "off";
				} else {
					str6 = "add";
					str7 = "to";
				}
				String str8 = AppProperty.formatNumber(Math.abs(d10));
				String str9 = "";
				// The singular is chosen by comparing formatted text, so any difference that
				// formats the same as 1.0 reads as year.
				if (AppProperty.formatNumber(1.0D).equals(AppProperty.formatNumber(Math.abs(d10))))
					str9 = "year";
				else {
					str9 = "years";
				}
				String str10 = "";
				String str11 = "";
				// The sign of the balance difference picks save or cost, and extra is appended
				// only for cost.
				if (AppProperty.isNegative(d11)) {
					str10 = "save";
					str11 = "";
				} else {
					str10 = "cost";
					str11 = " extra";
				}
				String str12 = AppProperty.formatNumber(Math.abs(d11));
				if (paramLoanSummary.interestOnly) {
					String str13 = AppProperty.formatNumber(Math.abs(d9));
					// For interest-only loans the first line states the split instalment d9.
					// Weekly (repayIndex 52) uses its own message, and other frequencies insert
					// the frequency name, or an empty string when none is found.
					if (paramLoanSummary.repayIndex == 52) {
						paramLoanSummary.prefixText = this.appProperty.formatLocalized(bundleKey, "desc.line.1.w", new String[] { str13 });
					} else {
						String localObject2 = IncreaseRepaymentsPanel.frequencyNameForPeriods(paramLoanSummary.repayIndex);
						if (localObject2 == null) localObject2 = "";
						paramLoanSummary.prefixText = this.appProperty.formatLocalized(bundleKey, "desc.line.1.f", new String[] { localObject2, str13 });
					}
				} else {
					paramLoanSummary.prefixText = this.appProperty.formatLocalized(bundleKey, "desc.line.1", new String[] { localObject3, str4, str5 });
				}
				// The last argument is the row count, which is 3 in both branches because i ends
				// at 3 after three rows are added.
				paramLoanSummary.suffixText = this.appProperty.formatLocalized(bundleKey, "desc.line.2", new String[] { str6, str8, str9, str7, str10, str12, str11, String.valueOf(i) });
			}

			double d12;
			// In both branches the earlier compared plan goes into balanceA and rateD and the
			// later one into balanceB and rateE. Interest-only therefore stores the target and
			// instalments rows, and the other branch stores the original and target plans.
			if (paramLoanSummary.interestOnly) {
				paramLoanSummary.monthlyRepayment = d14;
				paramLoanSummary.balanceC = paramLoanSummary.extraPayment;
				paramLoanSummary.balanceD = paramLoanSummary.maxRepayment;
				paramLoanSummary.endDateMs = paramLoanSummary.startDate;
				paramLoanSummary.rateA = d1;
				paramLoanSummary.rateB = d5;
				paramLoanSummary.rateC = d8;
				paramLoanSummary.fortnightlyRepayment = paramLoanSummary.offsetAmount;
				paramLoanSummary.weeklyRepayment = paramLoanSummary.offsetAmount;
				paramLoanSummary.repayCountA = paramLoanSummary.extraTermIndex;
				paramLoanSummary.repayCountB = paramLoanSummary.repayIndex;
				paramLoanSummary.balanceA = d6;
				paramLoanSummary.balanceB = d7;
				paramLoanSummary.rateD = paramLoanSummary.interestPaid;
				paramLoanSummary.rateE = d9;
				paramLoanSummary.summaryLines = new String[2];
				paramLoanSummary.summaryLines[0] = paramLoanSummary.prefixText;
				paramLoanSummary.summaryLines[1] = paramLoanSummary.suffixText;
				paramLoanSummary.loaded = true;
				d12 = AppProperty.roundNumber(d7 - d6, 2);
			} else {
				paramLoanSummary.monthlyRepayment = d13;
				paramLoanSummary.balanceC = paramLoanSummary.extraPayment;
				paramLoanSummary.balanceD = paramLoanSummary.maxRepayment;
				paramLoanSummary.endDateMs = paramLoanSummary.startDate;
				paramLoanSummary.rateA = d1;
				paramLoanSummary.rateB = d2;
				paramLoanSummary.rateC = d5;
				paramLoanSummary.fortnightlyRepayment = paramLoanSummary.offsetAmount;
				paramLoanSummary.weeklyRepayment = paramLoanSummary.offsetAmount;
				paramLoanSummary.repayCountA = paramLoanSummary.extraTermIndex;
				paramLoanSummary.repayCountB = paramLoanSummary.extraTermIndex;
				paramLoanSummary.balanceA = d4;
				paramLoanSummary.balanceB = d6;
				paramLoanSummary.rateD = d3;
				paramLoanSummary.rateE = paramLoanSummary.interestPaid;
				paramLoanSummary.summaryLines = new String[2];
				paramLoanSummary.summaryLines[0] = paramLoanSummary.prefixText;
				paramLoanSummary.summaryLines[1] = paramLoanSummary.suffixText;
				paramLoanSummary.loaded = true;
				d12 = AppProperty.roundNumber(d6 - d4, 2);
			}
			// d12, the rounded balance difference, sets the label colour: negative is green, zero
			// is black and positive is red.
			if (AppProperty.isNegative(d12))
				paramLoanSummary.labelStyle = "-fx-text-fill: green; -fx-font-weight: bold;";
			else if (AppProperty.isZero(d12))
				paramLoanSummary.labelStyle = "-fx-text-fill: black; -fx-font-weight: bold;";
			else {
				paramLoanSummary.labelStyle = "-fx-text-fill: red; -fx-font-weight: bold;";
			}

			// Selection is cleared after the new rows are set, so no stale row stays highlighted.
			setValue((Object) localArrayList);
			getTable().getSelectionModel().clearSelection();
		} else {
			// An unready summary clears the table with a null value and leaves the summary fields
			// untouched.
			setValue((Object) null);
		}
	}

	
	@Override
	public boolean isPersistent()
	{
		// Always true, marking this table as persistent to the base class.
		return true;
	}

	@Override
	protected int[] createColumnDefs()
	{
		return this.columnIndexes;
	}

	@Override
	protected Callback createCellFactory(int paramInt, TableColumn paramTableColumn, ColumnSpec paramColumnSpec)
	{
		return new RepaymentCellFactory(this, paramInt, paramTableColumn, paramColumnSpec);
	}

	@Override
	public TableModel createModel(Object paramObject, TableView paramTableView)
	{
		return new RepaymentTableController(this, paramObject, paramTableView);
	}

	@Override
	public String toString() {
		return "IncreaseRepaymentsTablePanel";
	}

	/**
	 * Builds the same RepaymentCellFactory as createCellFactory, typed as ColumnCellFactory.
	 */
	private ColumnCellFactory createCellFactory4(int paramInt, TableColumn paramTableColumn, ColumnSpec paramColumnSpec)
	{
		return new RepaymentCellFactory(this, paramInt, paramTableColumn, paramColumnSpec);
	}

}
