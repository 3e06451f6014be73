package com.cyrivex;

/**
 * Helper Runnable that invokes the LAMS_LANA action of the workbook.
 */
final class IntroPromptTask
implements Runnable
{
   private LoanWorkbook workbook;
   
   IntroPromptTask(LoanWorkbook wkb)
   {
      super();
      workbook = wkb;
   }
   
   @Override
   public final void run()
   {
      ActionManager tla = (ActionManager)workbook.appProperty.getRequired("APPFR.nwWrkbk.hmpd", "PROP_MS_AMS");
      ActionRegistry reg = tla.getRegistry();
      MenuAction menuButton = reg.getAction("LAMS_LANA");
      hashCode();
      workbook.appProperty.invokeAction(menuButton, this, "");
   }
}
