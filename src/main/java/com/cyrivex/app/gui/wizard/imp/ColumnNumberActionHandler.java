package com.cyrivex.app.gui.wizard.imp;

import javafx.event.Event;
import javafx.event.EventHandler;

/** This listener class will update the ImportObjectParam when the focus
 * leaves the Column number field or the Enter key has been hit
 * 
 */
final class ColumnNumberActionHandler implements EventHandler {
    private ImportColumnPage page;
    
    ColumnNumberActionHandler(ImportColumnPage page) {
        this.page = page;
    }
    
    @Override
    public final void handle(Event event) {
        // Order matters: the typed number is applied to the page before the field is reloaded.
        page.applyColumnNumber();
        page.reloadColumnNumber();
    }
    
}
