/*
 * Cell value factory for an interest rate table column. Each call wraps the row's positive-balance
 * rate in a new SimpleDoubleProperty, or wraps 0.0 when the owner's current account is an offset
 * account.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class PositiveBalRateColumnFactory implements Callback {
    /**
     * Holds only the result of the latest call and is overwritten on every cell request.
     */
    private double computedBalRate;
    private InterestRateTableData owner;

    PositiveBalRateColumnFactory(final InterestRateTableData tableData) { this.owner = tableData; }

    private ObservableValue computeBalRate(final TableColumn.CellDataFeatures features) {
        // offset accounts show no positive balance rate
        if ((LoanAccount) this.owner.current != null && ((LoanAccount) this.owner.current).isOffsetAccount()) { this.computedBalRate = 0.0; }
        else {
            this.computedBalRate = ((LoanInterestRate)features.getValue()).getPositiveBalRate();
        }
        return new SimpleDoubleProperty(this.computedBalRate);
    }

    /**
     * Table cells pass CellDataFeatures whose value must be a LoanInterestRate.
     */
    @Override public final Object call(final Object cellDataFeatures) { return computeBalRate((TableColumn.CellDataFeatures)cellDataFeatures); }
}
