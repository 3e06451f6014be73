/*
 * A Runnable that calls onSaved on the file handler of frame.property, passing that same property.
 */
package com.cyrivex.app.gui;

final class ViewRefreshTask implements Runnable
{
   private AppFrame frame;
   ViewRefreshTask(AppFrame wf)
   {
      this.frame = wf;
   }

   @Override
   public final void run()
   {

      frame.property.getFileHandler().onSaved(frame.property);

   } // end run
} // end class ViewRefreshTask
