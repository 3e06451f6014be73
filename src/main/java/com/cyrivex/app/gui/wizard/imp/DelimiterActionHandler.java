/*
 * Passes the source control of an action event to the page's applyDelimiter method, so one handler
 * can serve several delimiter controls.
 */
package com.cyrivex.app.gui.wizard.imp;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;

final class DelimiterActionHandler implements EventHandler {
    private ImportColumnPage page;
    
    DelimiterActionHandler(ImportColumnPage page)
    {
        this.page = page;
    }
    @Override
    public final void handle(Event event) {
        // Expects an ActionEvent; another event type would fail this cast.
        ActionEvent ae = (ActionEvent)event;
        page.applyDelimiter(ae.getSource());    
    }
    
}
