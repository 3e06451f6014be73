/*
 * ComboBox table cell that formats a transaction's value through its
 * TransactionMatchColumnFactory, blocks editing for interest and balance transactions, and
 * outlines unmatched ones in column 6. Each update stores the row's transaction in the factory,
 * sets the text, aligns the cell from the column spec, then rebuilds its style in the factory's
 * shared buffer. Drag handlers move the table selection to each cell a drag passes over.
 */
package com.cyrivex;

import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.geometry.Pos;
import javafx.scene.control.cell.ComboBoxTableCell;

public final class TransactionMatchCell extends ComboBoxTableCell
{
    private TransactionMatchColumnFactory factory;

    public TransactionMatchCell(TransactionMatchColumnFactory cellFactory)
    {
        // The choices list belongs to the factory, so all its cells share it and see setItems
        // changes.
        super(null, cellFactory.items);
        this.factory = cellFactory;

        // When a drag starts on a cell, or enters another cell, that cell is selected

        setOnDragDetected(new TransactionCellDragHandler(this, cellFactory));
        setOnMouseDragEntered(new TransactionCellDragEnterHandler(this, cellFactory));
    }



    @Override
    public final void updateItem(Object item, boolean empty)
    {
        super.updateItem(item, empty);

        if (getTableRow() != null)
        {
            // One field for all cells of the factory, overwritten by whichever cell updated last;
            // format2 reads it straight after.
            factory.currentTransaction = (LoanTransaction)getTableRow().getItem();
            if (factory.currentTransaction instanceof LoanInterestTransaction
                || factory.currentTransaction instanceof LoanBalanceTransaction)
            {
                  setEditable(false);
            }
            else
                  setEditable(true);
        }
        else
        {
            factory.currentTransaction = null;
            setEditable(false);
        }

        if (!empty && item != null)
        {
            String s = factory.format2(item, factory.columnIndex, factory.currentTransaction);
            setText(s);
        }
        else
        {
            // With no row transaction the cell is fully cleared and skips styling; with one, an
            // empty value still gets alignment and border.
            if (factory.currentTransaction == null)
            {
                setText(null);
                setGraphic(null);
                setStyle(null);
                return;
            }
            else
            {
                setText("");
            }
        }

        // Reset the style for this cell before rebuilding it

        factory.styleBuffer.delete(0, factory.styleBuffer.length()); // Clear it
        // The shared buffer must be emptied first, or earlier cells' rules would leak in.
        setStyle(null);
        setTooltip(null);
        // Codes 20, 21 and 22 map to left, right and centre; other codes keep the current
        // alignment.
        if (factory.columnSpec != null)
        {
            switch (factory.columnSpec.getAlignment())
            {
                case 20:
                    setAlignment(Pos.CENTER_LEFT);
                    break;
                case 21:
                    setAlignment(Pos.CENTER_RIGHT);
                    break;
                case 22:
                    setAlignment(Pos.CENTER);
                    break;
                default:
                    break;
            }
        }

        if (factory.currentTransaction != null)
        {
            // Only column 6 is outlined, and interest and balance rows never are.
            if (factory.columnIndex == 6 && !factory.currentTransaction.isMatched() && !(factory.currentTransaction instanceof LoanInterestTransaction) && !(factory.currentTransaction instanceof LoanBalanceTransaction))
            {
                // Outline unmatched transactions
                factory.styleBuffer.append("-fx-border-color: " + factory.noMatchColor + ";");
            }
        }
        // An empty buffer means no rule applied, so the inline style is cleared.
        if (factory.styleBuffer.length() > 0) {
           setStyle(factory.styleBuffer.toString());
        }
        else
            setStyle(null);                                   // Back to defaults
    }

}
