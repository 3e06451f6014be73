/*
 * Action that passes the property and current workbook to the file handler's onSave with the code
 * FF_X.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ClearExcludeFilterAction extends AbstractAction {

	public ClearExcludeFilterAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EVENT) {
		property.getFileHandler().onSave(property, workbook, "FF_X");
	}
}
