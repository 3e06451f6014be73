/*
 * Supplies the penalty rate column's cell value from the row's LoanInterestRate: 0.0 when penalty
 * rates do not apply to that rate, the stored penalty rate otherwise, wrapped in a
 * SimpleDoubleProperty.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class PenaltyRateCellValueFactory
implements Callback
{
    /**
     * Scratch field overwritten on each call, so it only reflects the last row built.
     */
    private double penaltyRate;
    private InterestRateTableData tableData;

    PenaltyRateCellValueFactory(InterestRateTableData tableData)
    {
    }

    public final Object call(Object dataFeatures)
    {
        return buildPenaltyRateProperty(
            ((TableColumn.CellDataFeatures)dataFeatures)
        );
    }

    private ObservableValue buildPenaltyRateProperty(TableColumn.CellDataFeatures
            cellDataFeatures)
    {
        // Zero unless penalty rates apply.
        if (!((LoanInterestRate)cellDataFeatures
            .getValue()).penaltyRatesApply())
        {
            // The zero still reaches the cell as a Double; RateColumn's penalty cases check
            // penaltyRatesApply again and show an empty string for such rows.
            penaltyRate = 0.0;
        }
        else
        {
            penaltyRate = ((LoanInterestRate)cellDataFeatures
                .getValue()).getPenaltyRate();
        }

        return new SimpleDoubleProperty(
            penaltyRate);
    }
}
