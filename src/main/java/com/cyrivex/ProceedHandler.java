/*
 * Handles clicks on the license dialog's action button by turning on the activation wizard flag
 * and then resetting the shared registration state.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ProceedHandler implements EventHandler {
  private LicenseDialog owner;

  ProceedHandler(LicenseDialog owner) {
    this.owner = owner;
  }

  private void proceed() {
    owner.appProperty.setShowActivationWizard(true);
    owner.state.reset();
  }

  @Override
  public void handle(Event arg0) {
    owner.appProperty.setShowActivationWizard(true);
    owner.state.reset();
  }
}
