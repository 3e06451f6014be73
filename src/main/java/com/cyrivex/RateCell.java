/*
 * Table cell that RateColumn creates for its column. On each update it records the row's
 * LoanInterestRate in the column's shared currentRate, asks format2 for the text of columns 0 to
 * 6, and sets its style from the column's buffer, adding bold for column 3.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanInterestRate;

/**
 * Table cell for the interest rate table.
 */
final public class RateCell
extends DragTableCell
{
    private RateColumn column;

    protected RateCell(RateColumn rateColumn)
    {
        super(rateColumn);
        column = rateColumn;
    }
    
    @Override
    public final void updateItem(Object item, boolean empty)
    {
        super.updateItem(item, empty);
        // Empty or null items return here before any text or style is set.
        if (empty || item == null)
        {
            return;
        }
        if (getTableRow() != null)
        {
            // currentRate lives on the column, so it is shared by all of that column's cells and
            // holds the row most recently updated.
            column.currentRate =
                (LoanInterestRate)getTableRow().getItem();
        }
        else
        {
            column.currentRate = null;
        }
        if (!isEmpty() && item != null && column.currentRate != null)
        {
            switch (column.columnIndex)
            {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    setText(column.format2(item, column.columnIndex, column.currentRate));
                    break;
                default:
            }
        }
        // The effective rate column is shown in bold.
        if (!isEmpty() &&
            column.currentRate != null &&
            column.columnIndex == 3)
        {
            column.buffer.append("-fx-font-weight: bold;");
        }
        if (column.buffer.length() > 0)
        {
            setStyle(column.buffer.toString());
        }
        else
        {
            // Passing null clears a style left from an earlier row, since the table reuses cells.
            setStyle(null);
        }
    }
}
