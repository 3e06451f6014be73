package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/** Validates the start row when the focus leaves the start row field */
final class StartRowFocusListener implements ChangeListener {
    private DelimitedWizardPanelFX panel;
    
    StartRowFocusListener(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void changed(ObservableValue arg0, Object arg1, Object focusProperty) {
        Boolean value = (Boolean)focusProperty;
        if(!value) {
            panel.validateStartRow();
        }
    }
    
}
