/*
 * Supplies a table column's cell values as numbers, passing through a row's amount only when
 * AppProperty.isNonNegative accepts it and substituting negative zero otherwise.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Transaction;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class OutflowColumnValueFactory
implements Callback
{
   /**
    * Overwritten on every call before being read.
    */
   private double amount;
   private TransactionTableData data;

   OutflowColumnValueFactory(TransactionTableData data)
   {
      this.data = data;
   }

   private ObservableValue outflowValue(CellDataFeatures e)
   {
      if (! AppProperty.isNonNegative( ( (Transaction) e.getValue()).getAmount() ) )
      {
         // Negative zero is a distinct double value from 0.0, though the two compare equal with
         // ==.
         amount = -0.0;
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
      return outflowValue( (CellDataFeatures) obj);
   }
}
