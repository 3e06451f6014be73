/*
 * Responds to any event by queuing a NotifyPeriodTask on the JavaFX thread.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class PeriodChangeHandler implements EventHandler
{
    /**
     * Package-visible so that the queued task can reach the panel's combo and observers.
     */
    final MatchOptionsPanel owner;

    PeriodChangeHandler (MatchOptionsPanel src) {owner=src;}

    private void fireChange() {Platform.runLater (new NotifyPeriodTask (this));}
    @Override
    public final void handle (Event evt) {fireChange();}
}
