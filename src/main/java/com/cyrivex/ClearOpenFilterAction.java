/*
 * Action that passes the property and current workbook to the file handler's onSaveAs with the
 * code FF_O.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ClearOpenFilterAction extends AbstractAction {

	public ClearOpenFilterAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EVENT) {
		property.getFileHandler().onSaveAs(property, workbook, "FF_O");
	}
}
