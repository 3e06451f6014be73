/*
 * Runs after a sort-order edit on a loan transaction: it selects that transaction in the table
 * panel, redraws the columns, then notifies the transaction's observers.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanTransaction;

final class LoanSortOrderUpdateTask implements Runnable {
    private LoanTransaction statement;
    private LoanSortOrderEditHandler handler;

    LoanSortOrderUpdateTask(LoanSortOrderEditHandler editHandler, LoanTransaction lstmt) {
        handler = editHandler;
        statement = lstmt;
    }

    @Override
    public void run() {
        handler.panel.selectItem(statement);
        handler.panel.refreshColumns();
        statement.getMonitor().notifyAllObservers();
    }
}
