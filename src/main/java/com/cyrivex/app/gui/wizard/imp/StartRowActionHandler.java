package com.cyrivex.app.gui.wizard.imp;

import javafx.event.Event;
import javafx.event.EventHandler;

/** Validates the start row when the Enter key has been hit */
final class StartRowActionHandler implements EventHandler {
    private DelimitedWizardPanelFX panel;
    
    StartRowActionHandler(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void handle(Event event) {
        panel.validateStartRow();
    }
    
}
