/*
 * Applies the date format chosen in the page's combo box to the date filter of the current column,
 * then refreshes the preview so it reflects the new order.
 */
package com.cyrivex.app.gui.wizard.imp;

import javafx.event.Event;
import javafx.event.EventHandler;

final class DateFormatSelectionHandler implements EventHandler {
    private ImportColumnPage page;
    
    DateFormatSelectionHandler(ImportColumnPage page)
    {
        this.page = page;
    }
    @Override
    public final void handle(Event event) {
        page.importParams.getDateFilters()[page.columnIndex].setOrder((String)page.dateFormatCombo.getSelectionModel().getSelectedItem());
        page.updatePreview();
        
    }
    
}
