package com.cyrivex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Callback used for column values. It returns the entry of the row's
 * string array at its column index.
 */
final class ColumnValueCallback implements Callback {

	// instance variables

	/**
	 * the owning table controller (not assigned).
	 */
	private RepaymentTableController controller;
	/**
	 * instance variable holding the colindex
	 */
	private int columnIndex;

	/**
	 * constructor
	 * @param table
	 * @param id
	 */
	ColumnValueCallback(RepaymentTableController table,
			                     int id                        ) {
		columnIndex = id;
		return;
	}

	private ObservableValue ov(TableColumn.CellDataFeatures p) {
		return(new SimpleStringProperty
				(((String[]) p.getValue())[columnIndex]));
	}

	/**
	 * return a SimpleStringProperty.
	 * 
	 */
	@Override
	public final Object call(Object param) {
		// The raw Callback passes the parameter as Object, so this cast throws ClassCastException
		// if the callback is given anything other than cell data features.
		TableColumn.CellDataFeatures p = (TableColumn.CellDataFeatures) param;
		// Each row must be a String[] longer than columnIndex. A new property is made per call, so
		// later changes to the array are not reflected.
		return(new SimpleStringProperty
				(((String[]) p.getValue())[columnIndex]));
	} // end of callback method

}
