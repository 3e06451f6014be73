/*
 * Cell for the balance check table. updateItem records its row in the owning LoanTableColumn, sets
 * text through LoanTableColumn.format2 or shows an icon in the movement column, then builds an
 * inline style from the row's transaction type and error flags. currentRow, the type flags and the
 * style buffer live on the shared LoanTableColumn, so every cell of a column writes the same
 * fields in turn.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.loan.data.account.LoanBalanceOpenTransaction;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;

import javafx.scene.control.Tooltip;

public final class LoanTableCell extends DragTableCell
	{
	private LoanTableColumn column;


	protected LoanTableCell(LoanTableColumn column)
		{
		super( column );
		this.column = column;
		}


//------------------------------------------------------------------------------------------------


	@Override
	public final void updateItem(Object obj, boolean empty)
		{
		// For empty cells or null items, this method changes no text or style after
		// super.updateItem.
		super.updateItem( obj, empty );
		if ( ! empty && obj != null )
			{
			// currentRow stays null when there is no table row or the row has no item, and then
			// both the text and the style steps are skipped.
			if ( getTableRow() != null && getTableRow().getItem() != null )
				column.currentRow = (LoanDateBalance)getTableRow().getItem();
			else
				column.currentRow = null;

			if ( !empty && obj != null && column.currentRow != null )
				switch ( column.columnIndex )
					{
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 8:
						setText( column.format2(obj, column.columnIndex, column.currentRow) );
						break;

					// Only an OperatorIcon is shown as the graphic. The text is cleared in both
					// cases.
					case 7:	// movement icon
						if ( obj instanceof OperatorIcon )
							{
							setGraphic( (OperatorIcon)obj );
							setText( "" );
							}
						else
							{
							setGraphic( null );
							setText( "" );
							}
						break;
					}

			if ( !empty && obj != null && column.currentRow != null )
				{
				column.isOpenBalance = column.currentRow.getTransaction() instanceof LoanBalanceOpenTransaction;
				column.isInterest = column.currentRow.getTransaction() instanceof LoanInterestTransaction;
				column.isBalance = column.currentRow.getTransaction() instanceof LoanBalanceTransaction;
				// When ColorPropertyKeys.enabled is set, an open balance row with an offset date
				// or a fixed amount colours the description and statement balance cells red. The
				// statement balance cell also gets a red border if a fixed amount is set.
				if ( ColorPropertyKeys.enabled && column.isOpenBalance &&
							( column.columnIndex == 2 ||
								column.columnIndex == 5 ) &&
								( column.currentRow.hasOffsetDate() || column.currentRow.hasFixedAmount() ) )
					{
					column.buffer.append("-fx-text-fill: red;");
					if ( column.isOpenBalance && column.columnIndex == 5 && column.currentRow.hasFixedAmount() )
						column.buffer.append("-fx-border-color: red;");
					}
				else if ( column.isOpenBalance && column.columnIndex == 0 &&
																column.currentRow.hasOffsetDate() )
					{
					column.buffer.append("-fx-text-fill: red;");
					column.buffer.append("-fx-border-color: red;");
					setTooltip( new Tooltip(	PluralFormatter.toPlainText(
														AppProperty.getPrefixedMessage(
																			column.panel.RESOURCE_PREFIX,
																			  "date.error.tooltip"), true) ) );
					}
				else if ( column.isInterest )
					column.buffer.append("-fx-text-fill: "+column.panel.intTranColor+";");
				else if ( column.isBalance )
					column.buffer.append("-fx-text-fill: "+column.panel.balTranColor+";");

				// The statement balance column is always bold. The description is bold only for
				// balance transactions, and the error column text is red.
				if ( column.columnIndex == 5 )
					column.buffer.append("-fx-font-weight: bold;");
				else if ( column.columnIndex == 2 )
					{
					if ( column.isBalance )
						column.buffer.append("-fx-font-weight: bold;");
					}
				else if ( column.columnIndex == 8 )
					column.buffer.append("-fx-text-fill: red;");
				}
			// With an empty buffer the inline style is cleared by passing null.
			if ( column.buffer.length() > 0 )
				setStyle( column.buffer.toString() );
			else
				setStyle( null );
			}
		}


	}
