package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Handles the apply/submit event from the transaction dialog. If the popup
 * is cancelable, it is marked as accepted and hidden.
 */
final class ApplyHandler implements EventHandler {

    private LoanTransactionDialog popup;

    /**
     * Creates an instance associated with a transaction popup.
     *
     * @param popup transaction popup
     */
    ApplyHandler(final LoanTransactionDialog popup) {
        this.popup = popup;
    }
    
    private void commitAndHide() {
        if (popup.isCancelable()) {
            popup.setCancelled(false);
            popup.setDirty(true);
            popup.hide();
        }
    }

    /**
     * Handles the submit event by marking the dialog as accepted and
     * dismissing it.
     *
     * @param event the event triggered by clicking the apply button
     */
    @Override
    public final void handle(final Event event) {
        commitAndHide();
    }
}
