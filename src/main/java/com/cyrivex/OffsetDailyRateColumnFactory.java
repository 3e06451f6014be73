/*
 * Provides a column's cell values by reading getAdjustment() from each LoanDateBalance row and
 * returning it in a new double property.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class OffsetDailyRateColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	OffsetDailyRateColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue offsetDailyRateValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getAdjustment()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The row item must be a LoanDateBalance or the cast throws ClassCastException. Each
		// request yields a new property holding a copy of the value, not a binding to the row.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getAdjustment()).doubleValue());
	}

}
