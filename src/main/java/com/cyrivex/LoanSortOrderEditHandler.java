/*
 * Commits a sort-order cell edit to the loan transaction in the edited row. Interest and balance
 * transactions are skipped. For any other transaction it stores the new Integer value and queues a
 * LoanSortOrderUpdateTask on the JavaFX thread. Unlike the category edit, the task gets only this
 * handler and the transaction, not the edit event.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;

final class LoanSortOrderEditHandler implements EventHandler {
    /**
     * Package-visible and final, so the queued update task can reach the owning table through this
     * handler.
     */
    final LoanTransactionTable panel;

    LoanSortOrderEditHandler(LoanTransactionTable p) {
        panel = p;
    }

    private void applySortOrder(TableColumn.CellEditEvent e) {
        LoanTransaction t;

        t = (LoanTransaction)e.getTableView().getItems().get(e.getTablePosition().getRow());
        if (t instanceof LoanInterestTransaction || t instanceof LoanBalanceTransaction) {
            // do nothing
        }
        else {
            t.setSortOrder((Integer)e.getNewValue());
            Platform.runLater(new LoanSortOrderUpdateTask(this, t));
        }
    }

    @Override
    public void handle(Event e) {
        LoanTransaction t;

        t = (LoanTransaction)((TableColumn.CellEditEvent)e).getTableView().getItems().get(((TableColumn.CellEditEvent)e).getTablePosition().getRow());
        // Interest and balance rows keep their sort order: the edit is not stored and no update
        // task is queued.
        if (t instanceof LoanInterestTransaction || t instanceof LoanBalanceTransaction) {
            // do nothing
        }
        else {
            // The new cell value is cast to Integer, so the column's editor must produce Integer
            // values or the cast throws.
            t.setSortOrder((Integer)((TableColumn.CellEditEvent)e).getNewValue());
            Platform.runLater(new LoanSortOrderUpdateTask(this, t));
        }
    }
}
