/*
 * Supplies the cell values for a date column by turning each row's LoanTransaction date number
 * into a java.util.Date.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DateColumnValueFactory2 implements Callback {
    private TransactionTableData2 tableData;

    DateColumnValueFactory2(TransactionTableData2 data) {}

    private static ObservableValue dateValue(TableColumn.CellDataFeatures features) {
        ObservableValue val;

        val = new SimpleObjectProperty(new Date(((LoanTransaction)features.getValue()).getDate()));
        return val;
    }

    public Object call(Object obj) {
        ObservableValue val;

        // The number from getDate is read by Date(long) as milliseconds since the epoch, so 0
        // becomes the epoch itself. A new property is made on each call and is not bound to the
        // transaction.
        val = new SimpleObjectProperty(new Date(((LoanTransaction)((TableColumn.CellDataFeatures)obj).getValue()).getDate()));
        return val;
    }
}
