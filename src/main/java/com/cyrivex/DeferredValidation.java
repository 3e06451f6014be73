/*
 * Runs later on the JavaFX thread after a single click. Nothing happens while the workbook is
 * waiting. With the advisor visible, it first tries a message for the selected cell, then for
 * column 9 runs the daily interest action.
 */
package com.cyrivex;

final class DeferredValidation implements Runnable
{
   private InterestTablePanel it;

   DeferredValidation(final InterestTablePanel p) {it = p;}

   @Override
   public final void run()
   {
      LoanWorkbook lwb = (LoanWorkbook) it.appProperty.get("PROP_FRM_AF");

      if (lwb.isWaiting()) return;

      /**
       *  show error or interest details first
       */
      if  (   (it.advisor.isVisible())
      &&      (it.getScrollPane()))
      {
        return;
      }

      /**
       *  test notes column click
       */
      if  (   (it.advisor.isVisible())
      &&      (it.getSelectedColumn() == 9))
      {
        it.updateDailyInterestStatus();
        return;
      }
   }
}
