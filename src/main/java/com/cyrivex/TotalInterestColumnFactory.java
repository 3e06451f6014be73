/*
 * Supplies a column with each LoanDateBalance row's getRawInterest() total, wrapped in a new
 * double property for every cell request.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class TotalInterestColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	TotalInterestColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue totalInterestValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getRawInterest()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The casts require a CellDataFeatures whose item is a LoanDateBalance; any other type
		// throws. The property is built fresh and unbound, so it reflects the row only as it was
		// when called.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getRawInterest()).doubleValue());
	}

}
