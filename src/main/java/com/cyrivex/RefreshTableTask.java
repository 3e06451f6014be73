/*
 * Refreshes a loan transaction table's columns; the table's reset queues it with
 * Platform.runLater.
 */
package com.cyrivex;

final class RefreshTableTask implements Runnable {
    private LoanTransactionTable table;

    RefreshTableTask(LoanTransactionTable table2) {
      table = table2;
    }

    /** Refreshes the table's columns. */
    @Override
    public final void run() {
      table.refreshColumns();
    }
}
