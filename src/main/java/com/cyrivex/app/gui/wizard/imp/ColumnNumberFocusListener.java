package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/** This listener class will update the ImportObjectParam when the focus
 * leaves the Column number field or the Enter key has been hit
 * 
 */
final class ColumnNumberFocusListener implements ChangeListener {
    private ImportColumnPage page;
    
    ColumnNumberFocusListener(ImportColumnPage page) {
        this.page = page;
    }
    @Override
    public final void changed(ObservableValue arg0, Object arg1, Object focusProperty) {
        Boolean value = (Boolean)focusProperty;
        // Acts only when focus is lost (new value false); gaining focus does nothing. The steps
        // run in the same order as the Enter key handler.
        if(!value) {
            page.applyColumnNumber();
            page.reloadColumnNumber();
        }
        
    }
    
}
