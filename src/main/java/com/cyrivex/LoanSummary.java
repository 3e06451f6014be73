/*
 * Holds the working figures of a loan report for one LoanReportPanel. load() reads the panel's
 * LoanAccount and takes its latest closing balance and date. From these it works out the offset
 * total, rate, payment frequency, term fractions and a rounded minimum repayment, then pushes them
 * into the panel's OptionRadioGrid controllers. Each controller gets setValues followed by
 * syncSelection. reset() clears the result fields between runs, and buildResult() and
 * getSummaryLines() return null unless loaded is true.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.data.account.ClosingSnapshot;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import java.util.Iterator;
import java.util.List;

public final class LoanSummary {
	final LoanReportPanel owner;

	public LoanSummary(LoanReportPanel panel) {
		super();
		owner = panel;
	}
	/**
	 * Public state read and written through the owner panel; buildResult passes the repayment,
	 * count, balance, end-date and rate A–E fields unchanged into the LoanSnapshot.
	 */
	public boolean flag;
	public int repayIndex;
	public double totalInterest;
	public double rate;
	public double extraPayment;
	public double extraRepayment;
	public double principalPaid;
	public double interestPaid;
	public double extraPaymentAmount;
	public double minRepayment;
	public double maxRepayment;
	public double targetTerm;
	public int targetTermIndex;
	public int extraTermIndex;
	public String prefixText;
	public String suffixText;
	public String labelStyle;
	public double offsetAmount;
	public boolean ready;
	public boolean loaded;
	public String paymentFrequency;
	public String paymentFrequencyCode;
	public long startDate;
	public double rateUsed;
	public double repaymentResult;
	public double offsetBalance;
	public long accountId;
	public long accountIdSaved;
	public double monthlyRepayment;
	public double fortnightlyRepayment;
	public double weeklyRepayment;
	public int repayCountA;
	public int repayCountB;
	public double balanceA;
	public double balanceB;
	public double balanceC;
	public double balanceD;
	public long endDateMs;
	public double rateA;
	public double rateB;
	public double rateC;
	public double rateD;
	public double rateE;
	public double loanBalance;
	public double openingBalance;
	public double loanTerm;
	public int termUnitIndex;
	public long startDateMs;
	public long repaymentMonths;
	private double sumA;
	private double sumB;
	public boolean interestOnly;
	public int paymentType;
	public double interestOnlyYears;
	public int paymentTypeCopy;
	public String[] summaryLines;
	/**
	 * loaded is cleared first, so buildResult and getSummaryLines return null from here on until
	 * loaded is set to true again.
	 */
	public final void load() {
		loaded = false;
		prefixText = " ";
		suffixText = " ";
		labelStyle = "-fx-font-weight:bold; -fx-text-fill:black;";
		LoanAccount account = (LoanAccount)owner.getAccount();
		ClosingSnapshot balance = AccountStats.getLatestBalance(account);
		this.loanBalance = balance.closingBalance;
		// Both accountId and accountIdSaved receive the latest balance's closing date in
		// milliseconds; accountId is then used as the date for the rate lookup and as the first
		// balance-date option.
		accountIdSaved = this.accountId = balance.closingDateMs;
		
		this.offsetBalance = 0.0;
		// Offset controls are shown only for a loan that is not itself an offset account but has
		// offset accounts; otherwise they are hidden and both offset options are reset to zero.
		if (!account.isOffsetAccount() && account.hasOffsetAccount()) {
			owner.hasOffsetBalance = true;
			if (owner.offsetBalanceController != null) {
				owner.offsetBalanceController.setVisible(true);
				owner.offsetBalanceLabel.setVisible(true);
				double offset = 0.0;
				LoanAccount loan = account;
				if (loan != null && !loan.isOffsetAccount() && loan.hasOffsetAccount()) {
						if (loan.hasOffsetAccount()) {
							for(Iterator i = ((List) loan.getOffsetAccountList().getList()).iterator(); i.hasNext();) {
								LoanAccount offsetLoan = (LoanAccount)i.next();
								ClosingSnapshot offsetBalance = AccountStats.getLatestBalance(offsetLoan);
								offset += offsetBalance.closingBalance * offsetLoan.getOffsetPercentAllowed();
							}
						}
				}
				// Caps the offset at the negated loan balance: with loanBalance -200000, an offset
				// sum of 250000 becomes 200000, while 150000 stays as it is.
				if (offset > -loanBalance) {
					offset = -loanBalance;
				}
				// getValues returns the grid's own array, so it is edited in place; setValues is
				// still needed because it rebuilds the value-to-button map that syncSelection
				// looks up.
				Object[] values = owner.offsetBalanceController.getValues();
				values[0] = new Double(0.0);
				values[1] = new Double(offset);
				owner.offsetBalanceController.setValues(values);
				owner.offsetBalanceController.syncSelection();
			}
		} else {
			owner.hasOffsetBalance = false;
			if (owner.offsetBalanceController != null) {
				owner.offsetBalanceController.setVisible(false);
				owner.offsetBalanceLabel.setVisible(false);
				Object[] values = owner.offsetBalanceController.getValues();
				values[0] = new Double(0.0);
				values[1] = new Double(0.0);
				owner.offsetBalanceController.setValues(values);
				owner.offsetBalanceController.syncSelection();
			}
		}
		// Falls back to the panel's default frequency name when the account's periods per year has
		// no named frequency.
		if((paymentFrequency = LoanReportPanel.frequencyNameForPeriods(account.getPaymentPeriodsPerYear())) == null) {
			paymentFrequency = LoanReportPanel.getDefaultFrequencyName();
		}
		paymentFrequencyCode = LoanReportPanel.defaultPaymentFrequency;
		
		flag = false;

		// Uses the rate in force at the latest balance date, or 0.0 when none is found.
		LoanInterestRate currentInterest = InterestCalculator.findRateAtDate(account, accountId);
		this.rate = currentInterest == null ? 0.0 : currentInterest.getRate();
		this.extraRepayment = 0;
		this.openingBalance = account.getOpeningBalance();
		this.loanTerm = account.getLoanTerm();
		this.startDateMs = account.getStartDateMs();
		
		// When payment types are disabled, the loan is treated as type 0 with no interest-only
		// years; paymentTypeCopy holds the value handed to the snapshot.
		if (LoanReportPanel.paymentTypeEnabled) {
			paymentTypeCopy = paymentType = account.getPaymentType();
			interestOnlyYears = account.getInterestOnlyYears();
		} else {
			paymentTypeCopy = paymentType = 0;
			interestOnlyYears = 0;
		}

		// sumB, derived from sumA and the term, becomes the term argument of the annuity
		// calculation below.
		this.repaymentMonths = LoanAccountHelper.addInterestTime(startDateMs, loanTerm);
		sumA = LoanAccountHelper.computeFraction(accountId, startDateMs, loanTerm);
		sumB = LoanAccountHelper.computeYearFraction(sumA, loanTerm);
		this.targetTerm = account.getTargetLoanTerm();
		this.targetTermIndex = account.getTargetLoanTermSelectedIndex();

		this.rateUsed = rate;
		// expected rate of repayment from the account
		try {
			// The balance is negated before the annuity calculation and the result is rounded; any
			// exception leaves the minimum repayment at 0.0.
			minRepayment = AppProperty.roundNumber(LoanCalculator.annuityPayment(-1.0 * loanBalance,
					rate, LoanReportPanel.periodsForFrequency(paymentFrequency), sumB));
		} catch (Exception e) {
			minRepayment = 0.0;
		}
		
		// Each controller block is skipped when that control is absent; the current and target
		// rate options both start at the loaded rate, and the lump sum starts at zero.
		if (owner.currentInterestController != null) {
			Object[] values = owner.currentInterestController
					.getValues();
			values[0] = new Double(owner.summary.rate);
			owner.currentInterestController.setValues(values);
			owner.currentInterestController.syncSelection();
		}
		if (owner.lumpSumController != null) {
			Object[] values = owner.lumpSumController
					.getValues();
			values[0] = new Double(0.0);
			owner.lumpSumController.setValues(values);
			owner.lumpSumController.syncSelection();
		}
		if (owner.targetInterestController != null) {
			Object[] values = owner.targetInterestController.getValues();
			values[0] = new Double(owner.summary.rate);
			owner.targetInterestController.setValues(values);
			owner.targetInterestController.syncSelection();
		}
		if (owner.currentBalanceController != null) {
			Object[] values = owner.currentBalanceController.getValues();
			values[0] = new Double(AppProperty.roundNumber(owner.summary.loanBalance));
			owner.currentBalanceController.setValues(values);
			owner.currentBalanceController.syncSelection();
		}
		// The two balance-date options are the latest balance date and the start of the current
		// UTC day.
		if (owner.balanceDateController != null) {
			Object[] values = owner.balanceDateController.getValues();
			values[0] = new Long(owner.summary.accountId);
			values[1] = new Long(DateUtil.startOfUtcDay(System.currentTimeMillis()));
			owner.balanceDateController.setValues(values);
			owner.balanceDateController.syncSelection();
		}
		// updateRepaymentLimits runs first so the target repayment control holds fresh values
		// before its first entry is read; any exception, such as a missing control or a non-Double
		// entry, sets repaymentResult to 0.0.
		try {
			owner.updateRepaymentLimits(AppProperty.roundNumber(loanBalance), rate,
					paymentFrequency, startDateMs, accountId,
					loanTerm);
			repaymentResult = ((Double)owner.targetRepaymentController.getValues()[0]).doubleValue();
		} catch (Exception e) {
			repaymentResult = 0.0;
		}
	}

	/**
	 * Clears the result and display fields before a new calculation; the account-derived figures
	 * set by load keep their values.
	 */
	public final void reset() {
		ready = false;
		loaded = false;
		this.extraPayment = 0;
		this.totalInterest = 0;
		this.startDate = 0;
		this.extraTermIndex = 0;
		this.offsetAmount = 0.0;
		this.maxRepayment = 0.0;
		this.extraPaymentAmount = 0.0;
		this.principalPaid = 0.0;
		this.interestPaid = 0.0;
		this.prefixText = " ";
		this.suffixText = " ";
		this.labelStyle = "-fx-font-weight:bold; -fx-text-fill:black;";
		this.summaryLines = null;
	}

	/**
	 * Returns null when not loaded or when there is no account; otherwise bundles the account, its
	 * period and interest views and the stored result fields into a LoanSnapshot.
	 */
	public final Checkable buildResult() {
		if (!loaded)
			return null;
		LoanAccount account = (LoanAccount)owner.getAccount();
		if (account == null)
			return null;
		Checkable snapshot = new LoanSnapshot(account, LoanAccountHelper.toPeriodView(account),
						LoanAccountHelper.toInterestView(account),
						this.monthlyRepayment, this.fortnightlyRepayment,
						this.weeklyRepayment, this.repayCountA,
						this.repayCountB, this.balanceA, this.balanceB,
						this.balanceC, this.balanceD, this.endDateMs,
						this.rateA, this.rateB, this.rateC, this.rateD, this.rateE,
						this.interestOnly, this.paymentTypeCopy, this.interestOnlyYears);
		return snapshot;
	}

	public final String[] getSummaryLines() {
		if (!loaded)
			return null;
		return summaryLines;
	}

}
