/*
 * Action that passes the property and current workbook to the file handler's onSave with the code
 * FF_C.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

final public class FilterCheckedAction extends AbstractAction {

	public FilterCheckedAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent LX_AE) {
		property.getFileHandler().onSave(property, workbook, "FF_C");
	}
}
