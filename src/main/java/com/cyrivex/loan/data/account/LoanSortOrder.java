package com.cyrivex.loan.data.account;

import com.cyrivex.app.gui.MainFrame;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.TransactionEditDialog;
import com.cyrivex.bank.category.CategoryEntry;

/**
 * Sort order helpers and transaction editing for loan accounts.
 */
public final class LoanSortOrder
{

   /**
    * The minimum value of the sort order.
    */
   private static int minSortOrder = 0;

   /**
    * The maximum value of the sort order.
    */
   private static int maxSortOrder = 12;

   /**
    * The list of cached <code>Integer</code> containing the sort order.
    */
   private static Integer[] sortOrderCache = new Integer[ maxSortOrder - minSortOrder + 1 ];
   static
   {
      for ( int i = 0 ; i <= maxSortOrder ; i++ )
      {
         sortOrderCache[i] = new Integer( i );
      }
   }

   /**
    * Returns the cache of <code>Integers</code> containing the sort order.
    * @return The cache of entries.
    */
   public synchronized static Integer[] getSortOrderCache()
   {
      return sortOrderCache;
   }

   /**
    * Updates the sort order.
    * @param trn The current transaction to use to update the sort order.
    * @param lastTransaction The last transaction to compare against the current
    * transaction.
    */
   public static void updateSortOrder( final LoanTransaction trn, final LoanTransaction lastTransaction )
   {
      // Nullability check.
      if ( lastTransaction == null )
      {
         return;
      }

      // Check to see if the last transaction and the current
      // transaction
      // has the same date.
      if ( lastTransaction.getDate() == trn.getDate() )
      {
         if ( lastTransaction.getSortOrder() >= maxSortOrder )
         {
            trn.setSortOrder( maxSortOrder );
         }
         else
         {
            trn.setSortOrder( lastTransaction.getSortOrder() + 1 );
         }
      }
   }

   /**
    * Opens the edit dialog for a transaction and applies the changes unless
    * the dialog is cancelled.
    * @return <code>true</code> if the transaction was edited.
    */
   public static boolean editTransaction( final AppProperty ap, final LoanAccount account, LoanStatement statement,
      LoanTransaction transaction )
   {
      // We don't handle interest transactions in this
      // fashion to edit.
      if ( transaction instanceof LoanInterestTransaction )
      {
         return false;
      }

      // If there is no transaction selected, do not edit.
      if ( transaction == null )
      {
         return false;
      }

      // Create the edit dialog and set it visible.
      final CategoryEntry category = ( CategoryEntry ) ap.get( "PROP_21_CTGL_DMC_NM" );
      final TransactionEditDialog d = new TransactionEditDialog( ap, ( MainFrame ) ap.get( "PROP_FRM_AF_GUI" ), 
    		  AppProperty.getText( "entry.dlg.edit.mode" ), category.getCategories(), account, statement, transaction );
      d.showDialog();

      // If the dialog is cancelled, do not do any modification.
      if ( !d.isCancelled() )
      {
         d.applyChanges( transaction );
         // Fire a data change on this monitor.
         transaction.getMonitor().fireDataChanged();
         
         // Editing has been done.
         return true;
      }
      
      // Editing was not done.
      return false;
   }

}
