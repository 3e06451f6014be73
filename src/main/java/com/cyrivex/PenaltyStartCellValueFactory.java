/*
 * Supplies the penalty start amount column's cell value: the row's LoanInterestRate gives its
 * penalty rate start amount when penalty rates apply and 0.0 otherwise, wrapped in a
 * SimpleDoubleProperty that RateColumn formats as a plain number.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class PenaltyStartCellValueFactory
implements Callback
{
    /**
     * Overwritten on each call before use, so it only holds the last row's amount.
     */
    private double penaltyStartAmount;
    private InterestRateTableData tableData;

    PenaltyStartCellValueFactory(InterestRateTableData tableData)
    {
    }

    public final Object call(Object dataFeatures)
    {
        return buildPenaltyStartProperty(
            ((TableColumn.CellDataFeatures)dataFeatures)
        );
    }

    private ObservableValue buildPenaltyStartProperty(TableColumn.CellDataFeatures
            cellDataFeatures)
    {
        if (!((LoanInterestRate)cellDataFeatures
            .getValue()).penaltyRatesApply())
        {
            // A non-null 0.0 still reaches the cell; the blank display comes from RateColumn
            // checking penaltyRatesApply again.
            penaltyStartAmount = 0.0d;
        }
        else
        {
            penaltyStartAmount =
                ((LoanInterestRate) cellDataFeatures.getValue())
                    .getPenaltyRateStartAmount();
        }
        return new SimpleDoubleProperty(
            penaltyStartAmount);
    }
}
