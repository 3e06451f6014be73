/*
 * When the description combo box's editor loses focus, its typed text is written back as the box's
 * value, so uncommitted typing still counts.
 */
package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

final class ComboEditorFocusListener implements ChangeListener<Boolean> {

	private void commitEditorText(boolean focused) {
		if (!focused) {
			try {
				Object obj = this.owner.descriptionBox.getEditor();
				String value = ((TextField) obj).getText();
				// Any exception here is ignored, leaving the previous value in place.
				this.owner.descriptionBox.setValue((Object) value);
			} catch (Exception exception) {
			}
		}
	}

	private LoanTransactionDialog owner;

	ComboEditorFocusListener(LoanTransactionDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
		commitEditorText(newValue.booleanValue());
	}

}
