package com.cyrivex.loan.data.account;

/**
 * A balance due for closing a LoanStatement (Statement's Closing Balance)
 */
public class LoanBalanceCloseTransaction extends LoanBalanceTransaction {

    static final long serialVersionUID = 1;

    public LoanBalanceCloseTransaction(LoanStatement period) {
        super(period);
    }

    public LoanBalanceCloseTransaction() {
        super();
    }

    /**
     * Sorts after entries with lower order values; the opening balance uses -1.
     */
    public int getSortOrder() {
        return 99;
    }

    /**
     * The date of this balance - which is set to the statements end date
     */
    public long getDate() {
        // Without a statement, the date and the balance below fall back to 0.
        if (period != null) {
            return period.getEndDateMs();
        } else {
            return 0;
        }
    }

    public double getStatementBalance() {
        if (period != null) {
            return period.getClosingBalance();
        } else {
            return 0;
        }
    }

    public String getDesc() {
        return "Statement Closing Balance";
    }

}
