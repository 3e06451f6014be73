/*
 * Action that shows the yearly comparison window, reusing the instance stored in the shared
 * properties or, when none is stored, creating one with the current GUI.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;

import javafx.event.ActionEvent;

public final class YearlyComparisonAction extends AbstractAction {

   public final void perform(ActionEvent event) {
      YearlyComparisonWindow window = (YearlyComparisonWindow)this.property.get("PROP_YCD_YCD");
      if(window == null) {
         FrameworkGUI gui = (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI_NEW");
         window = new YearlyComparisonWindow(this.property, gui);
      }

      if(window != null) {
         window.showDialog();
      }

      // A garbage-collection request is made after showDialog returns.
      System.gc();
   }
}
