/*
 * A table cell that shows one field of a loan transaction as text and builds its inline CSS.
 * updateItem stores the row's transaction in the shared factory and asks the factory's format2 for
 * the text. It then appends style fragments to the factory's buffer, chosen by column index and by
 * whether the row is an interest or balance transaction. Last, it applies that buffer as the
 * cell's style.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

public final class LoanTransactionCell extends DragTableCell {
    /**
     * Every cell created by the same factory shares this one instance, so each update overwrites
     * the factory's transaction field with this cell's row.
     */
    private LoanTransactionCellFactory factory;

    protected LoanTransactionCell(LoanTransactionCellFactory delegate) {
        super(delegate);
        factory = delegate;
    }

    @Override
    public void updateItem(Object item, boolean empty) {
        boolean isInterestTransaction;
        boolean isBalanceTransaction;

        super.updateItem(item, empty);

        // Empty or null cells return right after the superclass update, so neither text nor style
        // is touched here.
        if (empty || item == null) { return; }

        if (getTableRow() != null) {
            // The row's transaction is passed to format2 as its item and drives the interest and
            // balance checks below.
            factory.transaction = (LoanTransaction)getTableRow().getItem();
        }
        else {
            factory.transaction = null;
        }

        if (!empty && item != null && factory.transaction != null) {
            // Columns 1 and 6, and any other index, get no text from this switch.
            switch (factory.columnIndex) {
                case 0: // date
                case 2: // desc
                case 3: // debit
                case 4: // credit
                case 5: // balance
                    setText(factory.format2(item, factory.columnIndex, factory.transaction));
                    break;

                default:
                    break;
            }
        }

        if (!empty && factory.transaction != null) {
            isInterestTransaction = factory.transaction instanceof LoanInterestTransaction;
            isBalanceTransaction = factory.transaction instanceof LoanBalanceTransaction;
            // Balance column: it is always bold and interest rows are blanked. Rows the panel's
            // validator does not reconcile get a red border and text. Reconciled balance rows take
            // the panel's balance colour when one is set.
            if (factory.columnIndex == 5) {
                factory.buffer.append("-fx-font-weight: bold;");
                if (isInterestTransaction) {
                    setText("");
                }
                else if (!factory.panel.transactionValidator.isReconciled(factory.transaction)) {
                    factory.buffer.append("-fx-border-color: red;");
                    factory.buffer.append("-fx-text-fill: red;");
                }
                else {
                    if (isBalanceTransaction && factory.panel.balanceColor != null) {
                        factory.buffer.append("-fx-text-fill: " + factory.panel.balanceColor + ";");
                    }
                }
            }
            else if (factory.columnIndex == 2) {
                if (isBalanceTransaction) {
                    factory.buffer.append("-fx-font-weight: bold;");
                    if (isBalanceTransaction && factory.panel.balanceColor != null) {
                        factory.buffer.append("-fx-text-fill: " + factory.panel.balanceColor + ";");
                    }
                }
                else if (isInterestTransaction && factory.panel.interestColor != null) {
                    factory.buffer.append("-fx-text-fill: " + factory.panel.interestColor + ";");
                }
            }
            else if (isBalanceTransaction) {
                if (isBalanceTransaction && factory.panel.balanceColor != null) {
                    factory.buffer.append("-fx-text-fill: " + factory.panel.balanceColor + ";");
                }
            }
            else if (isInterestTransaction && factory.panel.interestColor != null) {
                factory.buffer.append("-fx-text-fill: " + factory.panel.interestColor + ";");
            }
        }
        // An empty buffer sets the style to null, so no inline style is left from an earlier row.
        if (factory.buffer.length() > 0) {
            setStyle(factory.buffer.toString());
        }
        else {
            setStyle(null);
        }
    }
}
