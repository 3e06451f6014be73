/*
 * Base report window whose comparison pane is a ComparisonPanel2 bound to this window and its
 * report data; rebuildPane does nothing here unless a subclass overrides it.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

public abstract class ComparisonWindow extends ReportPanel2 {

   public ComparisonWindow(AppProperty property, FrameworkGUI gui, ComparisonData2 data, String title, String header) {
      super(property, gui, null, title, header);
   }

   protected final ComparePane applyModality() {
      return new ComparisonPanel2(this.appProperty, this, this.reportData);
   }

   protected void rebuildPane() {}
}
