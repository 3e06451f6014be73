package com.cyrivex.loan.data.account;

/**
 * A balance due for a LoanStatement (Statement's Opening Balance)
 */
public class LoanBalanceOpenTransaction extends LoanBalanceTransaction {

    static final long serialVersionUID = 1;

    public LoanBalanceOpenTransaction(LoanStatement period) {
        super(period);
    }

    public LoanBalanceOpenTransaction() {
        super();
    }

    /**
     * -1 sorts the opening balance ahead of entries with higher order values, such as the closing
     * balance's 99.
     */
    public int getSortOrder() {
        return -1;
    }

    /**
     * The date of this balance - which is set to the statements start date
     */
    public long getDate() {
        // With no statement the date is 0, the epoch, and the balance below is 0 too.
        if (period != null) {
            return period.getStartDateMs();
        } else {
            return 0;
        }
    }

    /**
     * The statement balance is the start balance for the period
     */
    public double getStatementBalance() {
        if (period != null) {
            return period.getOpeningBalance();
        } else {
            return 0;
        }
    }

    public String getDesc() {
        return "Statement Opening Balance";
    }

}
