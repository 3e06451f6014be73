/*
 * Commits a category cell edit to the loan transaction in the edited row. It looks the transaction
 * up by the row index of the edit. Interest and balance transactions are left as they are. For any
 * other transaction it sets the new category and then queues a LoanCategoryUpdateTask on the
 * JavaFX thread, handing it this handler, the transaction and the edit event.
 */
package com.cyrivex;

import com.cyrivex.bank.category.Category;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn;

final class LoanCategoryEditHandler implements EventHandler {
    /**
     * Package-visible and final, so the queued task it is passed to can reach the owning table
     * through it.
     */
    final LoanTransactionTable panel;

    LoanCategoryEditHandler(LoanTransactionTable p) {
        panel = p;
    }

    private void applyCategory(TableColumn.CellEditEvent e) {
        LoanTransaction t;

        t = (LoanTransaction)e.getTableView().getItems().get(e.getTablePosition().getRow());
        if (t instanceof LoanInterestTransaction || t instanceof LoanBalanceTransaction) {
            // do nothing
        }
        else {
            t.setCategory((Category)e.getNewValue());
            Platform.runLater(new LoanCategoryUpdateTask(this, t, e));
        }
    }

    @Override
    public void handle(Event e) {
        LoanTransaction t;

        t = (LoanTransaction)((TableColumn.CellEditEvent)e).getTableView().getItems().get(((TableColumn.CellEditEvent)e).getTablePosition().getRow());
        // Interest and balance rows take no category edits: nothing is set and no update task is
        // queued.
        if (t instanceof LoanInterestTransaction || t instanceof LoanBalanceTransaction) {
            // do nothing
        }
        else {
            t.setCategory((Category)((TableColumn.CellEditEvent)e).getNewValue());
            // runLater queues the task until the current event handling returns, so the task
            // always sees the category already set on the transaction.
            Platform.runLater(new LoanCategoryUpdateTask(this, t, (TableColumn.CellEditEvent)e));
        }
    }
}
