/*
 * Runnable that, when run, asks the transaction panel it was given to edit a transaction.
 */
package com.cyrivex;

final class PaymentsRefreshTask
implements Runnable
{
   private TransactionPanel payments;
   
   private TransactionTable table;
   
   PaymentsRefreshTask(
      TransactionTable table,
      TransactionPanel payments)
   {
      this.payments = payments;
   }
   
   @Override
   public final void run()
   {
      payments.editTransaction();
   }
}
