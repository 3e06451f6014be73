/*
 * Fills a three-row comparison table from a LoanSummary: the original plan, the target plan and
 * the difference between them. populatePlan gets each plan's repayment and remaining balance from
 * LoanAccountHelper and LoanCalculator. It then builds localized description text, writes the
 * inputs and results back into the summary, and picks a label colour from the balance change.
 * Last, it passes the rows to setValue. createModel pairs the panel with a LoanRepaymentTablePanel
 * model, and createCellFactory gives each column a PayoutPlanCellFactory.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.ArrayList;

import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.util.Callback;

public final class PayoutPlanTablePanel extends GenericTable {
	private static int colDesc = 0;
	private static int colTerm = 1;
	private static int colEndDate = 2;
	private static int colRemainingTerm = 3;
	private static int colRepayment = 4;
	private static int colInterest = 5;
	private static int colScrollBar = 6;

	/**
	 * createColumnDefs returns these six data column indexes; colScrollBar (6) is left out.
	 */
	private int columnIndexes[] = new int[] {
		colDesc,
		colTerm,
		colEndDate,
		colRemainingTerm,
		colRepayment,
		colInterest
	};

	/**
	 * Message bundle prefix for headers, row labels and description text. LoanRepaymentTablePanel
	 * and PayoutPlanReport use it too.
	 */
	static String bundleKey = "lnn.15";
	private static int tableMode = 1;
	@Override
	protected final int[] createColumnDefs() { return this.columnIndexes; }

	@SuppressWarnings("unchecked")
	public PayoutPlanTablePanel(AppProperty property) {
		super(property, null, null);
		/* Set the preferred table height */
		this.table.setPrefHeight(property.valueFor(new double[] {
				160.0, 160.0, 150.0 }));
	}
	public final void populatePlan(final LoanSummary m) {
		// When the summary is not ready, nothing is computed or written back to it, and the table
		// value is set to null.
		if (m.ready) {
			// rateA and rateB come from the start date and loanTerm. rateB is the last argument to
			// both calculator calls for the original plan.
			final double rateA = LoanAccountHelper.computeFraction(m.startDate, m.startDateMs,
					m.loanTerm);
			final double rateB = LoanAccountHelper.computeYearFraction(rateA, m.loanTerm);
			// The payment input is negated before the call. Results are rounded before formatting,
			// so the row text and the later differences use the same figures.
			final double monthlyRepayment = AppProperty.roundNumber(LoanCalculator.annuityPayment(
					-m.extraPayment, m.offsetAmount, m.extraTermIndex, rateB));
			final double balanceA = AppProperty.roundNumber(LoanCalculator.remainingBalance(monthlyRepayment, -m.extraPayment, m.extraTermIndex, rateB));

			ArrayList values = new ArrayList();

			// Each row has seven strings: the six visible columns, then a marker "0", "1" or "2"
			// in the scroll-bar position that tags which row it is.
			values.add(new String[] { AppProperty.getPrefixedMessage(bundleKey, "row.original.plan"),

					AppProperty.formatNumber(m.loanTerm),
					AppProperty.formatDateMillis(m.repaymentMonths),
					AppProperty.formatNumber(rateB),
					AppProperty.formatNumber(monthlyRepayment),
					AppProperty.formatNumber(balanceA),
					"0" });

			// The target plan uses extraPaymentAmount as its term instead of loanTerm and adds
			// maxRepayment to the negated payment. The other inputs stay the same as the original
			// plan's.
			final long endDateB = LoanAccountHelper.addInterestTime(m.startDateMs,
					m.extraPaymentAmount);

			final double rateC = LoanAccountHelper.computeYearFraction(
					LoanAccountHelper.computeFraction(m.startDate, m.startDateMs,
							m.extraPaymentAmount), m.extraPaymentAmount);
			final double fortnightlyRepayment = AppProperty.roundNumber(LoanCalculator.annuityPayment(
					-(m.extraPayment + m.maxRepayment),
					m.offsetAmount, m.extraTermIndex, rateC));
			final double balanceB = AppProperty.roundNumber(LoanCalculator.remainingBalance(
					fortnightlyRepayment,
					-(m.extraPayment + m.maxRepayment),
					m.extraTermIndex, rateC));

			values.add(new String[] { AppProperty.getPrefixedMessage(bundleKey, "row.target.plan"),

					AppProperty.formatNumber(m.extraPaymentAmount),
					AppProperty.formatDateMillis(endDateB), AppProperty.formatNumber(rateC),
					AppProperty.formatNumber(fortnightlyRepayment),
					AppProperty.formatNumber(balanceB), "1" });
			// Term, repayment and balance here are target minus original, with the date columns
			// blank. For example, terms 20 and 25 give -5, and repayments 1800 and 1500 give 300.
			values.add(new String[] { AppProperty.getPrefixedMessage(bundleKey, "row.total.impact"),
					AppProperty.formatNumber(m.extraPaymentAmount - m.loanTerm),
					"",	"",
					AppProperty.formatNumber(fortnightlyRepayment - monthlyRepayment),
					AppProperty.formatNumber(balanceB - balanceA),
					"2" });
			/* ---------- Create initial descriptions ---------- */
			/* Check if there has been no change */
			if (AppProperty.isZero(m.extraPaymentAmount - m.loanTerm)) {
				/* Check the existing date unit */
				if (m.termUnitIndex == 1) {
					// termUnitIndex 1 picks date wording and 2 picks year wording; any other value
					// falls through to the generic pair.
					m.prefixText = AppProperty.getPrefixedMessage(
							bundleKey, "desc.line.values.the.same.date.1");
					m.suffixText = AppProperty.getPrefixedMessage(
							bundleKey, "desc.line.values.the.same.date.2");
				} else if (m.termUnitIndex == 2) {
					m.prefixText = AppProperty.getPrefixedMessage(
							bundleKey, "desc.line.values.the.same.years.1");
					m.suffixText = AppProperty.getPrefixedMessage(
							bundleKey, "desc.line.values.the.same.years.2");
				} else {
					/* Otherwise just say the values are the same */
					m.prefixText = AppProperty.getPrefixedMessage(
							bundleKey, "desc.line.values.the.same.1");
					m.suffixText = AppProperty.getPrefixedMessage(
							bundleKey, "desc.line.values.the.same.2");
				}
			} else {
				String reducingOrIncreasing;
				String yearOrYears;
				String newYearOrYears;
				String newTerm;
				String firstWord;
				String secondWord;
				String thirdWord;
				String fourthWord;
				// A shorter target term gives a negative difference and reads "Reducing". For
				// example, 20 minus 25 is -5.
				if (AppProperty.isNegative(m.extraPaymentAmount - m.loanTerm)) {
					reducingOrIncreasing = "Reducing";
				} else {
					reducingOrIncreasing = "Increasing";
				}
				// Singular or plural is chosen by comparing formatted text, not raw doubles, so
				// any difference that displays the same as 1.0 reads "year".
				if (AppProperty.formatNumber(1.0).equals(
					AppProperty.formatNumber(Math.abs(
									m.extraPaymentAmount - m.loanTerm)))) {
					yearOrYears = "year";
				} else {
					yearOrYears = "years";
				}
				if (AppProperty.formatNumber(1.0).equals(
					AppProperty.formatNumber(Math.abs(m.extraPaymentAmount)))) {
					newYearOrYears = "year";
				} else {
					newYearOrYears = "years";
				}
				newTerm = AppProperty.formatNumber(Math.abs(
						m.extraPaymentAmount - m.loanTerm));
				final String term = AppProperty.formatNumber(Math.abs(
						m.extraPaymentAmount));
				// A lower target repayment reads "cut ... off"; otherwise it reads "add ... to".
				if (AppProperty.isNegative(fortnightlyRepayment - monthlyRepayment)) {
					firstWord = "cut";
					secondWord = "off";
				} else {
					firstWord = "add";
					secondWord = "to";
				}
				final String payment = AppProperty.formatNumber(Math.abs(
						fortnightlyRepayment - monthlyRepayment));
				// A lower target balance reads "save" with no suffix; otherwise it reads "cost"
				// with " extra", whose leading space is part of the inserted text.
				if (AppProperty.isNegative(balanceB - balanceA)) {
					thirdWord = "save";
					fourthWord = "";
				} else {
					thirdWord = "cost";
					fourthWord = " extra";
				}
				final String amount = AppProperty.formatNumber(Math.abs(balanceB - balanceA));
				// The arguments are positional, so their order must match the placeholders of
				// desc.line.1 and desc.line.2 in the bundle.
				m.prefixText = appProperty.formatLocalized(bundleKey, "desc.line.1",
						new String[] { reducingOrIncreasing,
								newTerm,
								yearOrYears,
								term,
								newYearOrYears
						});
				m.suffixText = appProperty.formatLocalized(bundleKey, "desc.line.2",
						new String[] { firstWord, payment, secondWord, thirdWord,
								amount, fourthWord });
			}
			// Inputs and results are copied onto the summary. Several fields get input values
			// rather than results; for example, both repayCount fields get extraTermIndex.
			m.monthlyRepayment = m.extraPaymentAmount;
			m.balanceC = m.extraPayment;
			m.balanceD = m.maxRepayment;
			m.endDateMs = m.startDate;
			m.rateA = rateA;
			m.rateB = rateB;
			m.rateC = rateC;
			m.fortnightlyRepayment = m.offsetAmount;
			m.weeklyRepayment = m.offsetAmount;
			m.repayCountA = m.extraTermIndex;
			m.repayCountB = m.extraTermIndex;
			m.balanceA = balanceA;
			m.balanceB = balanceB;
			m.rateD = monthlyRepayment;
			m.rateE = fortnightlyRepayment;
			// summaryLines holds the two description strings just set.
			m.summaryLines = new String[2];
			m.summaryLines[0] = m.prefixText;
			m.summaryLines[1] = m.suffixText;
			// loaded is set only after every field above has been written.
			m.loaded = true;
			/* Check the change in outstanding balance */
			final double rounded = AppProperty.roundNumber(
					balanceB - balanceA, 2);
			if (AppProperty.isNegative(rounded)) {
				/* Saving money */
				m.labelStyle = "-fx-text-fill: green; " + "-fx-font-weight: bold;";
			} else if (AppProperty.isZero(rounded)) {
				/* No change in balance */
				m.labelStyle = "-fx-text-fill: black; " + "-fx-font-weight: bold;";
			} else {
				/* Costing money */
				m.labelStyle = "-fx-text-fill: red; " + "-fx-font-weight: bold;";
			}
			/* Add the data to the table */
			this.setValue(values);
			// Clearing the selection after the rows are set means no row stays highlighted from
			// the previous data.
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
	@SuppressWarnings("rawtypes")
	@Override
	public final TableModel createModel(Object observer, TableView table) {
		// Building the model also writes this panel's defaultWidth, through the
		// LoanRepaymentTablePanel constructor.
		return new LoanRepaymentTablePanel(this, observer, table);
	}
	private ColumnCellFactory createColumnCell(	int columnIndex, TableColumn column,
			ColumnSpec defs) {
		return new PayoutPlanCellFactory(	this, columnIndex,
				column, defs);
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
		return "PayoutPlanTablePanel";
	}
	@Override
	protected final Callback createCellFactory(int modelId, TableColumn column, ColumnSpec def) {
		// Each requested column gets a new PayoutPlanCellFactory tied to this panel and that
		// column's spec.
		return new PayoutPlanCellFactory(this, modelId, column, def);
	}
}
