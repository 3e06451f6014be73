/*
 * Gives a table column the getPenalty() value of each LoanDateBalance row, wrapped in a fresh
 * double property for every cell request.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class DailyRateColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	DailyRateColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue dailyRateValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getPenalty()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The casts assume the row item is a LoanDateBalance; any other item throws
		// ClassCastException. The property is a snapshot and is not bound to the row, so the row
		// must be requested again to refresh.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getPenalty()).doubleValue());
	}

}
