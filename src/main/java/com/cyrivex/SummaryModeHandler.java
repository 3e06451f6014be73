/*
 * Event handler that switches the comparison panel's data source to mode index 0, the summary
 * setting, each time it fires.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class SummaryModeHandler implements EventHandler {
   private ComparisonPanel2 panel;


   SummaryModeHandler(ComparisonPanel2 panel) {
      this.panel = panel;
   }

   private void setSummaryMode() {
      if(this.panel.source instanceof ComparisonData) {
         ((ComparisonData)this.panel.source).setSelectedIndex(0);
      }

   }

   public final void handle(Event event) {
      // Sources that are not ComparisonData are ignored, and setSelectedIndex triggers the
      // recalculation.
      if(this.panel.source instanceof ComparisonData) {
         ((ComparisonData)this.panel.source).setSelectedIndex(0);
      }

   }
}
