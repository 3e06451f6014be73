/*
 * Flips the visibility of the main window's toolbar each time it runs, doing nothing when the
 * controller returns no toolbar.
 */
package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.scene.control.ToolBar;

public final class ToggleToolBarAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		MainWindowController mc =
			(MainWindowController)property.get("PROP_MS_AMS");
		ToolBar tb = (ToolBar)mc.getToolBar();
		if (tb != null) {
			tb.setVisible(!tb.isVisible());
		}
	}
}
