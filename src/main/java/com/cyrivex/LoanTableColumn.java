/*
 * Cell factory for one column of the balance check table. call and createCell return LoanTableCell
 * instances, and format2 turns a cell value into text based on the column index and the row's
 * transaction type. LoanTableCell.updateItem writes currentRow and the three type flags for the
 * row being drawn, and reads them back for styling.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

public final class LoanTableColumn extends ColumnCellFactory
	{
	boolean																				isOpenBalance;
	boolean																				isInterest;
	boolean																				isBalance;

	final LoanTransactionPanel												panel;

	LoanDateBalance																	currentRow;

	private boolean																		highlighted;


	public LoanTableColumn(	LoanTransactionPanel panel
														, int index
														, TableColumn column
														, ColumnSpec spec)
		{
		super( index, column, spec );
		this.panel = panel;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final TableCell createCell()
		{
		return new LoanTableCell(this);
		}


	@Override
	public final String format2(	Object value, int index, Object item)
		{
		LoanDateBalance	row;
		Object	transaction;

		boolean			isInterest;
		boolean			isBalance;

		// A null value or row gives empty text, so none of the casts below sees null.
		if ( value == null || item == null )
			return "";
		else
			{
			isInterest = ( transaction = (row=(LoanDateBalance)item).getTransaction() )
																									instanceof LoanInterestTransaction;
			isBalance = transaction instanceof LoanBalanceTransaction;
			switch ( index )
				{
				case 0:	// date
					return AppProperty.getDateFormat().format( (Date)value );

				// Sort orders 0, -1 and 99 show blank. Any other value prints as its number, for
				// example 3 shows "3".
				case 1:	// sort order
					{
					int sortOrder;

					if ( ( sortOrder = ( (Integer)value ).intValue() ) == 0 ||
							sortOrder == -1 ||
																sortOrder == 99 )
						return "";
					else
						return value.toString();
					}

				case 2:	// description
					return value.toString();

				// For ordinary transactions the sign of the transaction amount chooses between
				// column 3 and column 4. A negative amount shows signed in column 3, a
				// non-negative one in column 4. Interest and balance rows leave both blank.
				case 3:	// negative amount
					if ( !isInterest && !isBalance && row.getTransaction() != null &&
										AppProperty.isNegative( row.getTransaction().getAmount() ) )
						return AppProperty.formatSignedNumber( ( (Double)value ).doubleValue() );
					else
						return "";

				case 4:	// positive amount
					if ( !isInterest && !isBalance && row.getTransaction() != null &&
										AppProperty.isNonNegative( row.getTransaction().getAmount() ) )
						return AppProperty.formatNumber( ( (Double)value ).doubleValue() );
					else
						return "";

				// The statement balance is blank only for interest rows.
				case 5:	// statement balance
					if ( isInterest )
						return "";
					else
						return AppProperty.formatNumber( ( (Double)value ).doubleValue() );

				// Balance and error cells are blank for interest rows and for rows whose
				// isBalanced is true, so only unbalanced rows show a figure.
				case 6:	// balance
					if ( isInterest || row.isBalanced() )
						return "";
					else
						return AppProperty.formatNumber( ( (Double)value ).doubleValue() );

				// Always empty. LoanTableCell shows the movement as a graphic instead.
				case 7:	// movement
					return "";

				case 8:	// error
					if ( isInterest || row.isBalanced() )
						return "";
					else
						return AppProperty.formatNumber( ( (Double)value ).doubleValue() );

				default:
					return "";
				}
			}
		}


	@Override
	public final Object call(Object param)
		{
		return createCell();
		}


	}
