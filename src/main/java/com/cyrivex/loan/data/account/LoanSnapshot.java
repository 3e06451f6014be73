/*
 * Captures a point-in-time view of a loan account: its opening balance, the latest closing balance
 * and its date, the start and end dates, the term values, and the interest rate in force at the
 * closing date. The constructor calls refresh once, and refresh reads everything from the account
 * and AccountStats, overwriting the public fields. Callers must call refresh again after the
 * account changes. The payment and principal helpers pass the negated closing balance to
 * LoanCalculator, and the text getters format the fields for display.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.InterestCalculator;
import com.cyrivex.LoanAccountHelper;
import com.cyrivex.LoanCalculator;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.data.account.ClosingSnapshot;

public final class LoanSnapshot {
  /**
   * Source for every refresh; it must be non-null because refresh calls methods on it directly.
   */
  private LoanAccount account;
  public double openingBalance;
  /**
   * Closing balance taken from the latest AccountStats snapshot, not from the account itself.
   */
  public double cB;
  public long closingBalanceDateMs;
  public long startDateMs;
  public long endDateMs;
  public double loanTerm;
  /**
   * Computed from the closing date, start date and term, and compared against -999 by the sentinel
   * checks below.
   */
  public double endLoanTerm;
  public double remainingLoanTerm;
  /**
   * Null when no rate applies at the closing date, in which case currentInterestRate is 0.
   */
  public LoanInterestRate currentInterestRateObj;
  public double currentInterestRate;

  /**
   * The fields are filled at once by refresh, so a snapshot can be used as soon as it is built.
   */
  public LoanSnapshot(LoanAccount account) {
    this.account = account;

    refresh();
  }

  @Override
  public final String toString() {
    String s;
    s = new StringBuilder("LS()\n        a=").append(this.account)
                                         .append("\n        oB=")
                                         .append(this.openingBalance)
                                         .append("\n        cB=")
                                         .append(this.cB)
                                         .append("\n        cBD=")
                                         .append(
           AppProperty.formatDateMillis(this.closingBalanceDateMs))
                                         .append("\n        stD=")
                                         .append(AppProperty.formatDateMillis(
            this.startDateMs))
                                         .append("\n        enD=")
                                         .append(AppProperty.formatDateMillis(
            this.endDateMs))
                                         .append("\n        lT=")
                                         .append(this.loanTerm)
                                         .append("\n        eLT=")
                                         .append(this.endLoanTerm)
                                         .append("\n        rLT=")
                                         .append(this.remainingLoanTerm)
                                         .append("\n        cIRI=")
                                         .append(this.currentInterestRateObj)
                                         .append("\n        cIR=")
                                         .append(this.currentInterestRate)

                                         .toString();

    return s;
  }

  public final void refresh() {
    LoanAccount la;
    ClosingSnapshot cs;

    la = account;

    // Supplies both the closing balance and its date, and that date anchors the term and rate
    // calculations below.
    cs = AccountStats.getLatestBalance(la);

    this.openingBalance = this.account.getOpeningBalance();

    this.cB = cs.closingBalance;

    this.closingBalanceDateMs = cs.closingDateMs;

    this.loanTerm = this.account.getLoanTerm();
    this.startDateMs = this.account.getStartDateMs();
    // The end date is derived from the start date and the term, so both must be read first.
    this.endDateMs = LoanAccountHelper.addInterestTime(this.startDateMs, this.loanTerm);

    // Depends on the closing date, so the snapshot must be read before this step;
    // remainingLoanTerm in turn depends on this value.
    this.endLoanTerm = LoanAccountHelper.computeFraction(this.closingBalanceDateMs, this.startDateMs, this.loanTerm);

    this.remainingLoanTerm = LoanAccountHelper.computeYearFraction(this.endLoanTerm, this.loanTerm);

    la = this.account;
    long cBDMs = this.closingBalanceDateMs;

    // Sorts the account's rate list in place before the lookup at the closing-balance date, which
    // changes the order of the shared account's list.
    la.sortInterestRateList();

    this.currentInterestRateObj = InterestCalculator.findRateAtDate(la, cBDMs);

    // Without a rate object, the numeric rate falls back to 0 instead of dereferencing null.
    if (this.hasNoInterestRate()) {
      this.currentInterestRate = 0.0D;
    } else {
      this.currentInterestRate = this.currentInterestRateObj.getRate();
    }
  }

  /**
   * A start date of 0 counts as unset.
   */
  public final boolean hasNoStartDate() {
    return this.startDateMs == 0;
  }

  public final boolean hasNoLoanTerm() {
    return this.loanTerm == 0.0D;
  }

  // -999 marks a term that could not be computed
  private boolean hasNoEndLoanTerm() {
    return this.endLoanTerm == -999.00D;
  }

  private boolean hasNoRemainingLoanTerm() {
    return this.remainingLoanTerm == -999.00D;
  }

  public final boolean hasNoInterestRate() {
    return this.currentInterestRateObj == null;
  }

  /**
   * Uses the rate cached by refresh, so a snapshot with no rate computes with 0.
   */
  private double getPaymentForTerm(int periods) {
    return getPaymentAmount(periods, this.currentInterestRate);
  }

  public final double getPaymentAmount(int periods, double rate) {
    // The closing balance is sign-flipped into the principal, so a cB of -5000 gives a principal
    // of 5000. The remaining term from refresh is passed as the last argument, and AppProperty
    // rounds the result.
    double principal = -1.00D * this.cB;

    double payment;

    double value2 = this.remainingLoanTerm;
    double value1 = rate;

    payment = LoanCalculator.annuityPayment(principal,
                                                value1,
                                                periods,
                                                value2);

    payment = AppProperty.roundNumber(payment);

    return payment;

  }

  /**
   * Takes the same inputs as getPaymentAmount but calls LoanCalculator.remainingBalance, with the
   * rate first and the remaining term last, then rounds.
   */
  public final double getPrincipalAmount(int periods, double rate) {
    double principal;
    double payment;
    double power;

    principal = -1.00D * this.cB;

    power = this.remainingLoanTerm;

    payment = LoanCalculator.remainingBalance(rate,
                                              principal,
                                              periods,
                                              power);

    payment = AppProperty.roundNumber(payment);

    return payment;
  }

  /**
   * Difference between a candidate term and endLoanTerm, passed through roundToDay; a term of 10
   * with an endLoanTerm of 3.25 gives 6.75 before rounding.
   */
  public final double getLoanTermDelta(double term)
  {
    return LoanAccountHelper.roundToDay(term - this.endLoanTerm);
  }

  /**
   * Like getPaymentAmount, but a caller-supplied years value replaces the snapshot's remaining
   * term.
   */
  public final double getPaymentAmountAtRate(int periods,
                                             double rate,
                                             double years) {
    double principal = -1.00D * this.cB;

    double payment = LoanCalculator.annuityPayment(principal,
                                                   rate,
                                                   periods,
                                                   years);

    payment = AppProperty.roundNumber(payment);

    return payment;
  }

  /**
   * Like getPrincipalAmount, but caller-supplied years replace remainingLoanTerm.
   */
  public final double getPrincipalAmountAtRate(int periods,
                                               double rate,
                                               double years) {
    double principal = -1.00D * this.cB;

    double power = years;

    double payment = LoanCalculator.remainingBalance(rate,
                                              principal,
                                              periods,
                                              power);

    payment = AppProperty.roundNumber(payment);

    return payment;
  }

  public final String getClosingBalanceText() {
    String str = AppProperty.formatNumber(this.cB);

    return str;
  }

  public final String getClosingBalanceDateText() {
    String str = AppProperty.formatDateMillis(this.closingBalanceDateMs);

    return str;
  }

  public final String getLoanTermText() {

    String loanTerm;

    // A zero or negative term is shown as an empty string.
    if (this.loanTerm <= 0.00D) {
      loanTerm = "";
    } else {
      loanTerm = AppProperty.formatNumber(this.loanTerm);
    }

    return loanTerm;
  }

  public final String getEndLoanTermText() {
    String str;
    // Visibility depends on remainingLoanTerm, so this text and the remaining-term texts turn
    // blank together.
    if (this.remainingLoanTerm <= 0.00D) {
      str = "";
    } else {
      str = AppProperty.formatNumber(this.endLoanTerm);
    }

    return str;
  }

  public final String getRemainingLoanTermText() {

    String str;
    if (this.remainingLoanTerm <= 0.00D) {
        str = "";
    } else {
        str = AppProperty.formatNumber(this.remainingLoanTerm);
    }

    return str;
  }

  public final String getRemainingLoanTermYearsText() {
    String s;
    if (this.remainingLoanTerm <= 0.00D) {
      s = "";
    } else {
      // PluralFormatter chooses the singular or plural suffix by comparing remainingLoanTerm with
      // 1.0.
      s = new StringBuilder().append(AppProperty.formatNumber(this.remainingLoanTerm))
                             .append(PluralFormatter.pluralize(" (Year)", " (Years)", this.remainingLoanTerm, 1.0D)).toString();
    }

    return s;
  }

  public final String getCurrentInterestRateText() {
    double rate;
    LoanInterestRate lir;

    lir = this.currentInterestRateObj;

    // Reads the rate object directly, so a missing rate is formatted as 0 percent.
    if (lir == null) {
      rate = 0;
    } else {
      rate = lir.getRate();
    }

    String cs = AppProperty.formatPercent(rate);

    return cs;
  }
}
