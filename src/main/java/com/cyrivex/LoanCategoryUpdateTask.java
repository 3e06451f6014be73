/*
 * Finishes one edit of a loan transaction's category cell. It selects that transaction in the
 * table panel, redraws the columns and notifies the transaction's observers, then may start
 * auto-matching.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.scene.control.TableColumn;

final class LoanCategoryUpdateTask implements Runnable {
    private LoanTransaction transaction;
    private TableColumn.CellEditEvent event;
    private LoanCategoryEditHandler handler;

    LoanCategoryUpdateTask(LoanCategoryEditHandler editHandler, LoanTransaction lstmt,  TableColumn.CellEditEvent e) {
        handler = editHandler;
        transaction = lstmt;
        event = e;
    }

    @Override
    public void run() {
        handler.panel.selectItem(transaction);
        handler.panel.refreshColumns();
        transaction.getMonitor().notifyAllObservers();

        LoanTransactionPanel2 properties;
        // Auto-match runs only when the edit left a non-null value and a LoanTransactionPanel2 is
        // stored under this app property key. Clearing the category skips it.
        if (event.getNewValue() != null && (properties = (LoanTransactionPanel2)handler.panel.appProperty.get("PROP_LTP_LTP")) != null) {
            properties.runAutoMatch();
        }
    }
}
