/*
 * Watches a WebEngine load worker's state and, each time a load succeeds, schedules an
 * HtmlResizeTask with Platform.runLater so the HtmlPane is sized to the rendered content.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker.State;

final class HtmlLoadListener
         implements ChangeListener {

    final HtmlPane htmlPane;

    HtmlLoadListener(HtmlPane pane) {
        htmlPane = pane;
    }

    private void handleLoadState(State state) {
        if (state == State.SUCCEEDED) {
            Runnable task = new HtmlResizeTask(this);
            Platform.runLater(task);
        }
    }

    public final void changed(ObservableValue o, Object ov, Object nv) {
        State state = (State)nv;
        if (state == State.SUCCEEDED) {
           Runnable task = new HtmlResizeTask(this);
           Platform.runLater(task);
        }
    }
}
