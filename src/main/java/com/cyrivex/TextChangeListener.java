/*
 * Schedules a selection sync of the owning grid whenever the observed value changes, ignoring the
 * old and new values.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class TextChangeListener implements ChangeListener {

	final OptionRadioGrid owner;

	TextChangeListener(OptionRadioGrid grid) {
		super();
		owner = grid;
	}

	private void scheduleUpdate() {
		// Deferred with runLater rather than run inline in the listener callback.
		Platform.runLater(new ListenerSyncTask(this));
	}

	public final void changed(ObservableValue observable, Object old, Object neu) {
		scheduleUpdate();
	}

}
