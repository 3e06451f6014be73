/*
 * Gives the days column its values by reading getDaysInPeriod from the row's LoanDateBalance and
 * wrapping it in a new SimpleIntegerProperty on each call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the days column
 */

final class DaysValueFactory2 
implements Callback {

	private ReportTableModel model;

DaysValueFactory2(ReportTableModel model) {
}

private static ObservableValue daysValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	int value;

	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getDaysInPeriod();
	
	return new SimpleIntegerProperty(new Integer(value));
}


public final Object call(Object pro) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	int value;

	cd = (TableColumn.CellDataFeatures)pro;
	
	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getDaysInPeriod();
	
	// The boxing into Integer unboxes straight back, so the property simply holds the day count,
	// which format2 shows for column 4 through toString.
	return new SimpleIntegerProperty(new Integer(value));
}

}
