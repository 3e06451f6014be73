package com.cyrivex.app.gui.wizard.imp;

import java.io.IOException;
import java.io.UncheckedIOException;

import javafx.event.Event;
import javafx.event.EventHandler;

/** Stores the text delimiter (quote char) picked in the combo and updates the preview */
final class DelimiterComboActionHandler implements EventHandler {
    private DelimitedWizardPanelFX panel;
    
    DelimiterComboActionHandler(DelimitedWizardPanelFX panel)
    {
        this.panel = panel;
    }
    @Override
    public final void handle(Event event) {
        Character quoteChar = (Character)panel.delimiterCombo.getSelectionModel().getSelectedItem();
        if(quoteChar != null) {
            panel.options.setQuoteChar(quoteChar.charValue());
        }
        try {
            ((ImportWizard)panel.wizard).updatePreview();
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
    
}
