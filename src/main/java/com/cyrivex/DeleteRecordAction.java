/*
 * Action that asks the property's file handler to run openSampleWorkbook with the property and
 * current workbook.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class DeleteRecordAction extends AbstractAction {

	public DeleteRecordAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EVENT) {
		property.getFileHandler().openSampleWorkbook(property, workbook);
	}
}
