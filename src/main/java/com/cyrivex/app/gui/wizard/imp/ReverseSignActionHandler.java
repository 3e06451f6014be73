/*
 * Records the reverse-sign checkbox state as the current column's sign in the import parameters,
 * then calls showAmountSettings.
 */
package com.cyrivex.app.gui.wizard.imp;

import javafx.event.Event;
import javafx.event.EventHandler;

final class ReverseSignActionHandler implements EventHandler {
    private ImportColumnPage page;
    
    ReverseSignActionHandler(ImportColumnPage page)
    {
        this.page = page;
    }
    @Override
    public final void handle(Event event) {
        // Checked stores -1 and unchecked stores 1, so the stored sign matches the checkbox after
        // each click.
        if (page.reverseSignCheckBox.isSelected()) {
            page.importParams.getColumnSigns()[page.columnIndex] = -1;
        } else {
            page.importParams.getColumnSigns()[page.columnIndex] = 1;
        }
        page.showAmountSettings();
    }
    
}
