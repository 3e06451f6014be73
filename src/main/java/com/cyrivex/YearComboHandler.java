/*
 * Reacts to any event from the year selector by queuing a YearComboRefresh, built with this
 * handler, on the JavaFX application thread.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Modifies category breakdown for the selected year.
 *
 *
 */
final class YearComboHandler
  implements EventHandler {

  final YearlyTotalsPanel panel;

  YearComboHandler(
    YearlyTotalsPanel panel) {
    super();
    this.panel=panel;

  }

  private void scheduleRefresh() {
    Platform.runLater(new YearComboRefresh(this));
  }

  @Override
  public final void handle(Event arg0) {
    // Runs the refresh later instead of inside this event's dispatch.
    Platform.runLater(new YearComboRefresh(this));
  }
}
