package com.cyrivex;

import com.cyrivex.loan.data.account.LoanAccount;

public final class AccountNameCell extends DragTableCell
{
    private AccountColumnFactory cellFactory;

    /**
     * Sets styles and alignment for the cell, based on the contents and column specs
     */

    protected AccountNameCell(AccountColumnFactory cellFactory)
    {
        super(cellFactory);
        this.cellFactory = cellFactory;
    }

   
    @Override
    public final void updateItem(Object item, boolean empty)
    {
        super.updateItem(item, empty);

        if (!this.isEmpty()) {

             if (!this.isEmpty() && item != null)
             {
                switch (cellFactory.columnIndex)
                {
                    case 0:                // Only the account name is used on the leftmost accounts table
                        String s = cellFactory.format2(item, cellFactory.columnIndex, null);
                        setText(s);
                        break;

                    default: break;
                }
            }

            // Offset accounts are displayed in italics, in a distinct color

            LoanAccount account = (LoanAccount) getTableRow().getItem();
            if (account != null && account.isOffsetAccount())
            {
                cellFactory.buffer.append ("-fx-text-fill: " + cellFactory.owner.offsetAccountColor + ";");
                cellFactory.buffer.append ("-fx-font-style: italic;");
            }
        }

        if (cellFactory.buffer.length() > 0)
           setStyle(cellFactory.buffer.toString());
        else
            setStyle(null);                                   // Back to defaults
    }
}
