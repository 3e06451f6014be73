/*
 * Event handler that rebuilds the comparison panel's header each time it fires; the event itself
 * is not read.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class IncludeAllToggleHandler implements EventHandler {
   private ComparisonPanel2 panel;


   IncludeAllToggleHandler(ComparisonPanel2 panel) {
      this.panel = panel;
   }

   private void refresh() {
      this.panel.rebuildHeader();
   }

   public final void handle(Event event) {
      this.panel.rebuildHeader();
   }
}
