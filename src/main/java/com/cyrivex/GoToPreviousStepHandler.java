/*
 * Event handler that ignores the event's contents and calls goToPreviousStep on the wizard dialog
 * supplied at construction, whatever the event type.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class GoToPreviousStepHandler implements EventHandler {
   private WizardDialog wizard;
   
   GoToPreviousStepHandler(WizardDialog w) {
      this.wizard = w;
   }
   
   private void goToPreviousStep() {
      wizard.goToPreviousStep();
   }
   
   @Override
   public final void handle(@SuppressWarnings("unused") Event event) {
      wizard.goToPreviousStep();
   }
}
