/*
 * Event handler that ignores the event's contents and asks the wizard dialog passed at
 * construction to show its first step.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class GoToFirstStepHandler implements EventHandler {
   private WizardDialog wizard;
   
   GoToFirstStepHandler(WizardDialog w) {
      this.wizard = w;
   }
   
   private void goToFirstStep() {
      wizard.showFirstStep();
   }
   
   @Override
   public final void handle(@SuppressWarnings("unused") Event event) {
      wizard.showFirstStep();
   }
}
