package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/** Updates the "other" delimiter when the focus leaves its field */
final class OtherFocusChangeListener implements ChangeListener {
    private DelimitedWizardPanelFX panel;
    
    OtherFocusChangeListener(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void changed(ObservableValue focusProperty, Object arg1, Object focusState) {
        Boolean focusIsNow = (Boolean)focusState;
        if(!focusIsNow) {
            if(focusProperty != null && (focusProperty instanceof ReadOnlyProperty)) {
                ReadOnlyProperty source = (ReadOnlyProperty)focusProperty;
                panel.onControlChanged(source.getBean());
            }
        }
    }
    
}
