/*
 * Supplies a table column's cell values as Date objects built from each row's Transaction date.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Transaction;

import java.util.Date;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class DateColumnValueFactory
implements Callback
{
   private TransactionTableData data;

   DateColumnValueFactory(TransactionTableData data)
   {
   }

   private static ObservableValue dateValue(CellDataFeatures e)
   {
      // Each call builds a new property holding a snapshot, so the cell does not track later
      // changes to the transaction.
      return new SimpleObjectProperty(
         new Date(
            ( (Transaction) e.getValue()).getDate()));
   }

   @Override
   public final Object call(Object obj)
   {
      return dateValue( (CellDataFeatures) obj);
   }
}
