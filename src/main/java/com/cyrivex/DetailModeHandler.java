/*
 * Event handler that switches the comparison panel's data source to mode index 1, the detail
 * setting, each time it fires.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class DetailModeHandler implements EventHandler {
   private ComparisonPanel2 panel;


   DetailModeHandler(ComparisonPanel2 panel) {
      this.panel = panel;
   }

   private void setDetailMode() {
      if(this.panel.source instanceof ComparisonData) {
         ((ComparisonData)this.panel.source).setSelectedIndex(1);
      }

   }

   public final void handle(Event event) {
      // Sources that are not ComparisonData are ignored, and setSelectedIndex triggers the
      // recalculation.
      if(this.panel.source instanceof ComparisonData) {
         ((ComparisonData)this.panel.source).setSelectedIndex(1);
      }

   }
}
