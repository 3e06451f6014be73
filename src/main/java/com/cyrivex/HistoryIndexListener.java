package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.web.WebHistory;

/**
 * Change listener for the "history index" in the web view panel.
 */

final class HistoryIndexListener implements ChangeListener {

	private WebHistory history;
	private WebBrowserPane owner;

	HistoryIndexListener(WebBrowserPane wbp, WebHistory history) {

		this.owner = wbp;
		this.history = history;

	}

	/**
	 * Enables or disables the navigation buttons for the given history index.
	 */
	private void updateNavButtons(Number index) {
		
		if(index == null){
			return;
		}
		int intValue = index.intValue();
		// Index 0 is the oldest entry, so there is no page to go back to.
		if(intValue == 0){
			owner.backButton.setDisable(true);
		} else {
			owner.backButton.setDisable(false);
		}
		// The newest entry is at size - 1; with 3 entries, index 2 disables forward.
		if(intValue == history.getEntries().size() - 1) {
			owner.forwardButton.setDisable(true);
		} else {
			owner.forwardButton.setDisable(false);
		}
	}	

    /**
     * Update the buttons when the numeric index location in the History list changes.
     */
	@Override
	public final void changed(ObservableValue value, Object old, Object cur) {

		Number index = (Number) cur;

		// A null index leaves both buttons as they were.
		if (index == null) {
			return;
		}
		int intValue = index.intValue();
		if (intValue == 0) {
			owner.backButton.setDisable(true);
		} else {
			owner.backButton.setDisable(false);
		}
		if (intValue == history.getEntries().size() - 1) {
			owner.forwardButton.setDisable(true);
		} else {
			owner.forwardButton.setDisable(false);
		}

	}

}
