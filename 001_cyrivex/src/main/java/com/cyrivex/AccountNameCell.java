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
                switch (cellFactory.vindex)
                {
                    case 0:                // Only the account name is used on the leftmost accounts table
                        String s = cellFactory.format2(item, cellFactory.vindex, null);
                        setText(s);
                        break;

                    default: break;
                }
            }

            // Offset accounts are displayed in italics, in a distinct color

            LoanAccount account = (LoanAccount) getTableRow().getItem();
            if (account != null && account.isOffsetAccount())
            {
                cellFactory.styleBuffer.append ("-fx-text-fill: " + cellFactory.owner.offsetAccountColor + ";");
                cellFactory.styleBuffer.append ("-fx-font-style: italic;");
            }
        }

        if (cellFactory.styleBuffer.length() > 0)
           setStyle(cellFactory.styleBuffer.toString());
        else
            setStyle(null);                                   // Back to defaults
    }
}
