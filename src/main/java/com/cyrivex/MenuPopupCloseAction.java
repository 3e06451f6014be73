/*
 * Copies the selected rows of the GenericTable attached to a context menu to the clipboard when
 * one of its items is chosen.
 */
package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.scene.control.MenuItem;

public final class MenuPopupCloseAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		MenuItem item = (MenuItem)ev.getSource();
		// Climbs from an item in a submenu up to the menu directly owned by the popup, whose user
		// data holds the table.
		while (item.getParentPopup() == null) {
			item = item.getParentMenu();
		}
		Object obj = item.getParentPopup().getUserData();
		if (obj instanceof GenericTable) {
			((GenericTable)obj).getModel().copySelectedToClipboard();
		}
	}
}
