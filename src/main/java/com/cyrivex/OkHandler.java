/*
 * Action handler for the OK or Add button: it hides the transaction dialog as not cancelled only
 * when isCancelable accepts the form; otherwise the dialog stays open with isCancelable's message
 * shown.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class OkHandler implements EventHandler
{
    private TransactionDialog dialog;

    OkHandler(TransactionDialog dialog)
    {
        this.dialog = dialog;
    }

    private void confirm()
    {
        if(dialog.isCancelable())
        {
            dialog.setCancelled(false);
            dialog.hide();
        }
    }

    @Override
    public final void handle(Event ev)
    {
        // On failure isCancelable has already focused the offending field, so nothing else is done
        // here.
        if(dialog.isCancelable())
        {
            dialog.setCancelled(false);
            dialog.hide();
        }
    }
}
