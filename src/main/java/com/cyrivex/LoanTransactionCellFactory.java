/*
 * Creates LoanTransactionCell instances for one column and turns raw column values into display
 * text. call and createCell each return a new cell bound to this factory. That cell stores its row
 * in the transaction field and calls format2, which picks a formatter by column index and
 * transaction kind.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

final class LoanTransactionCellFactory extends ColumnCellFactory {
    /**
     * Written by whichever cell of this factory updated last.
     */
    LoanTransaction transaction;
    /**
     * Table panel that supplies the validator and the balance and interest colours the cells read.
     */
    final LoanTransactionTable panel;

    public LoanTransactionCellFactory(LoanTransactionTable loanTXTPani, int columnIndex, TableColumn tableColumn, ColumnSpec columnSpec) {
        super(columnIndex, tableColumn, columnSpec);
        panel = loanTXTPani;
    }

    @Override
    public TableCell createCell() {
        return new LoanTransactionCell(this);
    }

    @Override
    public String format2(Object value, int column_index, Object item) {
        Date date;
        String formatted_number;
        boolean isInterestTransaction;
        boolean isBalanceTransaction;
        LoanTransaction lstmt;

        // A null value or a null row formats to empty text.
        if (value == null || item == null) {
            return("");
        }
        else {
            lstmt = (LoanTransaction) item;
            isInterestTransaction = lstmt instanceof LoanInterestTransaction;
            isBalanceTransaction = lstmt instanceof LoanBalanceTransaction;
            switch (column_index) {
                case 0: // date
                    date = (Date)value;
                    return(AppProperty.getDateFormat().format(date));

                case 2: // description
                    return(value.toString());

                // Shows a signed amount only for ordinary rows whose own amount is negative. For
                // example, -25.0 goes through formatSignedNumber, while 25.0, interest rows and
                // balance rows give "".
                case 3: // negative amount
                    formatted_number = "";
                    if (!isInterestTransaction && !isBalanceTransaction && AppProperty.isNegative(lstmt.getAmount())) {
                        formatted_number = AppProperty.formatSignedNumber(((Double)value).doubleValue());
                    }
                    return(formatted_number);

                // Shows an unsigned amount for ordinary rows whose amount is non-negative. A zero
                // amount therefore appears here and not in column 3.
                case 4: // positive amount
                    formatted_number = "";
                    if (!isInterestTransaction && !isBalanceTransaction && AppProperty.isNonNegative(lstmt.getAmount())) {
                        formatted_number = AppProperty.formatNumber(((Double)value).doubleValue());
                    }
                    return(formatted_number);

                case 5: // balance
                    // Interest rows show a blank balance; every other row's balance is formatted
                    // unsigned.
                    if (isInterestTransaction) {
                        return("");
                    }
                    else {
                        return(AppProperty.formatNumber(((Double)value).doubleValue()));
                    }

                // Column 1, column 6 and any other index format to empty text.
                default:
                    return("");
            }
        }
    }

    @Override
    public Object call(Object obj) {
        return createCell();
    }
}
