/*
 * Supplies a table column with each LoanDateBalance row's getExtraPayment() amount, wrapped in a
 * new double property per call.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class OffsetBalanceColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	OffsetBalanceColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue offsetBalanceValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getExtraPayment()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The argument is cast to CellDataFeatures and its item to LoanDateBalance, so any other
		// row type throws. The property copies the amount once and does not follow later changes
		// to the row.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getExtraPayment()).doubleValue());
	}

}
