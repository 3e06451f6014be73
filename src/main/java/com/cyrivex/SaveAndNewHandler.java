/*
 * Action handler for the Save-and-New button, which is added only when entering a new transaction:
 * after isCancelable accepts the form, it marks the dialog not cancelled and sets keepOpen before
 * hiding it, so buildLayout reports true until showDialog resets the flag.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class SaveAndNewHandler implements EventHandler
{
    private TransactionDialog dialog;

    SaveAndNewHandler(TransactionDialog dialog)
    {
        this.dialog = dialog;
    }

    private void saveAndNew()
    {
        if(dialog.isCancelable())
        {
            dialog.setCancelled(false);
            dialog.setKeepOpen(true);
            dialog.hide();
        }
    }

    @Override
    public final void handle(Event ev)
    {
        if(dialog.isCancelable())
        {
            dialog.setCancelled(false);
            dialog.setKeepOpen(true);
            dialog.hide();
        }
    }
}
