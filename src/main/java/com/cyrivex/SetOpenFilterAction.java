/*
 * Action that passes the property and current workbook to the file handler's handleSave with the
 * code FF_O.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class SetOpenFilterAction extends AbstractAction {

	public SetOpenFilterAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EVENT) {
		property.getFileHandler().handleSave(property, workbook, "FF_O");
	}
}
