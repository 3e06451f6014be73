/*
 * Handles the info button of AboutDialog: it runs the dialog's details action, then has the owner
 * update its buttons.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/** Runs the dialog's details action and then notifies the dialog's owner.
 */

final class DetailsHandler implements EventHandler {

    private AboutDialog owner = null;

    DetailsHandler(AboutDialog owner)
    {
        super();
        this.owner = owner;
    }

    private void performDetails() {

        owner.appProperty.runAction(owner.detailsKey, this, "");

        owner.application.updateButtons();
    }

    @Override
    public final void handle(Event e)
    {
        // The handler passes itself as the action source, with an empty argument.
        owner.appProperty.runAction(owner.detailsKey, this, "");

        owner.application.updateButtons();
    }
}
