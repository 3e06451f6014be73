/*
 * Exposes a loan table row's transaction sort order as a SimpleIntegerProperty, with 0 for rows
 * that have no transaction. The row value is cast to a LoanDateBalance on each call, and the
 * static toSortOrderProperty computes the same value without any instance state.
 */
package com.cyrivex;

import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the sort order of a loan table row
 */
final class SortOrderValueFactory implements Callback
{
	private LoanTableModel panel;

	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	SortOrderValueFactory(LoanTableModel theTableModel)
	{
	}
	
	//	------------------------------------------------------------------------------
	//	Methods - implementations
    //	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		TableColumn.CellDataFeatures cdf = (TableColumn.CellDataFeatures)theCellDataFeatures;
		
		// The Integer is unboxed by the property constructor. E.g. sort order 3 yields 3, and a
		// row with no transaction yields 0, which ties with any transaction whose sort order is 0.
		return new SimpleIntegerProperty(new Integer(
				((LoanDateBalance)cdf.getValue()).getTransaction() == null
				? 0 : ((LoanDateBalance)cdf.getValue()).getTransaction().getSortOrder()
			));
	}

	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private static ObservableValue toSortOrderProperty(final CellDataFeatures theCellDataFeatures)
	{
		// Being static, it reads no fields and gives the same result as call for the same cell
		// data.
		return new SimpleIntegerProperty(new Integer(
				   ((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() == null
				   ? 0 : ((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction().getSortOrder()
			));
	}
}
