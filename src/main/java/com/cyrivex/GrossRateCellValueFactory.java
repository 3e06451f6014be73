/*
 * Supplies the gross rate column's cell value by casting the row's features to a LoanInterestRate
 * and wrapping getGrossRate in a SimpleDoubleProperty, whose Double RateColumn later formats as a
 * percent.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class GrossRateCellValueFactory
implements Callback
{
    private InterestRateTableData tableData;

    GrossRateCellValueFactory(InterestRateTableData tableData)
    {
    }

    public final Object call(Object dataFeatures)
    {
        return buildGrossRateProperty(
            ((TableColumn.CellDataFeatures)dataFeatures)
        );
    }

    private static ObservableValue buildGrossRateProperty(TableColumn.CellDataFeatures
            cellDataFeatures)
    {
        // The Double wrapper is unwrapped straight away, so the property holds the raw gross rate.
        return new SimpleDoubleProperty(
            (new Double(
                ((LoanInterestRate)cellDataFeatures
                    .getValue()).getGrossRate())).doubleValue());
    }
}
