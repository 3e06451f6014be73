/*
 * Reacts to a boolean focus change by queuing the owning grid's syncSelection on the JavaFX
 * application thread once focus is lost.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class FocusChangeListener implements ChangeListener {
	final OptionRadioGrid owner;

	FocusChangeListener(OptionRadioGrid grid) {
		super();
		owner = grid;
	}

	private void onFocusChanged(Boolean focused) {
		// Gaining focus does nothing.
		if (!focused.booleanValue()) {
			Platform.runLater(new FocusSyncTask(this));
		}
	}

	public final void changed(ObservableValue observable, Object old, Object neu) {
		onFocusChanged((Boolean) neu);
	}

}
