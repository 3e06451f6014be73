/*
 * Runs later on the JavaFX thread after a double-click. Nothing happens while the workbook is
 * waiting or the advisor is hidden. Otherwise it shows a message for the selected cell, runs the
 * daily interest action for column 9, or passes the selected row to model2.
 */
package com.cyrivex;

final class DeferredRefresh implements Runnable
{
   private InterestTablePanel it;

   DeferredRefresh(final InterestTablePanel p) {it = p;}

   @Override
   public final void run()
   {
      LoanWorkbook lwb = (LoanWorkbook) it.appProperty.get("PROP_FRM_AF");

      if (lwb.isWaiting()) return;

      if (it.advisor.isVisible())
      {
         /**
          *  show error or interest details
          */
         if  (it.getScrollPane()) return;

         /**
          *  test notes column click
          */
         if (it.getSelectedColumn() == 9)
         {
            it.updateDailyInterestStatus();
            return;
         }

         it.model2.onTransactionChanged(it.getSelectedItem());
      }
   }
}
