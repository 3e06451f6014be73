package com.cyrivex.app.gui.wizard.imp;

import javafx.event.Event;
import javafx.event.EventHandler;

/** Validates the end row when the Enter key has been hit */
final class EndRowActionHandler implements EventHandler {
    private DelimitedWizardPanelFX panel;
    
    EndRowActionHandler(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void handle(Event event) {
        panel.validateEndRow();
    }
    
}
