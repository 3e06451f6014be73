/*
 * Commits a category edit from a table cell to the underlying Transaction, then schedules
 * follow-up work on the JavaFX application thread.
 */
package com.cyrivex;

import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.TableColumn.CellEditEvent;

final class CategoryEditHandler
implements EventHandler
{
   final TransactionTable table;
      
   CategoryEditHandler(TransactionTable table)
   {
      this.table = table;
   }
   
   private void commitEdit(CellEditEvent event)
   {
      // The edit position's row indexes the view's current items to find the edited transaction.
      Transaction trans = (Transaction)
         event.getTableView().getItems().get(
            event.getTablePosition().getRow());
      
      trans.setCategory( (Category) event.getNewValue() );
   
      CategoryEditTask task =
         new CategoryEditTask(this, trans, event);
      
      // runLater defers the task until after the current edit event has been handled.
      Platform.runLater(task);
   }
   
   @Override
   public final void handle(Event e)
   {
      commitEdit((CellEditEvent) e);
   }
}
