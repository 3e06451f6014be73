/*
 * Gives the offset interest column its values by reading the row's getOffsetInterest and wrapping
 * it in a new SimpleDoubleProperty on each call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the offset interest column
 */

final class InterestValueFactory 
implements Callback {

	private double value;
	private ReportTableModel model;

InterestValueFactory(ReportTableModel model) {
}

private static ObservableValue interestValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	double value;

	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getOffsetInterest();
	
	return new SimpleDoubleProperty(value);
}


public final Object call(Object cdp) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	double value;

	cd = (TableColumn.CellDataFeatures)cdp;
	
	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getOffsetInterest();
	
	// For column 8, format2 casts this to Double and formats it, or shows nothing when the row's
	// hasOverride is true.
	return new SimpleDoubleProperty(value);
}

}
