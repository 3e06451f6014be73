/*
 * Event handler that ignores the event's contents and asks the wizard dialog passed at
 * construction to show its last step.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class GoToLastStepHandler implements EventHandler {
   private WizardDialog wizard;
   
   GoToLastStepHandler(WizardDialog w) {
      this.wizard = w;
   }
   
   private void goToLastStep() {
      wizard.showLastStep();
   }
   
   @Override
   public final void handle(@SuppressWarnings("unused") Event event) {
      wizard.showLastStep();
   }
}
