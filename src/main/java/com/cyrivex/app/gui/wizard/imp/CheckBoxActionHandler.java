package com.cyrivex.app.gui.wizard.imp;

import javafx.event.Event;
import javafx.event.EventHandler;

/** Updates the delimiter settings when a delimiter check box is clicked */
final class CheckBoxActionHandler implements EventHandler {
    private DelimitedWizardPanelFX panel;
    
    CheckBoxActionHandler(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void handle(Event event) {
        panel.onControlChanged(event.getSource());
    }
    
}
