/*
 * Holds one transaction with the balance before it (runningBalance) and the computed balance after
 * it (statementBalance), as filled in by LoanTransactionBalances.setPeriod. It checks whether the
 * transaction's own recorded statement balance matches that computation.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ColorPropertyKeys;
import com.cyrivex.app.prop.AppProperty;

final class LoanTransactionEntry {
  LoanTransaction transaction;
  /**
   * Zero for summary-marker transactions; otherwise the balance before this transaction.
   */
  double runningBalance;
  /**
   * Zero for summary markers; otherwise the computed balance after adding this transaction's
   * amount.
   */
  double statementBalance;
  private LoanTransactionBalances parent;

  public LoanTransactionEntry(LoanTransactionBalances balances,
                              LoanTransaction transaction, double runningBalance, double statementBalance)
  {
    this.transaction = transaction;
    this.runningBalance = runningBalance;
    this.statementBalance = statementBalance;
  }

  private void setTransaction(LoanTransaction transaction) {
    this.transaction = transaction;
  }

  private LoanTransaction getTransaction() {
    return this.transaction;
  }

  private void setRunningBalance(double runningBalance) {
    this.runningBalance = runningBalance;
  }

  public final double getRunningBalance() {
    return this.runningBalance;
  }

  private void setStatementBalance(double statementBalance) {
    this.statementBalance = statementBalance;
  }

  public final double getStatementBalance() {
    return this.statementBalance;
  }

  private double computeDifference() {
    double difference;
    if (ColorPropertyKeys.enabled) {
      difference = 0.0D;
    } else {
      difference = AppProperty.roundNumber(this.transaction.getStatementBalance()) - AppProperty.roundNumber(AppProperty.roundNumber(this.runningBalance) + AppProperty.roundNumber(this.transaction.getAmount()));

      difference = AppProperty.roundNumber(difference);
    }

    return difference;
  }

  private double computeExpected() {
    double expected = AppProperty.roundNumber(this.runningBalance) + AppProperty.roundNumber(this.transaction.getAmount());

    return expected;
  }

  /**
   * Always true when ColorPropertyKeys.enabled is set. Otherwise, a runningBalance of 100, an
   * amount of -20 and a recorded statement balance of 80 give a difference of 0 and true, while a
   * recorded 79.5 gives -0.5 and false, taking the values as already at rounding precision.
   */
  public final boolean isReconciled() {
    double difference;
    if (ColorPropertyKeys.enabled) {
      difference = 0.0D;
    } else {
      difference = AppProperty.roundNumber(this.transaction.getStatementBalance()) - AppProperty.roundNumber(AppProperty.roundNumber(this.runningBalance) + AppProperty.roundNumber(this.transaction.getAmount()));

      difference = AppProperty.roundNumber(difference);
    }

    return difference == 0.0D;
  }
}
