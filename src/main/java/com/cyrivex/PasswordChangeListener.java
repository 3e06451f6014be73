package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Listener on the password field that enables or disables the
 *  'clear password' button.
 */
final class PasswordChangeListener implements ChangeListener {
    /**
     * This listener and the confirmation field's listener share one clearButton, so the last field
     * edited decides whether it is enabled.
     */
    private PasswordDialog dialog;

    PasswordChangeListener(PasswordDialog dialog_) {
        dialog = dialog_;
    }

    //Enable the clear password button for any text, disable it for no text.
    private void updateClearButton(String text_) {
        if(text_ != null && text_.length() > 0)
            dialog.clearButton.setDisable(false);
        else
            dialog.clearButton.setDisable(true);
    }

    /**
     * Updates the clear button from the new text.
     *
     * @param current new text
     */
    public final void changed(ObservableValue v, Object old, Object current) {
        // The cast expects a String-valued field and throws ClassCastException otherwise. Null or
        // empty text disables the button.
        String text_ = (String)current;

        //Update the clear button based on the contents of the text.
        if(text_ != null && text_.length() > 0)
            dialog.clearButton.setDisable(false);
        else
            dialog.clearButton.setDisable(true);
    }
}
