/*
 * Supplies the date column's cell value: each call casts the row's cell-data features, reads the
 * LoanInterestRate's millisecond date and wraps it as a java.util.Date in an object property,
 * which RateColumn later formats with the application date format.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DateCellValueFactory
implements Callback
{
    private InterestRateTableData tableData;

    DateCellValueFactory(InterestRateTableData tableData)
    {
    }

    public final Object call(Object dataFeatures)
    {
        return buildDateProperty(
            ((TableColumn.CellDataFeatures)dataFeatures)
        );
    }

    private static ObservableValue buildDateProperty(TableColumn.CellDataFeatures
            cellDataFeatures)
    {
        return new SimpleObjectProperty(
            new Date(((LoanInterestRate)cellDataFeatures
                .getValue()).getDateMs()));
    }
}
