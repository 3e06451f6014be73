/*
 * Gives the adjusted amount column its values. Each call takes the JavaFX cell data features,
 * casts the row item to LoanDateBalance, and wraps its getTotal in a new SimpleDoubleProperty.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the adjusted amount column
 */

final class AdjustedAmountValueFactory 
implements Callback {

	private ReportTableModel model;

AdjustedAmountValueFactory(ReportTableModel model) {
}

private static ObservableValue adjustedAmountValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	double value;

	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getTotal();
	
	return new SimpleDoubleProperty( (new Double(value)).doubleValue());
}


public final Object call(Object pro) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	double value;

	// The argument is untyped and cast directly, so anything other than CellDataFeatures over a
	// LoanDateBalance row throws ClassCastException.
	cd = (TableColumn.CellDataFeatures)pro;
	
	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getTotal();
	
	return new SimpleDoubleProperty( (new Double(value)).doubleValue());
}

}
