/*
 * Table cell for the transaction grid. On each non-empty update it stores the row's Transaction in
 * its factory, sets the text of columns 0 to 3 through the factory's format2, and sets the text
 * fill to the table's match or no-match colour depending on isMatched.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Transaction;

public final class TransactionCell
extends DragTableCell
{
   private TransactionCellFactory factory;

   protected TransactionCell(TransactionCellFactory factory)
   {
      super(factory);
      this.factory = factory;
   }
   
   @Override
   public final void updateItem(Object object, boolean isEmpty)
   {
      super.updateItem(object, isEmpty);
      
      if (isEmpty == false && object != null)
      {
         // currentTransaction is kept on the factory rather than the cell, so each cell sharing
         // the factory overwrites it; it is null when the cell has no row.
         if (getTableRow() != null)
         {
            factory.currentTransaction =
               (Transaction) getTableRow().getItem();
         }
         else
         {
            factory.currentTransaction = null;
         }
         
         if (! isEmpty && object != null && factory.currentTransaction != null)
         {
            // Text is set only for column indexes 0 to 3; any other index keeps the text left by
            // super.updateItem.
            switch (factory.columnIndex)
            {
               case 0:
               case 1:
               case 2:
               case 3:
               {
                  setText(factory.format2(object, factory.columnIndex, factory.currentTransaction));
                  break;
               }
            }
         }
         
         if (! isEmpty && factory.currentTransaction != null)
         {
            if (factory.currentTransaction.isMatched())
            { 
               factory.buffer.append("-fx-text-fill: " + factory.table.matchColor + ";");
            }
            else
            {
               factory.buffer.append("-fx-text-fill: " + factory.table.noMatchColor + ";");
            }
         }
         
         // The style is taken from the factory's shared buffer; an empty buffer clears any inline
         // style by passing null.
         if (factory.buffer.length() > 0)
         {
            setStyle(factory.buffer.toString());
         }
         else
         {
            setStyle(null);
         }
      }
      else
      { 
         // Empty or null cells keep whatever super.updateItem set.
         return;
      }
   }
}
