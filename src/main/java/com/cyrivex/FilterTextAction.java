/*
 * Action that passes the property and current workbook to the file handler's onSave with the code
 * FF_T.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class FilterTextAction extends AbstractAction {

	public FilterTextAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EV) {
		property.getFileHandler().onSave(property, workbook, "FF_T");
	}

}
