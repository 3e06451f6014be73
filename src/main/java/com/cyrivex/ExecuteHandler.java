/*
 * Handles any event by queuing a matching run on the JavaFX thread and then hiding the owning
 * panel.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class ExecuteHandler implements EventHandler
{
    final AutoMatchPanel owner;

    ExecuteHandler (AutoMatchPanel src) {owner=src;}

    private void runAndHide()
    {
        // The run is only queued here, so hiding the panel does not wait for matching.
        Platform.runLater (new RunMatchTask (this));
        owner.hide();
    }
    @Override
    public final void handle (Event evt) {runAndHide();}
}
