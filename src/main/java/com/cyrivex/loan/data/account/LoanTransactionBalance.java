/*
 * Holds the opening and closing balance that LoanBalanceCalculator worked out for one transaction,
 * and checks that transaction against its statement balance. In calculated-balance mode every
 * entry counts as reconciled.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.AppFlags;
import com.cyrivex.app.prop.AppProperty;

final class LoanTransactionBalance {

    LoanTransaction transaction;
    double              openingBalance;
    double              closingBalance;

    private LoanBalanceCalculator owner;

    /**
     * Stores the transaction and both balances as given; the setters are private, so these values
     * stay as constructed.
     */
    public LoanTransactionBalance(LoanBalanceCalculator owner, LoanTransaction transaction, double openingBalance, double closingBalance) {

        this.transaction  = transaction;
        this.openingBalance = openingBalance;
        this.closingBalance = closingBalance;
    }

    private void setTransaction(LoanTransaction transaction) {

        this.transaction = transaction;
    }

    private LoanTransaction getTransaction() {

        return transaction;
    }

    private void setOpeningBalance(double balance) {

        openingBalance = balance;
    }

    public final double getOpeningBalance() {

        return openingBalance;
    }

    private void setClosingBalance(double balance) {

        closingBalance = balance;
    }

    public final double getClosingBalance() {

        return closingBalance;
    }

    public final boolean isReconciled() {

        // Outside calculated mode, the transaction is reconciled when its rounded statement
        // balance equals the rounded opening balance plus the rounded amount. Each term, and the
        // final difference, passes through AppProperty.round before the difference is compared
        // with zero.
        return AppFlags.useCalculatedBalance ?
                true : AppProperty.round(AppProperty.round(transaction.getStatementBalance()) - AppProperty.round(
                    AppProperty.round(openingBalance) + AppProperty.round(transaction.getAmount())
                )) == 0  ? true : false;
    }

    private double computeDifference() {

        // The same rounded difference that isReconciled compares with zero; it is 0 in calculated
        // mode.
        return AppFlags.useCalculatedBalance ?
                0 : AppProperty.round(AppProperty.round(transaction.getStatementBalance()) - AppProperty.round(
                    AppProperty.round(openingBalance) + AppProperty.round(transaction.getAmount())
                ));

    }

    private double expectedBalance() {

        // The balance the statement would show: the rounded opening balance plus the rounded
        // amount.
        return AppProperty.round(openingBalance) + AppProperty.round(transaction.getAmount());
    }
}
