/*
 * Event handler that calls cancel on the FormDialog given at construction, whatever event it
 * receives, such as a button action.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class CancelHandler
         implements EventHandler {

    private FormDialog dialog;

    CancelHandler(FormDialog formDialog) {
        dialog = formDialog;
    }

    private void cancel() {
        dialog.cancel();
    }

    @Override
    public final void handle(Event e) {
        dialog.cancel();
    }

}
