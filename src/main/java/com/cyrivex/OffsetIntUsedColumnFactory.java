/*
 * Gives a table column the getRawPeriodBalance() value of each LoanDateBalance row, in a new
 * double property built on every call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class OffsetIntUsedColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	OffsetIntUsedColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue offsetIntUsedValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getRawPeriodBalance()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// Casting requires the column's row items to be LoanDateBalance objects; others throw
		// ClassCastException. The returned property is an unbound copy, so the cell only changes
		// when the table asks for the value again.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getRawPeriodBalance()).doubleValue());
	}

}
