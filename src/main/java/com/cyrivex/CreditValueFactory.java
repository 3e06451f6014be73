/*
 * Supplies the difference figure for a loan table row as a DoubleProperty. The row value is read
 * as a LoanDateBalance, and its difference is shown only when the row has a transaction, that
 * transaction is not interest, and the row is not balanced; otherwise the value is 0.0. The amount
 * field carries the latest result, and toCreditProperty applies the same three tests.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestTransaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the balance difference of a loan table row
 */
final class CreditValueFactory implements Callback
{
	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	CreditValueFactory(LoanTableModel thePanel)
	{
	}
	
	/**
	 * Replaced by every call before being wrapped, so it keeps only the latest row's value.
	 */
	private double amount;
	private LoanTableModel panel;

	//	------------------------------------------------------------------------------
	//	Methods - implementations
	//	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		TableColumn.CellDataFeatures cdf = (TableColumn.CellDataFeatures)theCellDataFeatures;
		// The && chain short-circuits, so isBalanced is only asked of rows with a non-interest
		// transaction; e.g. an unbalanced repayment row with difference 42.5 yields 42.5, and the
		// same row once balanced yields 0.0.
		this.amount = (
							   (((LoanDateBalance)cdf.getValue()).getTransaction() != null)
							&& (!(((LoanDateBalance)cdf.getValue()).getTransaction() instanceof LoanInterestTransaction))
							&& (!((LoanDateBalance)cdf.getValue()).isBalanced())
						)
							? ((LoanDateBalance)cdf.getValue()).getDifference() : 0.0
		;
		return new SimpleDoubleProperty(this.amount);
	}
	
	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private ObservableValue toCreditProperty(final CellDataFeatures theCellDataFeatures)
	{
		this.amount = (
				  (((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() != null)
				&& (!(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() instanceof LoanInterestTransaction))
				&& (!((LoanDateBalance)theCellDataFeatures.getValue()).isBalanced())
			)
				? ((LoanDateBalance)theCellDataFeatures.getValue()).getDifference() : 0.0
			;
		return new SimpleDoubleProperty(this.amount);
	}
}
