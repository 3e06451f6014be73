/*
 * Commits the text typed into a DatePickerField's editor when the field loses focus. The editor
 * text is parsed with the picker's converter and set as the picker's value. If parsing, the cast
 * or setting throws, the editor text is rewritten from the current value, which discards the typed
 * input; gaining focus does nothing.
 */
package com.cyrivex;

import java.time.LocalDate;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FocusLostCommitListener
         implements ChangeListener {

    private DatePickerField owner;

    FocusLostCommitListener(DatePickerField container) {
        owner = container;
    }

    private void commitOnFocusLost(Boolean focus) {
        if (!focus) {
            try {
                Object newValue = owner.getConverter()
                                       .fromString(owner.getEditor().getText());
                owner.setValue((LocalDate)newValue);
            }
            catch (Exception e) {
                owner.getEditor().setText(owner.getConverter()
                                               .toString(owner.getValue()));
            }
        }
    }

    public final void changed(ObservableValue o,
                       Object ov,
                       Object nv) {

        Boolean focus = (Boolean)nv;

        if (!focus) {
            try {
                Object newValue = owner.getConverter()
                                       .fromString(owner.getEditor().getText());
                // If the converter returns null for unparsable text, as DateStringConverter does,
                // the value becomes null and the restore branch is not reached.
                owner.setValue((LocalDate)newValue);
            }
            catch (Exception e) {
                owner.getEditor().setText(owner.getConverter()
                                               .toString(owner.getValue()));
            }
        }
    }
}
