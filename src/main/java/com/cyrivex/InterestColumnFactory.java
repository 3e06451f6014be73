/*
 * Computes the interest column's value for each LoanDateBalance row as getInterestWithAdj() minus
 * getRawPeriodBalance(), returned in a new double property.
 */
package com.cyrivex;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

final class InterestColumnFactory implements Callback
{
	private IncreaseRepaymentsColumns table;

	InterestColumnFactory(IncreaseRepaymentsColumns paramContext) {
	}

	private static ObservableValue interestValue(TableColumn.CellDataFeatures paramCellDataFeatures)
	{
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)paramCellDataFeatures.getValue()).getInterestWithAdj() - ((LoanDateBalance)paramCellDataFeatures.getValue()).getRawPeriodBalance()).doubleValue());
	}

	@Override
	public Object call(Object paramObject) {
		// The value is derived from two getters on the same row item, e.g. 120.50 with 20.50 gives
		// 100.0. A row item of another type fails the cast.
		TableColumn.CellDataFeatures localCellDataFeatures = (TableColumn.CellDataFeatures)paramObject;
		return new SimpleDoubleProperty(new Double(((LoanDateBalance)localCellDataFeatures.getValue()).getInterestWithAdj() - ((LoanDateBalance)localCellDataFeatures.getValue()).getRawPeriodBalance()).doubleValue());
	}

}
