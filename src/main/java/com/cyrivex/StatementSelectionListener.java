/*
 * Passes each change of the side tab selection to the shared AccountActions, so that it can switch
 * to the matching view.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * This is fired to update data when a statement is selected.
 */
final class StatementSelectionListener implements ChangeListener {
	private MainPanel panel;

	StatementSelectionListener(MainPanel p) {
		this.panel = p;
	}
	
	private void refreshStatement() {
		//refresh the statement view
		if (panel.property.get("PROP_MSCA_AMS")!=null) {
			((AccountActions)panel.property.get("PROP_MSCA_AMS")).selectView(
			  panel.sideTabs.getSelectionModel().getSelectedIndex());
		}
	}

	public final void changed(ObservableValue arg0, Object arg1, Object arg2) {
		// Does nothing until an AccountActions is stored under this key. The index is read from
		// the tab pane itself rather than from the event values.
		if (panel.property.get("PROP_MSCA_AMS")!=null) {
			((AccountActions)panel.property.get("PROP_MSCA_AMS")).selectView(
					  panel.sideTabs.getSelectionModel().getSelectedIndex());
		}
	}

}
