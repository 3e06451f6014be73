package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Action handler for the "remind me" radio button of the ReminderDialog.
 */
final class ReminderToggleHandler implements EventHandler {

    /**
     * Enclosing dialog.
     */
    private ReminderDialog owner;

    /**
     * Creates a handler for the given dialog.
     * 
     * @param er        Reference to the enclosing dialog
     */
    ReminderToggleHandler(ReminderDialog er) {

        this.owner = er;

    }

    /**
     * Saves whether reminders are switched on.
     */
    private void saveRemindSetting() {

        owner.appProperty.setPrefixedProperty(
            "app.26",
            "remind",
            owner.reminderButton.isSelected());

    }

    /**
     * Invoked when the radio button is activated.
     * 
     * @param ae	  Action event
     */
    @Override
    public final void handle(final Event ae) {

        // Save whether the remind button is selected
  
            owner.appProperty.setPrefixedProperty(
                "app.26",
                "remind",
                owner.reminderButton.isSelected());

    }

}
