/*
 * Picks the trend icon shown for each loan table row and wraps it in an observable value for the
 * table column. Only rows whose transaction exists and is not a LoanInterestTransaction are
 * compared. Their balance difference is checked against the tolerance reached through panel.panel,
 * giving one of three icons; every other row gets the icon from
 * LoanTransactionPanel.bindMousePress(). toTrendProperty repeats the same decision for a typed
 * argument. Both store their result in the shared trend field.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestTransaction;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the trend icon of a loan table row, chosen by comparing
 * the balance difference with the panel's threshold
 */
final class TrendValueFactory implements Callback
{
	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	TrendValueFactory(LoanTableModel thePanel)
	{
		panel = thePanel;
	}
	
	/**
	 * Holds the icon last chosen for any row; it is overwritten on every call, so it reflects only
	 * the most recent row.
	 */
	private Object trend;
	private LoanTableModel panel;
	
	//	------------------------------------------------------------------------------
	//	Methods - implementations
	//	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		OperatorIcon result;
		CellDataFeatures cdf = (CellDataFeatures)theCellDataFeatures;
		// A row with no transaction, or with an interest transaction, always gets the
		// bindMousePress icon, whatever its difference.
		if ( (((LoanDateBalance)cdf.getValue()).getTransaction() != null)
		 	 && (!(((LoanDateBalance)cdf.getValue()).getTransaction() instanceof LoanInterestTransaction))
			)
		{
			double diff = ((LoanDateBalance)cdf.getValue()).getDifference();
			// Worked example with tolerance 0.01: a diff of -0.05 gives reserved(), 0.05 gives
			// reservedF(), and 0.005 or exactly ±0.01 gives bindMousePress(), because both
			// comparisons are strict.
			if (diff < -panel.panel.tolerance) result = panel.panel.reserved();
			else if (diff > panel.panel.tolerance) result = panel.panel.reservedF();
			else result = LoanTransactionPanel.bindMousePress();
		}
		else result = LoanTransactionPanel.bindMousePress();
		
		this.trend = result;  
		// The property is built from a fixed value and is not bound to the row. A later change in
		// the row's difference only shows once the table calls this factory again.
		return new SimpleObjectProperty(this.trend);
	}
	
	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private ObservableValue toTrendProperty(final CellDataFeatures theCellDataFeatures)
	{
		 // Applies the same choice as call(), but to an already typed CellDataFeatures. It also
		 // overwrites trend.
		 OperatorIcon result;
			if ( (((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() != null)
			 	 && (!(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() instanceof LoanInterestTransaction))
				)
			{
				double diff = ((LoanDateBalance)theCellDataFeatures.getValue()).getDifference();
				if (diff < -panel.panel.tolerance) result = panel.panel.reserved();
				else if (diff > panel.panel.tolerance) result = panel.panel.reservedF();
				else result = LoanTransactionPanel.bindMousePress();
			}
			else result = LoanTransactionPanel.bindMousePress();
		this.trend = result;
		return new SimpleObjectProperty(this.trend);
	}
}
