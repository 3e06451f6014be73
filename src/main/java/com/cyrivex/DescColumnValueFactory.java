/*
 * Supplies a table column's cell values as string properties holding each row's Transaction
 * description.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Transaction;

import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class DescColumnValueFactory
implements Callback
{
   private TransactionTableData data;

   DescColumnValueFactory(TransactionTableData data)
   {
   }

   private static ObservableValue descValue(CellDataFeatures e)
   {
      // A new string property is created per request, holding the description as it stands at that
      // moment.
      return new SimpleStringProperty(
         ( (Transaction) e.getValue()).getDesc());
   }

   @Override
   public final Object call(Object obj)
   {
      return descValue( (CellDataFeatures) obj);
   }
}
