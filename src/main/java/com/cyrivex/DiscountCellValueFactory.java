/*
 * Supplies the discount column's cell value: each call takes the LoanInterestRate behind the row
 * and wraps its discount in a SimpleDoubleProperty, so the cell receives a Double that RateColumn
 * formats as a percent.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DiscountCellValueFactory
implements Callback
{
    private InterestRateTableData tableData;

    DiscountCellValueFactory(InterestRateTableData tableData)
    {
    }

    public final Object call(Object dataFeatures)
    {
        return buildDiscountProperty(
            ((TableColumn.CellDataFeatures)dataFeatures)
        );
    }

    private static ObservableValue buildDiscountProperty(TableColumn.CellDataFeatures
            cellDataFeatures)
    {
        // Boxing into a Double and unboxing again leaves the discount value unchanged.
        return new SimpleDoubleProperty(
            (new Double(
                ((LoanInterestRate)cellDataFeatures
                    .getValue()).getDiscount()).doubleValue()));
    }
}
