/*
 * Gets the OptionsEditor stored under PROP_OED_OD, asking the AppFrame to open that view when it
 * is missing, then starts editing options.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class OedAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		OptionsEditor oed = (OptionsEditor)property.get("PROP_OED_OD");
		if (oed == null) {
			AppFrame frame = (AppFrame)property.get("PROP_FRM_AF");
			frame.openView("PROP_OED_OD");
			oed = (OptionsEditor)property.get("PROP_OED_OD");
		}
		if (oed != null) {
			oed.editOptions();
		}
	}
}
