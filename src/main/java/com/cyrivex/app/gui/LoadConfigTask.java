package com.cyrivex.app.gui;

import com.cyrivex.UiToolkit;
import com.cyrivex.app.prop.AppProperty;

/**
 * Loads the configuration of the application frame and logs the progress.
 */
final class LoadConfigTask implements Runnable {
   private AppFrame frame;

   LoadConfigTask(AppFrame wlfc)
   {
      this.frame = wlfc;
   }

   @Override
   public final void run()
   {
      AppProperty.addLogEntry("B$02$sCC$__ldCC_invoked");
       frame.setupGui();
      AppProperty.addLogEntry("B$02$sCC$_ldCC_Done");
      UiToolkit toolkit = frame.toolkit;
      AppProperty property = frame.property;
      AppProperty.addLogEntry("B$02$sCC$_sCC_set_done");
   } // end run
} // end class LoadConfigTask
