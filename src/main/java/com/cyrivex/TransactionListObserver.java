/*
 * On any notification, asks the table held by its TransactionTableData to refresh its columns.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class TransactionListObserver implements Observer
{
   private TransactionTableData data;
   
   TransactionListObserver(TransactionTableData data)
   {
      this.data = data;
   }
   
   @Override
   public final void update(Observable obj, Object arg)
   {
      data.table.refreshColumns();
   }
}
