/*
 * Supplies the rate column's cell value by casting the row's features to a LoanInterestRate and
 * wrapping getRate in a SimpleDoubleProperty, which RateColumn later formats as a percent.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class RateCellValueFactory
implements Callback
{
    private InterestRateTableData tableData;

    RateCellValueFactory(InterestRateTableData tableData)
    {
    }

    public final Object call(Object dataFeatures)
    {
        return buildRateProperty(
            ((TableColumn.CellDataFeatures)dataFeatures)
        );
    }

    private static ObservableValue buildRateProperty(TableColumn.CellDataFeatures
            cellDataFeatures)
    {
        // The temporary Double is unboxed at once, so the property holds the rate unchanged.
        return new SimpleDoubleProperty(
            (new Double(
                ((LoanInterestRate)cellDataFeatures
                    .getValue()).getRate()).doubleValue()));
    }
}
