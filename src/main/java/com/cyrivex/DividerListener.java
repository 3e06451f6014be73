/*
 * Keeps the DisplayAccounts check menu item in step with the main split pane's first divider
 * whenever that divider moves. The menu item is looked up through the panel's shared property map
 * on every call. It is changed only when its checked state disagrees with the divider position.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.CheckMenuItem;

/**
 * This responds to dividers dragged by the user.
 */
final class DividerListener implements ChangeListener {
	private MainPanel panel;

	DividerListener(MainPanel p) {
		this.panel = p;
	}

	/**
	 * Keep the menu option in sync with the UI control state
	 */
	private void syncMenuCheckFromDivider() {
		CheckMenuItem menuItem = (CheckMenuItem)((MainWindowController)panel.property.get("PROP_MS_AMS")).getItem("DisplayAccounts");
		if (panel.mainSplit.getDividerPositions()!=null) {
			// Positions below 0.01 count as a collapsed accounts pane. For example, 0.005 unchecks
			// a checked item, while 0.20 checks an unchecked one.
			if (menuItem.isSelected() && panel.mainSplit.getDividerPositions()[0] < 0.01) {
				menuItem.setSelected(false);
			} else if (!menuItem.isSelected() && panel.mainSplit.getDividerPositions()[0] >= 0.01) {
				menuItem.setSelected(true);
			}
		}
	}

	/**
	 * The old and new values from the event are ignored; the split pane's current positions are
	 * read directly instead.
	 */
	public final void changed(ObservableValue arg0, Object arg1, Object arg2) {
		CheckMenuItem menuItem = (CheckMenuItem)((MainWindowController)panel.property.get("PROP_MS_AMS")).getItem("DisplayAccounts");
		if (panel.mainSplit.getDividerPositions()!=null) {
			if (menuItem.isSelected() && panel.mainSplit.getDividerPositions()[0] < 0.01) {
				menuItem.setSelected(false);
			} else if (!menuItem.isSelected() && panel.mainSplit.getDividerPositions()[0] >= 0.01) {
				menuItem.setSelected(true);
			}
		}
	}
}
