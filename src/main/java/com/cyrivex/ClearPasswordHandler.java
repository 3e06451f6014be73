package com.cyrivex;

import com.cyrivex.app.io.password.PasswordData;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Event handler for the 'clear password' button of the password dialog.
 */
final class ClearPasswordHandler implements EventHandler {
    /**
     * handle ignores the event and always gives the dialog a new, empty PasswordData in place of
     * its current password.
     */
    private PasswordDialog dialog;

    ClearPasswordHandler(PasswordDialog dialog_) {
        dialog = dialog_;
    }

    //Actual password clear action.
    private void clearPassword() {
        //Clear out the password.
        dialog.setPassword(new PasswordData());
    }

    /**
     * Clears the password fields.
     *
     * @param event button event
     */
    @Override
    public final void handle(Event event) {
        //Clear out the password.
        dialog.setPassword(new PasswordData());
    }
}
