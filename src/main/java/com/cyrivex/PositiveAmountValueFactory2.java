/*
 * Supplies the cell value that TransactionTableData2 assigns to column 3. For an ordinary loan
 * transaction with a negative amount, it wraps that amount in a new SimpleDoubleProperty. Interest
 * rows, balance rows, zero and positive amounts yield 0.0 instead.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class PositiveAmountValueFactory2 implements Callback {
    /**
     * Overwritten on every call before it is read, so it keeps no state between rows.
     */
    private double amount;
    private TransactionTableData2 tableData;

    PositiveAmountValueFactory2(TransactionTableData2 data) { tableData = data; }

    private ObservableValue positiveAmountValue(TableColumn.CellDataFeatures features) {
        ObservableValue val;

        if (!(features.getValue() instanceof LoanInterestTransaction) && !(features.getValue() instanceof LoanBalanceTransaction) && AppProperty.isNegative(((LoanTransaction)features.getValue()).getAmount())) {
            amount = ((LoanTransaction)features.getValue()).getAmount();
        }
        else {
            amount = 0.0;
        }
        val = new SimpleDoubleProperty(amount);
        return val;
    }

    /**
     * Called by the table once per row with that row's CellDataFeatures. A row item that is not a
     * LoanTransaction throws ClassCastException at the cast.
     */
    public Object call(Object obj) {
        ObservableValue val;

        // Example: -12.5 yields -12.5. Zero, 12.5 and interest or balance rows yield 0.0, which
        // format2's column 3 shows as empty because it checks the row's own amount.
        if (!(((TableColumn.CellDataFeatures)obj).getValue() instanceof LoanInterestTransaction) && !(((TableColumn.CellDataFeatures)obj).getValue() instanceof LoanBalanceTransaction) && AppProperty.isNegative(((LoanTransaction)((TableColumn.CellDataFeatures)obj).getValue()).getAmount())) {
            amount = ((LoanTransaction)((TableColumn.CellDataFeatures)obj).getValue()).getAmount();
        }
        else {
            amount = 0.0;
        }

        val = new SimpleDoubleProperty(amount);
        return val;
    }
}
