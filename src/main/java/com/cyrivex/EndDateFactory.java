package com.cyrivex;

import com.cyrivex.loan.data.account.LoanStatement;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/** For each row, create a JavaFX property to value the cell within a column. */
final class EndDateFactory implements Callback {

    private StatementTableController owner;


    EndDateFactory (StatementTableController owner) {
        this.owner = owner;
    }


/** Extract, observe, and return the statement value that was more generically stored as an object. */
    private static ObservableValue endDateProperty(TableColumn.CellDataFeatures cell) {
        // The statement keeps its end as epoch milliseconds. Wrapping it in a Date gives the cell
        // a value that compares by time. The row item must be a LoanStatement or the cast throws.
        return new SimpleObjectProperty(new Date(((LoanStatement)cell.getValue()).getEndDateMs()));
    } // endDateProperty()


/** Return a property that is associated with this specific row's statement. */
    @Override public final Object call(Object cell) {
        return endDateProperty((TableColumn.CellDataFeatures)cell);
    } // call()
}
