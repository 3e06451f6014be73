/*
 * Supplies the cell values for a table column. Each row item is read as a
 * LoanAccountOffsetPercentEdit, and its offset percent is wrapped in a SimpleDoubleProperty.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanAccountOffsetPercentEdit;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class OffsetPercentCellFactory implements Callback {
    private LinkedOffsetTableModel owner;

    OffsetPercentCellFactory(LinkedOffsetTableModel owner) {
    }


    /**
     * Each call builds a new property that holds only the percent at that moment. A row of any
     * other type throws ClassCastException.
     */
    public final Object call(Object features) {
        return new SimpleDoubleProperty(new Double(((LoanAccountOffsetPercentEdit)((TableColumn.CellDataFeatures)features).getValue()).getOffsetPercent()));
    }

    private static ObservableValue offsetPercentProperty(TableColumn.CellDataFeatures cellDataFeatures) {
        return new SimpleDoubleProperty(new Double(((LoanAccountOffsetPercentEdit)cellDataFeatures.getValue()).getOffsetPercent()));
    }
}
