/*
 * Action that asks the property's file handler to run checkRegistration with the property.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class RemoveItemAction extends AbstractAction {

	public RemoveItemAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EVENT) {
		property.getFileHandler().checkRegistration(property);
	}
}
