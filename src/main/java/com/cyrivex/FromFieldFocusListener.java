/*
 * Reformats a loan dialog amount field when it loses focus and recomputes the balance; a non-empty
 * result clears the deposit field, so the two amounts are not both filled.
 */
package com.cyrivex;

import javafx.beans.property.ReadOnlyProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextInputControl;

final class FromFieldFocusListener implements ChangeListener<Boolean> {

	private void handleFocusLost(javafx.beans.value.ObservableValue<? extends Boolean> observable, Boolean focused) {
		// Only focus loss is handled, and only when the property's bean is a text control; gaining
		// focus does nothing.
		if(!focused && observable != null && observable instanceof ReadOnlyProperty) {
			ReadOnlyProperty prop = (ReadOnlyProperty) observable;
			Object obj = prop.getBean();
			if(obj instanceof TextInputControl) {
				PersistentWindow.formatNumber((TextInputControl) obj, -1, true);
				// Formatting runs first, so this check sees the formatted text.
				if(!"".equals(((TextInputControl) obj).getText())) {
					this.owner.depositField.setText("");
				}
				this.owner.refreshBalance();
			}
		}
	}
	private LoanTransactionDialog owner;

	FromFieldFocusListener(LoanTransactionDialog owner) {
		this.owner = owner;
	}
	@Override
	public final void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
		handleFocusLost(observable, newValue.booleanValue());
	}

}
