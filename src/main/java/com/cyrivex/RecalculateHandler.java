/*
 * Handles a dialog event by asking the LoanAccountDialog to update whether interest-only entry is
 * enabled, without examining the event.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class RecalculateHandler implements EventHandler {
    private LoanAccountDialog panel;

    RecalculateHandler(LoanAccountDialog panel) {
        this.panel = panel;
    }

    private void recalculate() {
        this.panel.updateInterestOnlyEnabled();
    }

    public final void handle(Event event) {
        this.panel.updateInterestOnlyEnabled();
    }
}
