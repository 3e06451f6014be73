/*
 * Supplies cell values for one table column whose rows are String arrays, each call returning the
 * element at the column index fixed at construction.
 */
package com.cyrivex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class SummaryColumnValueFactory implements Callback<CellDataFeatures<String[], String>,
	ObservableValue<String>> {
	private int columnIndex;
	private LoanSummaryTablePanel panel;

	SummaryColumnValueFactory(LoanSummaryTablePanel dtp,
			int colIndex) {
		this.columnIndex = colIndex;
	}

	private ObservableValue getCellValue(CellDataFeatures<String[], String> cd) {
		// A fresh property is built per call from the current array element, so it does not track
		// later edits; an index beyond the row's length throws.
		return new SimpleStringProperty((String) cd.getValue()[this.columnIndex]);
	}

	@Override
	public final ObservableValue<String> call(CellDataFeatures<String[], String> p) {
		return this.getCellValue(p);
	}
}
