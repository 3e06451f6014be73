/*
 * Opens the auto-match dialog: if none is stored under its property key, asks the application
 * frame to open that view, re-reads the key, and shows the dialog only if one now exists.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class OpenAutoMatchAction extends AbstractAction
{
    @Override
    public final void perform (ActionEvent evt)
    {
        AutoMatchPanel autoMatchPanel;
        if ((autoMatchPanel = (AutoMatchPanel)this.property.get ("PROP_AMD_AMD")) == null)
        {
            ((AppFrame)property.get ("PROP_FRM_AF")).openView ("PROP_AMD_AMD");
            autoMatchPanel = (AutoMatchPanel)this.property.get ("PROP_AMD_AMD");
        }
        if (autoMatchPanel != null) autoMatchPanel.showDialog();
    }
}
