/*
 * Supplies the values for a column by reading getExtraInterest() from each LoanDateBalance row and
 * wrapping the number in a new double property.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class OffsetYearlyRateColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	OffsetYearlyRateColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue offsetYearlyRateValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getExtraInterest()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The argument must be a CellDataFeatures for a LoanDateBalance row or the casts throw.
		// The property holds the value read at this moment and is not bound to the row afterwards.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getExtraInterest()).doubleValue());
	}

}
