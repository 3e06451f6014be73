/*
 * Supplies the cell values for a balance column. For each row item it asks the validator held by
 * the table data's panel for that item's balance.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class BalanceColumnValueFactory implements Callback {
    private double balance;
    private TransactionTableData2 tableData;

    BalanceColumnValueFactory(TransactionTableData2 data) { tableData = data; }
    
    private ObservableValue balanceValue(TableColumn.CellDataFeatures features) {
        ObservableValue val;

        val = new SimpleDoubleProperty(new Double(tableData.panel.transactionValidator.getBalance(features.getValue())).doubleValue());
        return val;
    }

    public Object call(Object obj) {
        ObservableValue val;

        // Each call builds a new, unbound SimpleDoubleProperty, so the cell holds the balance as
        // it was when the cell was filled, and it only changes when the table asks for the value
        // again.
        val = new SimpleDoubleProperty(new Double(tableData.panel.transactionValidator.getBalance(((TableColumn.CellDataFeatures)obj).getValue())).doubleValue());
        return val;
    }
}
