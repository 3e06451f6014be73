/*
 * For any event it queues a RefreshTask on the JavaFX application thread, so the page's wizard
 * re-evaluates its Next and Finish buttons.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class RadioActionHandler implements EventHandler {

   final OptionsPage page;

   RadioActionHandler(OptionsPage optionspage) {
      page = optionspage;
   }

   private void scheduleRefresh() {
      Platform.runLater(new RefreshTask(this));
   }

   @Override
   public void handle(Event e) {
      scheduleRefresh();
   }
}
