/*
 * Supplies the values for one table column: for each LoanDateBalance row it returns a new double
 * property holding that row's getBalance() result, which the column then displays.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class BalanceColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	BalanceColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue balanceValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getBalance()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The untyped argument must be a CellDataFeatures whose row item is a LoanDateBalance, or
		// the casts throw ClassCastException; each call builds an unbound property, so later
		// changes to the row don't update the cell.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getBalance()).doubleValue());
	}

}
