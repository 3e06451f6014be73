/*
 * Runnable that, when run, has the given table refresh its columns.
 */
package com.cyrivex;

final class RefreshTask2
implements Runnable
{
   private TransactionTable table;
   
   RefreshTask2(TransactionTable table)
   {
      this.table = table;
   }
   
   @Override
   public final void run()
   {
      table.refreshColumns();
   }
}
