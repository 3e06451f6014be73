package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Handles the cancel event from the transaction dialog and dismisses the
 * popup. The popup is only dismissed if it is cancelable.
 */
final class DismissHandler implements EventHandler {

    private LoanTransactionDialog popup;

    /**
     * Creates an instance associated with a transaction popup.
     *
     * @param popup the popup to be dismissed
     */
    DismissHandler(final LoanTransactionDialog popup) {
        this.popup = popup;
    }

    /**
     * Dismisses the popup if it is cancelable.
     */
    private void dismissPopup() {
        if (popup.isCancelable()) {
            popup.setCancelled(false);
            popup.hide();
        }
    }

    /**
     * Handles the cancel event by dismissing the popup.
     *
     * @param event the event triggered by clicking the cancel button
     */
    @Override
    public final void handle(final Event event) {
        dismissPopup();
    }
}
