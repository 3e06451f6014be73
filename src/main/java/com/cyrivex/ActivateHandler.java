/*
 * Handles clicks on the license dialog's activate button by driving the dialog's registration
 * state and settings, which it reads through the owner's package-visible fields.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ActivateHandler implements EventHandler {

  private LicenseDialog owner;

  ActivateHandler(LicenseDialog owner) {
    this.owner = owner;
  }

  private void activate() {
    if (owner.state.getCurrentAction() != null && "aA".equals(owner.state.getCurrentAction())) {
      if (owner.state.activateKey()) {
        owner.hide();
      }
    } else {
      owner.state.clearHandled(false);
      if (owner.settings.isEvaluation() && owner.settings.isBundledLimited()
          && owner.state.processInput()) {
        if (owner.state.isHandled()) owner.state.reset();
      } else {
        if (owner.state.registerKey(0)) {
          owner.appProperty.setShowActivationWizard(true);
          owner.state.reset();
        }
      }
    }
  }

  @Override
  public void handle(Event arg0) {
    // When the current action is "aA", the entered key is activated, and the dialog closes only if
    // activation succeeds.
    if (owner.state.getCurrentAction() != null && "aA".equals(owner.state.getCurrentAction())) {
      if (owner.state.activateKey()) {
        owner.hide();
      }
    } else {
      // The handled flag is cleared first. processInput runs only for an evaluation with bundled
      // limits, and if it returns false, control falls through to registerKey(0), whose success
      // turns on the activation wizard.
      owner.state.clearHandled(false);
      if (owner.settings.isEvaluation() && owner.settings.isBundledLimited()
          && owner.state.processInput()) {
        if (owner.state.isHandled()) owner.state.reset();
      } else {
        if (owner.state.registerKey(0)) {
          owner.appProperty.setShowActivationWizard(true);
          owner.state.reset();
        }
      }
    }
  }

}
