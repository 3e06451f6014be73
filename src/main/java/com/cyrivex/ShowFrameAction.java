/*
 * Fetches the app frame stored under PROP_FRM_AF and has it check the current workbook; with no
 * frame stored, it does nothing.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;

public final class ShowFrameAction extends AbstractAction {

	public ShowFrameAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent LX_AE) {
		AppFrame LX_FRM;
		if ((LX_FRM = (AppFrame) property.get("PROP_FRM_AF")) != null) {
			LX_FRM.checkWorkbook(workbook);
		}
	}
}
