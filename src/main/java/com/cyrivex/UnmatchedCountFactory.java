package com.cyrivex;

import com.cyrivex.loan.data.account.LoanStatement;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/** For each row, create a JavaFX property to value the cell within a column. */
final class UnmatchedCountFactory implements Callback {

    private StatementTableController owner;


    UnmatchedCountFactory (StatementTableController owner) {
        this.owner = owner;
    }


/** Extract, observe, and return the statement value that was more generically stored as an object. */
    private static ObservableValue unmatchedProperty(TableColumn.CellDataFeatures cell) {
        // The number of unmatched transactions is copied into an unbound integer property. A row
        // item that is not a LoanStatement makes this cast throw.
        return new SimpleIntegerProperty(new Integer(((LoanStatement)cell.getValue()).getNumOfUnmatchedTransactions()));
    } // unmatchedProperty()


/** Return a property that is associated with this specific row's statement. */
    @Override public final Object call(Object cell) {
        return unmatchedProperty((TableColumn.CellDataFeatures)cell);
    } // call()
}
