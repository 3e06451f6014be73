/*
 * Feeds a table column with the getOffsetAmount() value of each LoanDateBalance row, returned in a
 * new double property for every call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class YearlyRateColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	YearlyRateColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue yearlyRateValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getOffsetAmount()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The row item is cast to LoanDateBalance, so the column must hold only such rows or this
		// throws. The property copies the value rather than binding to it, so the table must
		// request it again to show changes.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getOffsetAmount()).doubleValue());
	}

}
