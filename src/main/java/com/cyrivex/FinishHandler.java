/*
 * Event handler that tells the wizard dialog given at construction to finish, whatever event
 * arrives; the event itself is never read.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class FinishHandler implements EventHandler {
   private WizardDialog wizard;
   
   FinishHandler(WizardDialog w) {
      this.wizard = w;
   }
   
   private void finish() {
      wizard.finish();
   }
   
   @Override
   public final void handle(@SuppressWarnings("unused") Event event) {
      wizard.finish();
   }
}
