/*
 * Action that passes the property and current workbook to the file handler's handleSave with the
 * code FF_X.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class SetExcludeFilterAction extends AbstractAction {

	public SetExcludeFilterAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent LX_AE) {
		property.getFileHandler().handleSave(property, workbook, "FF_X");
	}
}
