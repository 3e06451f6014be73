/*
 * Supplies the cell values for a description column by wrapping each row's LoanTransaction
 * description in a string property.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DescColumnValueFactory2 implements Callback {
    private TransactionTableData2 tableData;

    DescColumnValueFactory2(TransactionTableData2 data) {}

    private static ObservableValue descValue(TableColumn.CellDataFeatures features) {
        ObservableValue val;

        val = new SimpleStringProperty(((LoanTransaction)features.getValue()).getDesc());
        return val;
    }

    public Object call(Object obj) {
        ObservableValue val;

        // The property is a new copy of the text at the time of the call, so later changes to the
        // description only appear once the cell is refreshed.
        val = new SimpleStringProperty(((LoanTransaction)((TableColumn.CellDataFeatures)obj).getValue()).getDesc());
        return val;
    }
}
