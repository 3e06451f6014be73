/*
 * Action that shows the yearly totals view, reusing the instance stored in the shared properties
 * or, when none is stored, creating one with the current GUI.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;

import javafx.event.ActionEvent;

public final class YearToDateAction extends AbstractAction {

   public final void perform(ActionEvent event) {
      YearlyTotalsView view = (YearlyTotalsView)this.property.get("PROP_YT_YRTLS");
      if(view == null) {
         FrameworkGUI gui = (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI_NEW");
         view = new YearlyTotalsView(this.property, gui);
      }

      if(view != null) {
         view.showDialog();
      }

      System.gc();
   }
}
