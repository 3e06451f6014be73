/*
 * Exposes a loan table row's description as a SimpleStringProperty, reading the row value as a
 * LoanDateBalance each time. The static toStringProperty builds the same property from a typed
 * CellDataFeatures.
 */
package com.cyrivex;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the description of a loan table row
 */
final class StringValueFactory implements Callback
{
	private LoanTableModel panel;

	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	StringValueFactory(LoanTableModel theTableModel)
	{
	}
	
	//	------------------------------------------------------------------------------
	//	Methods - implementations
    //	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		TableColumn.CellDataFeatures cdf = (TableColumn.CellDataFeatures)theCellDataFeatures;
        // The description is wrapped unchanged, null included; a row value that is not a
        // LoanDateBalance fails the cast with ClassCastException.
        return new SimpleStringProperty(((LoanDateBalance)cdf.getValue()).getDescription());
	}

	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private static ObservableValue toStringProperty(final CellDataFeatures theCellDataFeatures)
	{
        // Static and stateless, it returns a new property equal in value to the one from call.
        return new SimpleStringProperty(((LoanDateBalance)theCellDataFeatures.getValue()).getDescription());
	}
}
