/*
 * Builds cells for a transaction table and turns each cell's raw value into display text chosen by
 * column index. Both createCell and call return a new TransactionCell tied to this factory, and
 * format2 takes the cell value together with the row's Transaction.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Transaction;

import java.util.Date;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;

/**
 * Cell factory for the date, description and amount
 * columns of the transaction table.
 */
final class TransactionCellFactory
extends ColumnCellFactory
{ 
   Transaction currentTransaction;
   
   final TransactionTable table;

   public TransactionCellFactory(
      TransactionTable table, int colIndex,
      TableColumn col, ColumnSpec spec)
   {
      super(colIndex, col, spec);
      this.table = table;
   }
   
   @Override
   public final TableCell createCell()
   {
      return new TransactionCell(this);
   }

   @Override
   public final String format2(
      Object cellData, int colIndex, Object current)
   {
      // Null cell data or a null row gives an empty string rather than a cast failure below.
      if (cellData != null && current != null)
      {
         Transaction trans = (Transaction) current;
         
         switch (colIndex)
         {
            case 0:
            {
               return AppProperty.getDateFormat().format(
                  (Date) cellData);
            }
            
            case 1:
            {
               return cellData.toString();
            }
            
            case 2:
            {
               // Column 2 shows a signed figure only for amounts that AppProperty.isNegative
               // accepts, and an empty string for the rest.
               if (AppProperty.isNegative( trans.getAmount() ) ) {
                  return AppProperty.formatSignedNumber( (Double) cellData );
               }
               else {
                  return "";
               }
            }
            
            case 3:
            {
               // Column 3 uses the opposite test with unsigned formatting, blank when
               // isNonNegative rejects the amount.
               if (AppProperty.isNonNegative( trans.getAmount() ) ) {
                  return AppProperty.formatNumber( (Double) cellData );
               }
               else {
                  return "";
               }
            }
            
            // Any other index renders blank.
            default:
            {
               return "";
            }
         }
      }
      else
      {
         return "";
      }
   }

   @Override
   public final Object call(Object obj)
   {
      return createCell();
   }
}
