package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/** Validates the end row when the focus leaves the end row field */
final class EndRowFocusListener implements ChangeListener {
    private DelimitedWizardPanelFX panel;
    
    EndRowFocusListener(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void changed(ObservableValue arg0, Object arg1, Object focusProperty) {
        Boolean value = (Boolean)focusProperty;
        if(!value) {
            panel.validateEndRow();
        }
    }
    
}
