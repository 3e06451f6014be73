/*
 * Listens for selection changes for a LoanAccountPanel and defers the handling of each one to the
 * JavaFX application thread.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class SelectionChangeListener2 implements ChangeListener {
    final LoanAccountPanel panel;

    SelectionChangeListener2(LoanAccountPanel panel) {
        this.panel = panel;
    }

    public final void changed(ObservableValue observable, Object oldValue, Object newValue) {
        // Only the new value is handed on; the old value is dropped.
        Platform.runLater(new SelectionRefreshRunnable(this, newValue));
    }
}
