/*
 * Handles a dialog event by asking the LoanAccountDialog to update whether its days-in-year input
 * is enabled, without examining the event.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class RefreshHandler2 implements EventHandler {
    private LoanAccountDialog panel;

    RefreshHandler2(LoanAccountDialog panel) {
        this.panel = panel;
    }

    private void refresh() {
        this.panel.updateDaysInYearEnabled();
    }

    public final void handle(Event event) {
        this.panel.updateDaysInYearEnabled();
    }
}
