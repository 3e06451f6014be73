/*
 * Focus listener for a LimitedTextField that, on gaining focus, schedules a SelectAllTask with
 * Platform.runLater instead of selecting at once, so the selection happens after the current focus
 * event has been handled.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class SelectAllOnFocusListener
         implements ChangeListener {

    final LimitedTextField textField;

    SelectAllOnFocusListener(LimitedTextField field) {
        textField = field;
    }

    private void handleFocus(Boolean focus) {
        if (focus) {
            Runnable task = new SelectAllTask(this);
            Platform.runLater(task);
        }
    }

    public final void changed(ObservableValue o,Object ov, Object nv) {
        Boolean focus = (Boolean)nv;
        if (focus) {
            Runnable task = new SelectAllTask(this);
            Platform.runLater(task);
        }
    }

}
