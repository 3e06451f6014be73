/*
 * On any notification from its observable, reloads the category editor's items from the table's
 * current category list.
 */
package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

final class CategoryObserver2
implements Observer
{
   private TransactionTable table;
   
   CategoryObserver2(TransactionTable table)
   {
      this.table = table;
   }
   
   @Override
   public final void update(Observable ob, Object arg)
   {
      table.categoryEditor.setItems(table.categories.getCategoryList());
   }
}
