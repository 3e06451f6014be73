/*
 * Placeholder loan transaction that marks an opening or closing balance for the LoanStatement it
 * points to. It always counts as matched and gives an empty description to match against, so
 * statement matching and unmatched counts pass over it; toString shows the inherited description.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.AccountPropertyMarker;
import com.cyrivex.AppPropertyBinding;
import com.cyrivex.NoExportMarker;
import com.cyrivex.PlaceholderEvent;
import com.cyrivex.MarkerEvent;
import com.cyrivex.TransferMarker;

/**
 * A transaction with a balance due for a Period ie. Opening Balance and a
 * Closing Balance
 */
public class LoanBalanceTransaction extends LoanTransaction implements NoExportMarker,
                AppPropertyBinding, AccountPropertyMarker, PlaceholderEvent, TransferMarker,
                MarkerEvent {

    static final long serialVersionUID = 1;

    private static int openSortOrder = -1;

    private static int closeSortOrder = 99;

    protected LoanStatement period;

    public LoanBalanceTransaction(LoanStatement period) {
        super();
        this.period = period;
    }

    /**
     * Leaves period null until setPeriod is called.
     */
    public LoanBalanceTransaction() {
        super();
    }

    public void setPeriod(LoanStatement period) {
        this.period = period;
    }

    public LoanStatement getPeriod() {
        return period;
    }

    /**
     * Always true, so LoanStatement.getNumOfUnmatchedTransactions never counts a balance entry.
     */
    public boolean isMatched() {
        return true;
    }

    public String getDescToMatch() {
        return "";
    }

    public String toString() {
        return getDesc();
    }

}
