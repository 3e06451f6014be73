/*
 * Event handler that sets view mode 1, the detail view, on the owning yearly totals panel's
 * category panel each time it fires.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class SetViewDetailHandler implements EventHandler {
   private YearlyTotalsPanel owner;


   SetViewDetailHandler(YearlyTotalsPanel owner) {
      this.owner = owner;
   }

   private void setDetailMode() {
      this.owner.categoryPanel.setViewMode(1);
   }

   public final void handle(Event event) {
      this.owner.categoryPanel.setViewMode(1);
   }
}
