/*
 * Supplies the cell values for a category column by wrapping each row's LoanTransaction category
 * in an observable property.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class CategoryColumnValueFactory2 implements Callback {
    private TransactionTableData2 tableData;

    CategoryColumnValueFactory2(TransactionTableData2 data) {}

    private static ObservableValue categoryValue(TableColumn.CellDataFeatures features) {
        ObservableValue val;
        
        val = new SimpleObjectProperty(((LoanTransaction)features.getValue()).getCategory());
        return val;
    }

    public Object call(Object obj) {
        ObservableValue val;

        // Every row item must be a LoanTransaction, or the cast throws ClassCastException. A
        // transaction with no category gives a property holding null, which shows as an empty
        // cell.
        val = new SimpleObjectProperty(((LoanTransaction)((TableColumn.CellDataFeatures)obj).getValue()).getCategory());
        return val;
    }
}
