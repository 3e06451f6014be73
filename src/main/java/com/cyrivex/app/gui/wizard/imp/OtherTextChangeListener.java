package com.cyrivex.app.gui.wizard.imp;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/** Updates the "other" delimiter when the text of its field changes */
final class OtherTextChangeListener implements ChangeListener {
    private DelimitedWizardPanelFX panel;
    
    OtherTextChangeListener(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void changed(ObservableValue textProperty, Object oldText, Object newText) {
        if(textProperty != null && (textProperty instanceof ReadOnlyProperty)) {
            ReadOnlyProperty source = (ReadOnlyProperty)textProperty;
            panel.onControlChanged(source.getBean());
        }
    }
    
}
