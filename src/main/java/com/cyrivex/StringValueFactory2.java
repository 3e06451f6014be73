/*
 * Gives the description column its values by wrapping the row's getDescription in a new
 * SimpleStringProperty on each call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the description column
 */

final class StringValueFactory2 
implements Callback {

	private ReportTableModel model;

StringValueFactory2(ReportTableModel model) {
}

private static ObservableValue stringValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	String value;

	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getDescription();
	
	return new SimpleStringProperty(value);
}


public final Object call(Object pro) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	String value;

	cd = (TableColumn.CellDataFeatures)pro;
	
	loanBal = (LoanDateBalance)cd.getValue();
	value = loanBal.getDescription();
	
	// A null description gives a null item, which ReportTableCell returns early on without setting
	// text; otherwise format2 shows it through toString for column 1.
	return new SimpleStringProperty(value);
}

}
