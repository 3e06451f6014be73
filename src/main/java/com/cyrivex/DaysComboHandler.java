package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Action handler for the days combo box of the ReminderDialog.
 */
final class DaysComboHandler implements EventHandler {

    /**
     * Enclosing dialog.
     */
    private ReminderDialog owner;

    /**
     * Creates a handler for the given dialog.
     * 
     * @param er        Reference to the enclosing dialog
     */
    DaysComboHandler(ReminderDialog er) {

        this.owner = er;

    }

    /**
     * Saves the chosen number of days and selects the reminder button.
     */
    private void saveDaysSetting() {
        
        String choice = (String)owner.daysCombo.getValue();
        if (choice != null) {

            if (choice.endsWith(" days    ")) {
            	
            	// Keep the number (drop the suffix)
            	String shortValue = choice.substring(0, choice.indexOf(" days    "));

                owner.appProperty.setPrefixedProperty(
                    "app.26", "days",
                    shortValue.trim());

                // If a value is selected, default to having reminders ON
                owner.reminderButton.fire();


            }

        }

    }

    /**
     * Invoked when a value is chosen in the combo box.
     * 
     * @param ae	  Action event
     */
    @Override
    public final void handle(final Event ae) {

        // Save the chosen number of days
  
            String choice = (String)owner.daysCombo.getValue();
            if (choice != null) {

                if (choice.endsWith(" days    ")) {
                	
                	// Keep the number (drop the suffix)
                	String shortValue = choice.substring(0, choice.indexOf(" days    "));

                    owner.appProperty.setPrefixedProperty(
                    	"app.26", "days",
                    	shortValue.trim());

                    // If a value is selected, default to having reminders ON
                    owner.reminderButton.fire();


                }

            }

    }

}
