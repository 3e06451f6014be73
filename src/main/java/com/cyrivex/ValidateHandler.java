/*
 * Handles clicks on the start button by checking the free trial code through buildLayout, and
 * hides the license dialog only when the code is accepted.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ValidateHandler implements EventHandler {

  private LicenseDialog owner;

  ValidateHandler(LicenseDialog owner) {
    this.owner = owner;
  }

  private void validateAndClose() {
    if (owner.buildLayout()) {
      owner.hide();
    }
  }

  @Override
  public void handle(Event arg0) {
    if (owner.buildLayout()) {
      owner.hide();
    }
  }

}
