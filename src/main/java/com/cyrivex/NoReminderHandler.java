package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Action handler for the "no reminder" radio button of the ReminderDialog.
 */
final class NoReminderHandler implements EventHandler {

    /**
     * Enclosing dialog.
     */
    private ReminderDialog owner;

    /**
     * Creates a handler for the given dialog.
     * 
     * @param er        Reference to the enclosing dialog
     */
    NoReminderHandler(ReminderDialog er) {

        this.owner = er;

    }

    /**
     * Saves whether reminders are switched on.
     */
    private void saveNoReminderSetting() {

        boolean noRemind = owner.noReminderButton.isSelected();

        // Reverse the value from the "no.reminder" button
        owner.appProperty.setPrefixedProperty(
            "app.26",
            "remind",
            !noRemind);

    }

    /**
     * Invoked when the radio button is activated.
     * 
     * @param ae	  Action event
     */
    @Override
    public final void handle(final Event ae) {

            boolean noRemind = owner.noReminderButton.isSelected();

            // Reverse the value for "no.reminder"
            owner.appProperty.setPrefixedProperty(
            	"app.26",
            	"remind",
                !noRemind);

    }

}
