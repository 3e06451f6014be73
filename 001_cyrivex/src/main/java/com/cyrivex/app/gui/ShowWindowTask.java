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
    frame.textUtils = new HtmlTextUtils(frame.property,frame.stage);
      AppProperty.addLogEntry("B$01$sWD$___abcD_created");
          AppProperty.addLogEntry("B$01$sWD$___abcD_show");
      frame.textUtils.refresh();
       AppProperty.addLogEntry("B$01$sWD$___abcD_done");
   } // end run
} // end class ShowWindowTask
