/*
 * Reacts to focus changes on the gross-rate and discount fields of an InterestRateDialog. When
 * focus is lost, the text control owning the property is passed to PersistentWindow.formatDate,
 * and the dialog then recomputes its preview rate.
 */
package com.cyrivex;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextInputControl;

/**
 * This class listens for focus loss on a Textfield
 */
final class FocusLossListener implements ChangeListener {

	private InterestRateDialog owner;

	FocusLossListener(InterestRateDialog ird) {
		super();

		owner = ird;
	}

	//-----------------------------------------------------

	private void onFocusLost(ObservableValue value, Boolean focused) {

		if (!focused.booleanValue()) {

			if (value != null) {

				if (value instanceof ReadOnlyProperty) {
					ReadOnlyProperty prop = (ReadOnlyProperty) value;

					if (prop.getBean() instanceof TextInputControl) {
						PersistentWindow.formatDate((TextInputControl) prop.getBean());
					}
				}

			} // end if

			owner.updatePreviewRate();

		} // end if
	}

	//-----------------------------------------------------

	@Override
	public final void changed(ObservableValue value, Object oldValue, Object newValue) {

		// The shown code registers this listener only on focusedProperty, so the new value is a
		// Boolean.
		onFocusLost(value, (Boolean) newValue);

	} // end method

} // end class
