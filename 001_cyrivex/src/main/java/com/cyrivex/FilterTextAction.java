package com.cyrivex;

import javafx.event.ActionEvent;

public final class FilterTextAction extends AbstractAction {

	public FilterTextAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EV) {
		property.getFileHandler().applyFilter(property, workbook, "FF_T");
	}

}
