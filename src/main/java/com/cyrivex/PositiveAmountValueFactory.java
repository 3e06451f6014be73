/*
 * Gives a loan table row's transaction amount as a DoubleProperty, but only when the transaction
 * is neither interest nor a balance entry and AppProperty.isNegative accepts its amount; every
 * other row yields 0.0. Each call casts the row value to a LoanDateBalance and stores the result
 * in the amount field before wrapping it. toPositiveAmountProperty applies the same four tests to
 * a typed CellDataFeatures.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

/**
 * A value factory for the amount of a loan table row, shown only when AppProperty.isNegative accepts it
 */
final class PositiveAmountValueFactory implements Callback
{


	/**
	 * Holds the value of the row computed last, overwritten by either method.
	 */
	private double amount;
	private LoanTableModel panel;

	//	----------------------------------------------------------------------------------------
	//	Constructor
	//  ---------------------------------------------------------------------------------------

	PositiveAmountValueFactory(LoanTableModel thePanel)
	{
		panel = thePanel;
	}


	//	------------------------------------------------------------------------------
	//	Methods - implementations
	//	------------------------------------------------------------------------------

	@Override // This method implements Callback<TableColumn.CellDataFeatures<S,T>, ObservableValue<T>>
	public final Object call(final Object theCellDataFeatures)
	{
		TableColumn.CellDataFeatures cdf = (TableColumn.CellDataFeatures)theCellDataFeatures;

		// The && chain short-circuits, so getAmount is only called for an existing, non-interest,
		// non-balance transaction. E.g. an amount that isNegative accepts is returned as is, and
		// any other amount gives 0.0.
		amount = (
						(((LoanDateBalance)cdf.getValue()).getTransaction() != null)
						&& (!(((LoanDateBalance)cdf.getValue()).getTransaction() instanceof LoanInterestTransaction))
						&& (!(((LoanDateBalance)cdf.getValue()).getTransaction() instanceof LoanBalanceTransaction))
						&& AppProperty.isNegative(((LoanDateBalance)cdf.getValue()).getTransaction().getAmount())
					)
						? ((LoanDateBalance)cdf.getValue()).getTransaction().getAmount() : 0.0;


		// The fallback is positive 0.0, whereas NegativeAmountValueFactory falls back to -0.0, so
		// the two columns print their empty values differently.
		return new SimpleDoubleProperty(amount);
	}

	//	--------------------------------------------------------------------------------------
	//	Methods - private and static
	//	--------------------------------------------------------------------------------------

	private ObservableValue toPositiveAmountProperty(final CellDataFeatures theCellDataFeatures)
	{
		this.amount = (
						(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() != null)
								&& (!(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() instanceof LoanInterestTransaction))
						&& (!(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction() instanceof LoanBalanceTransaction))
								&& AppProperty.isNegative(((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction().getAmount())
							)
							? ((LoanDateBalance)theCellDataFeatures.getValue()).getTransaction().getAmount() : 0.0;

       return new SimpleDoubleProperty(this.amount);
	}
}
