/*
 * Event handler that sets view mode 0, the summary view, on the owning yearly totals panel's
 * category panel each time it fires.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class SetViewSummaryHandler implements EventHandler {
   private YearlyTotalsPanel owner;


   SetViewSummaryHandler(YearlyTotalsPanel owner) {
      this.owner = owner;
   }

   private void setSummaryMode() {
      this.owner.categoryPanel.setViewMode(0);
   }

   public final void handle(Event event) {
      this.owner.categoryPanel.setViewMode(0);
   }
}
