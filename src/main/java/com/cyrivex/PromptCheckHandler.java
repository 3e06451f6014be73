package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.control.CheckBox;

/**
 * Event handler for the "do not show again" checkbox on the prompt dialog.
 */

final class PromptCheckHandler implements EventHandler
{

    private PromptDialog dialog;
    private CheckBox checkBox;

    PromptCheckHandler(PromptDialog dialog, CheckBox checkBox)
    {
	this.dialog = dialog;
	this.checkBox = checkBox;
    }

    private void toggleDialogSetting()
    {
 	   // A checked box turns setModal2 off; the selection is read when the event fires, not when
 	   // the handler is built.
 	   this.dialog.setModal2(!this.checkBox.isSelected()); 
 	}
    
    @Override
    public final void handle(Event event)
    {
	this.toggleDialogSetting();
    }

}
