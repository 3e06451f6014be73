/*
 * A Runnable that creates an HtmlTextUtils from the frame's property and gui, stores it in
 * frame.htmlText and refreshes it, logging each step.
 */
package com.cyrivex.app.gui;

import com.cyrivex.HtmlTextUtils;
import com.cyrivex.app.prop.AppProperty;

final class ShowWindowTask implements Runnable
{
   private AppFrame frame;
   ShowWindowTask(AppFrame wf)
   {
      this.frame = wf;
   }

   @Override
   public final void run()
   {
      AppProperty.addLogEntry("B$01$sWD$___abcD_invoked");
    frame.htmlText = new HtmlTextUtils(frame.property,frame.gui);
      AppProperty.addLogEntry("B$01$sWD$___abcD_created");
          AppProperty.addLogEntry("B$01$sWD$___abcD_show");
      // This has to come after the assignment above, because the refresh is called through the
      // field that was just set.
      frame.htmlText.refresh();
       AppProperty.addLogEntry("B$01$sWD$___abcD_done");
   } // end run
} // end class ShowWindowTask
