/*
 * Finishes a category cell edit on a transaction. It reselects the row, redraws the table columns
 * and notifies the transaction monitor's observers. When the edit's new value is not null, it also
 * asks the payments panel to rerun auto-matching.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Transaction;

import javafx.scene.control.TableColumn.CellEditEvent;

final class CategoryEditTask implements Runnable
{
   private Transaction transaction;
   private CellEditEvent event;
   
   private CategoryEditHandler handler;
   
   CategoryEditTask(CategoryEditHandler handler,
      Transaction transaction, CellEditEvent event)
   {
      this.handler = handler;
      this.transaction = transaction;
      this.event = event;
   }
   
   @Override
   public final void run()
   {
      handler.table.selectItem(transaction);
      handler.table.refreshColumns();
      transaction.getMonitor().notifyAllObservers();
      
      // Run auto-matching when changing category choice
      if (event.getNewValue() != null)
      {
         TransactionPanel payments = (TransactionPanel)
             handler.table.appProperty.get("PROP_TP_TP");
         
         // The lookup under "PROP_TP_TP" can return null, in which case auto-matching is skipped.
         if (payments != null)
         {
            payments.runAutoMatching();
         }
      }
   }
}
