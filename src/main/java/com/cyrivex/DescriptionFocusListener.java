/*
 * When the observed Boolean turns false, copies the text in the description combo's editor into
 * the combo's value.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class DescriptionFocusListener implements ChangeListener
{
    private TransactionDialog dialog;

    DescriptionFocusListener(TransactionDialog dialog)
    {
        this.dialog = dialog;
    }

    private void commitEditorText(Boolean newPropertyValue)
    {
        if(newPropertyValue == false)
        {
            try
            {
                dialog.descCombo.setValue(dialog.descCombo.getEditor().getText());
            }
            catch(Exception exc)
            {
            }
        }
    }

    public final void changed(ObservableValue obsValue, Object oldPropertyValue, Object newPropertyValue)
    {
        // A true value leads to nothing, so only the change to false copies the text.
        if(((Boolean)newPropertyValue) == false)
        {
            // Any exception from reading the text or setting the value is ignored, so the combo
            // keeps its previous value.
            try
            {
                dialog.descCombo.setValue(dialog.descCombo.getEditor().getText());
            }
            catch(Exception exc)
            {
            }
        }
    }
}
