package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

/**
 * Table of the interest-rate-rise report: the repayment and the outstanding
 * interest of the loan at the current and at the new interest rate, and the
 * difference between the two.
 */
public final class InterestRateRiseTablePanel extends GenericTable {
	private static int colDesc = 0;
	private static int colTerm = 1;
	private static int colRepayment = 2;
	private static int colInterest = 3;
	private static int colScrollBar = 4;

	private int columnIndexes[] = new int[] {
		colDesc,
		colTerm,
		colRepayment,
		colInterest
	};

	static String bundleKey = "lnn.17";

	@Override
	protected final int[] createColumnDefs() { return this.columnIndexes; }

	public InterestRateRiseTablePanel(AppProperty property) {
		super(property, null, null);
		/* Set the preferred table height */
		this.table.setPrefHeight(property.valueFor(new double[] {
				160.0, 160.0, 150.0 }));
	}

	/**
	 * Fills the table and the summary texts from the report inputs: the plan
	 * at the current interest rate, the plan at the new (target) interest
	 * rate over the same remaining term, and their difference.
	 *
	 * @param m
	 * - the report inputs; its results are stored back into it.
	 */
	public final void rebuildRiseRows(final LoanSummary m) {
		if (m.ready) {
			/* Elapsed and remaining years of the loan term at the balance date */
			final double rateA = LoanAccountHelper.computeFraction(m.startDate, m.startDateMs,
					m.loanTerm);
			final double rateB = LoanAccountHelper.computeYearFraction(rateA, m.loanTerm);
			/* Plan at the current interest rate */
			final double currentRepayment = AppProperty.roundNumber(LoanCalculator.annuityPayment(
					-m.extraPayment, m.offsetAmount, m.extraTermIndex, rateB));
			final double balanceA = AppProperty.roundNumber(LoanCalculator.remainingBalance(
					currentRepayment, -m.extraPayment, m.extraTermIndex, rateB));
			/* Plan at the new interest rate */
			final double newRepayment = AppProperty.roundNumber(LoanCalculator.annuityPayment(
					-(m.extraPayment + m.maxRepayment),
					m.principalPaid, m.extraTermIndex, rateB));
			final double balanceB = AppProperty.roundNumber(LoanCalculator.remainingBalance(
					newRepayment,
					-(m.extraPayment + m.maxRepayment),
					m.extraTermIndex, rateB));

			ArrayList values = new ArrayList();

			values.add(new String[] { AppProperty.getPrefixedMessage(bundleKey, "row.current.rate"),
					AppProperty.formatNumber(m.loanTerm),
					AppProperty.formatNumber(currentRepayment),
					AppProperty.formatNumber(balanceA),
					"0" });
			values.add(new String[] { AppProperty.getPrefixedMessage(bundleKey, "row.new.rate"),
					AppProperty.formatNumber(m.loanTerm),
					AppProperty.formatNumber(newRepayment),
					AppProperty.formatNumber(balanceB),
					"1" });
			values.add(new String[] { AppProperty.getPrefixedMessage(bundleKey, "row.total.impact"),
					"",
					AppProperty.formatNumber(newRepayment - currentRepayment),
					AppProperty.formatNumber(balanceB - balanceA),
					"2" });
			/* ---------- Create the descriptions ---------- */
			if (AppProperty.isZero(newRepayment - currentRepayment)) {
				m.prefixText = AppProperty.getPrefixedMessage(
						bundleKey, "desc.line.values.the.same.1");
				m.suffixText = AppProperty.getPrefixedMessage(
						bundleKey, "desc.line.values.the.same.2");
			} else {
				String risingOrFalling;
				String firstWord;
				String thirdWord;
				String fourthWord;
				if (AppProperty.isNegative(m.principalPaid - m.offsetAmount)) {
					risingOrFalling = "falls";
				} else {
					risingOrFalling = "rises";
				}
				final String rateChange = AppProperty.formatPercent(Math.abs(
						m.principalPaid - m.offsetAmount));
				final String newRate = AppProperty.formatPercent(m.principalPaid);
				if (AppProperty.isNegative(newRepayment - currentRepayment)) {
					firstWord = "decrease";
				} else {
					firstWord = "increase";
				}
				final String payment = AppProperty.formatNumber(Math.abs(
						newRepayment - currentRepayment));
				final String repayment = AppProperty.formatNumber(newRepayment);
				if (AppProperty.isNegative(balanceB - balanceA)) {
					thirdWord = "save";
					fourthWord = "";
				} else {
					thirdWord = "cost";
					fourthWord = " extra";
				}
				final String amount = AppProperty.formatNumber(Math.abs(balanceB - balanceA));
				m.prefixText = appProperty.formatLocalized(bundleKey, "desc.line.1",
						new String[] { risingOrFalling,
								rateChange,
								newRate
						});
				m.suffixText = appProperty.formatLocalized(bundleKey, "desc.line.2",
						new String[] { firstWord, payment, repayment, thirdWord,
								amount, fourthWord });
			}
			/* Values of the payout plan record */
			m.monthlyRepayment = m.loanTerm;
			m.balanceC = m.extraPayment;
			m.balanceD = m.maxRepayment;
			m.endDateMs = m.startDate;
			m.rateA = rateA;
			m.rateB = rateB;
			m.rateC = rateB;
			m.fortnightlyRepayment = m.offsetAmount;
			m.weeklyRepayment = m.principalPaid;
			m.repayCountA = m.extraTermIndex;
			m.repayCountB = m.extraTermIndex;
			m.balanceA = balanceA;
			m.balanceB = balanceB;
			m.rateD = currentRepayment;
			m.rateE = newRepayment;
			m.summaryLines = new String[2];
			m.summaryLines[0] = m.prefixText;
			m.summaryLines[1] = m.suffixText;
			m.loaded = true;
			/* Check the change in outstanding interest */
			final double rounded = AppProperty.roundNumber(
					balanceB - balanceA, 2);
			if (AppProperty.isNegative(rounded)) {
				/* Saving money */
				m.labelStyle = "-fx-text-fill: green; " + "-fx-font-weight: bold;";
			} else if (AppProperty.isZero(rounded)) {
				/* No change */
				m.labelStyle = "-fx-text-fill: black; " + "-fx-font-weight: bold;";
			} else {
				/* Costing money */
				m.labelStyle = "-fx-text-fill: red; " + "-fx-font-weight: bold;";
			}
			/* Add the data to the table */
			this.setValue(values);
			this.getTable().getSelectionModel().clearSelection();
		} else {
			this.setValue(null);
		}
	}

	/**
	 * Creates the table model for this panel.
	 * @param observer
	 * - passed on to the model.
	 * @param table
	 * - the TableView the model fills.
	 * @return tableModel
	 */
	@Override
	public final TableModel createModel(Object observer, TableView table) {
		return new LoanSummaryTablePanel(this, observer, table);
	}

	/**
	 * Always returns <code>true</code>.
	 */
	@Override
	public final boolean isPersistent() {
		return true;
	}

	/**
	 * Returns a suitable String.
	 * @return id
	 * - a String.
	 */
	@Override
	public final String toString() {
		return "InterestRateRiseTablePanel";
	}

	@Override
	protected final Callback createCellFactory(int modelId, TableColumn column, ColumnSpec def) {
		return new RiseTableCellFactory(this, modelId, column, def);
	}
}
