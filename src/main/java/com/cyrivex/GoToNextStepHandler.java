/*
 * Event handler that, on any event, calls applyModality on the wizard dialog supplied at
 * construction, without reading the event.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class GoToNextStepHandler implements EventHandler {
   private WizardDialog wizard;
   
   GoToNextStepHandler(WizardDialog w) {
      this.wizard = w;
   }
   
   private void goToNextStep() {
      wizard.applyModality();
   }
   
   @Override
   public final void handle(@SuppressWarnings("unused") Event event) {
      wizard.applyModality();
   }
}
