/*
 * Gives the period start date column its values by wrapping a Date built from the row's
 * getPeriodStart in a new SimpleObjectProperty on each call.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the period start date column
 */

final class StartDateValueFactory2 
implements Callback {

	private ReportTableModel model;

StartDateValueFactory2(ReportTableModel model) {
}

private static ObservableValue startDateValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	Date aDate;

	loanBal = (LoanDateBalance)cd.getValue();
	aDate = new Date(loanBal.getPeriodStart());
	
	return new SimpleObjectProperty(aDate);
}


public final Object call(Object pro) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	Date aDate;

	cd = (TableColumn.CellDataFeatures)pro;
	
	loanBal = (LoanDateBalance)cd.getValue();
	// Column 2 in format2 casts the value to Date and formats it with the app date format, so the
	// value must stay a Date.
	aDate = new Date(loanBal.getPeriodStart());
	
	return new SimpleObjectProperty(aDate);
}

}
