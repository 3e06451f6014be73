/*
 * Supplies the cell values for a sort-order column by wrapping each row's LoanTransaction sort
 * order in an integer property.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class SortOrderColumnValueFactory implements Callback {
    private TransactionTableData2 tableData;

    SortOrderColumnValueFactory(TransactionTableData2 data) {}

    private static ObservableValue sortOrderValue(TableColumn.CellDataFeatures features) {
        ObservableValue val;

        val = new SimpleIntegerProperty(new Integer(((LoanTransaction)features.getValue()).getSortOrder()));
        return val;
    }

    public Object call(Object obj) {
        ObservableValue val;

        // SimpleIntegerProperty is an ObservableValue of Number, not of Integer, so the column it
        // feeds must be typed for Number values. Each call builds a new, unbound property.
        val = new SimpleIntegerProperty(new Integer(((LoanTransaction)((TableColumn.CellDataFeatures)obj).getValue()).getSortOrder()));
        return val;
    }
}
