/*
 * Supplies the end balance for a loan table row as a DoubleProperty. The row value is read as a
 * LoanDateBalance, and its end balance is shown only when the row has a transaction, that
 * transaction is not interest, and the row is not balanced; otherwise the value is 0.0. The amount
 * field keeps the latest result, and toDebitProperty repeats the same tests.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestTransaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the end balance of a loan table row
 */
final class DebitValueFactory implements Callback
{
	/**
	 * Overwritten on each call, so it holds only the value of the row computed last.
	 */
	private double amount;
	private LoanTableModel panel;

	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	DebitValueFactory(LoanTableModel thePanel)
	{
	}
	
	//	------------------------------------------------------------------------------
	//	Methods - implementations
	//	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		// The argument must be a CellDataFeatures whose row value is a LoanDateBalance, or the
		// casts below throw ClassCastException.
		TableColumn.CellDataFeatures cdf = (TableColumn.CellDataFeatures)theCellDataFeatures;
		
		// E.g. an unbalanced repayment row with end balance 980.0 yields 980.0, while a balanced
		// row, an interest row or a row without a transaction yields 0.0.
		this.amount = (
							   (((LoanDateBalance)cdf.getValue()).getTransaction() != null)
							&& (!(((LoanDateBalance)cdf.getValue()).getTransaction() instanceof LoanInterestTransaction))
							&& (!((LoanDateBalance)cdf.getValue()).isBalanced())
						)
							? ((LoanDateBalance)cdf.getValue()).getEndBalance() : 0.0
		;		
		return new SimpleDoubleProperty(this.amount);
	}

	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private ObservableValue toDebitProperty(final CellDataFeatures theCellDataFeatures)
	{
		this.amount = (
				   (((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() != null)
				&& (!(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() instanceof LoanInterestTransaction))
				&& (!((LoanDateBalance)theCellDataFeatures.getValue()).isBalanced())
			)
				? ((LoanDateBalance)theCellDataFeatures.getValue()).getEndBalance() : 0.0
			;
		return new SimpleDoubleProperty(this.amount);
	}
}
