/*
 * Gives the offset adjusted difference column its values by reading the row's
 * getOffsetAdjustedDifference and wrapping it in a new SimpleDoubleProperty on each call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the offset adjusted difference column
 */

final class ErrorValueFactory 
implements Callback {

	private double value;
	private ReportTableModel model;

ErrorValueFactory(ReportTableModel model) {
}

private static ObservableValue errorValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	double value;

	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getOffsetAdjustedDifference();
	
	return new SimpleDoubleProperty(value);
}


public final Object call(Object pro) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	double value;

	cd = (TableColumn.CellDataFeatures)pro;
	
	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getOffsetAdjustedDifference();
	
	// For column 7, format2 shows an empty cell when the row has an override and otherwise uses
	// formatNumber, and ReportTableCell styles this column bold red.
	return new SimpleDoubleProperty(value);
}

}
