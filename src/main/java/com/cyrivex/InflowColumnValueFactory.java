/*
 * Supplies a table column's cell values as numbers, passing through a row's amount only when
 * AppProperty.isNegative reports it negative and showing zero otherwise.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Transaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class InflowColumnValueFactory
implements Callback
{
   /**
    * Scratch value reused across calls; it is overwritten before each read, so no state carries
    * between rows.
    */
   private double amount;
   private TransactionTableData data;

   InflowColumnValueFactory(TransactionTableData data)
   {
      this.data = data;
   }

   private ObservableValue inflowValue(CellDataFeatures e)
   {
      if (! AppProperty.isNegative( ( (Transaction) e.getValue()).getAmount() ) )
      {
         amount = 0;
      }
      else
      {
         amount = ( (Transaction) e.getValue()).getAmount();
      }

      return new SimpleDoubleProperty(amount);
   }

   @Override
   public final Object call(Object obj)
   {
      return inflowValue( (CellDataFeatures) obj);
   }
}
