package com.cyrivex;

import com.cyrivex.loan.data.account.LoanStatement;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/** For each row, create a JavaFX property to value the cell within a column. */
final class NewChargesFactory implements Callback {

    private StatementTableController owner;


    NewChargesFactory (StatementTableController owner) {
        this.owner = owner;
    }


/** Extract, observe, and return the statement value that was more generically stored as an object. */
    private static ObservableValue newChargesProperty(TableColumn.CellDataFeatures cell) {
        return new SimpleDoubleProperty(new Double(((LoanStatement)cell.getValue()).getNewCharges()));
    } // newChargesProperty()


/** Return a property that is associated with this specific row's statement. */
    @Override public final Object call(Object cell) {
        // The argument must be the CellDataFeatures the table hands over for each row it shows.
        // Anything else fails the cast before the charges are read.
        return newChargesProperty((TableColumn.CellDataFeatures)cell);
    } // call()
}
