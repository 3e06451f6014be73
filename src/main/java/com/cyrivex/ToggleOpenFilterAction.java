/*
 * Action that passes the property and current workbook to the file handler's saveFile with the
 * code FF_O.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class ToggleOpenFilterAction extends AbstractAction {

	public ToggleOpenFilterAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent LX_AE) {
		property.getFileHandler().saveFile(property, workbook, "FF_O");
	}
}
