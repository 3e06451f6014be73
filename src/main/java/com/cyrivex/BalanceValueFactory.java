/*
 * Supplies the number for a loan table row's balance column. The cell data is cast to a
 * LoanDateBalance, its transaction is checked, and either the row's display balance or 0.0 is
 * wrapped in a new SimpleDoubleProperty. The balance field holds the value computed by the latest
 * call, and toBalanceProperty applies the same rule to a typed CellDataFeatures.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestTransaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the display balance of a loan table row
 */
final class BalanceValueFactory implements Callback
{
	/**
	 * Overwritten on each call before it is wrapped, so it only reflects the most recently
	 * computed row.
	 */
	private double balance;
	private LoanTableModel panel;

	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	BalanceValueFactory(LoanTableModel thePanel)
	{
	}
	
	//	------------------------------------------------------------------------------
	//	Methods - implementations
	//	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		// The argument must be a TableColumn.CellDataFeatures whose row value is a
		// LoanDateBalance, or the casts throw ClassCastException; a null row value throws
		// NullPointerException in the test below.
		TableColumn.CellDataFeatures cdf = (TableColumn.CellDataFeatures)theCellDataFeatures;
		
		// Interest entries and rows without a transaction show zero
		this.balance = (
							   (((LoanDateBalance)cdf.getValue()).getTransaction() != null)
							&& (!(((LoanDateBalance)cdf.getValue()).getTransaction() instanceof LoanInterestTransaction))
						)
							? ((LoanDateBalance)cdf.getValue()).getDisplayBalance() : 0.0
		;
		// A fresh property each time; e.g. a repayment row with display balance 1250.0 yields
		// 1250.0, while an interest row yields 0.0.
		return new SimpleDoubleProperty(this.balance);
	}

	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private ObservableValue toBalanceProperty(final CellDataFeatures theCellDataFeatures)
	{
		this.balance = (
								   (((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() != null)
								&& (!(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() instanceof LoanInterestTransaction))
							)
								? ((LoanDateBalance)theCellDataFeatures.getValue()).getDisplayBalance() : 0.0
			;

       return new SimpleDoubleProperty(this.balance);
	}
}
