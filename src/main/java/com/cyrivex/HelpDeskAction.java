/*
 * Gets the HelpNavigator stored under PROP_HD_HD, asking the AppFrame to open that view when it is
 * missing, and opens it if one then exists.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class HelpDeskAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		HelpNavigator hld = (HelpNavigator)property.get("PROP_HD_HD");
		if (hld == null) {
			AppFrame frame = (AppFrame)property.get("PROP_FRM_AF");
			frame.openView("PROP_HD_HD");
			hld = (HelpNavigator)property.get("PROP_HD_HD");
		}
		if (hld != null) {
			hld.open();
		}
	}
}
