/*
 * Gives the transaction date column its values by wrapping a Date built from the row's
 * LoanDateBalance in a new SimpleObjectProperty on each call.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * cell value factory for the transaction date column
 */

final class DateValueFactory3 
implements Callback {

	private ReportTableModel model;

DateValueFactory3(ReportTableModel model) {
}

private static ObservableValue dateValue(TableColumn.CellDataFeatures cd) {
	LoanDateBalance loanBal;
	Date aDate;
	
	loanBal = (LoanDateBalance)cd.getValue();
	aDate = new Date(loanBal.getTransactionDate());
	
	return new SimpleObjectProperty(aDate);
}

public final Object call(Object pro) {
	TableColumn.CellDataFeatures cd;
	LoanDateBalance loanBal;
	Date aDate;
	
	cd = (TableColumn.CellDataFeatures)pro;
	
	loanBal = (LoanDateBalance)cd.getValue();
	// The cell must hold a Date, because ReportCellFactory.format2 casts column 0 values to Date
	// before formatting them with the app date format.
	aDate = new Date(loanBal.getTransactionDate());
	
	return new SimpleObjectProperty(aDate);
}

}
