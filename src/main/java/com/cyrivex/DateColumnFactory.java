/*
 * Feeds a date column: for each LoanDateBalance row it builds a new Date from getDate() and wraps
 * it in an object property that the column renders.
 */
package com.cyrivex;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DateColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	DateColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue dateValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleObjectProperty(new Date(((LoanDateBalance)paramCellDataFeatures.getValue()).getDate()));
	}

	@Override
	public Object call(Object paramObject) {
		// A row item that is not a LoanDateBalance makes the cast throw. A new Date and property
		// are created on every call, so the cell holds a copy that is not linked to the row.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleObjectProperty(new Date(((LoanDateBalance)localCellDataFeatures.getValue()).getDate()));
	}

}
