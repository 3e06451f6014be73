package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ProceedHandler implements EventHandler<Event> {
  private LicenseDialog owner;

  ProceedHandler(LicenseDialog owner) {
    this.owner = owner;
  }

  private void proceed() {
    owner.appProperty.updateFrames(true);
    owner.state.reset();
  }

  @Override
  public void handle(Event arg0) {
    owner.appProperty.updateFrames(true);
    owner.state.reset();
  }
}
