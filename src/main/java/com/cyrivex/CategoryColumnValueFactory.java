/*
 * Supplies a table column's cell values by reading each row's Transaction category and wrapping it
 * in a new observable property.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Transaction;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.util.Callback;

final class CategoryColumnValueFactory
implements Callback
{
   private TransactionTableData data;

   CategoryColumnValueFactory(TransactionTableData data)
   {
   }

   /**
    * Each call wraps a snapshot, so later category changes show only when the table requests the
    * value again.
    */
   private static ObservableValue categoryValue(CellDataFeatures e)
   {
      return new SimpleObjectProperty(
         ( (Transaction) e.getValue()).getCategory());
   }

   @Override
   public final Object call(Object obj)
   {
      return categoryValue( (CellDataFeatures) obj);
   }
}
