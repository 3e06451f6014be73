package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/** Passes a press of the details button on to the dialog's owner.
 */

final class AboutButtonHandler implements EventHandler {

    private AboutDialog owner = null;

    AboutButtonHandler(AboutDialog owner)
    {
        super();
        this.owner = owner;
    }

    private void performAction() {

        owner.application.save();
    }

    /**
     * Every event saves through the owner's application, so the owner must be non-null or this
     * throws NullPointerException.
     */
    @Override
    public final void handle(Event e)
    {
        owner.application.save();
    }
}
