/*
 * Runnable that, when run, looks up the main window controller, fetches the "LAMS_LANA" action
 * from its registry and runs it through the workbook's property with this task as source.
 */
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
      MainWindowController tla = (MainWindowController)workbook.property.getRequiredProperty("APPFR.nwWrkbk.hmpd", "PROP_MS_AMS");
      ActionManager reg = tla.getRegistry();
      ActionInitializer menuButton = reg.getAction("LAMS_LANA");
      hashCode();
      workbook.property.runAction(menuButton, this, "");
   }
}
