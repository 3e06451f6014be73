/*
 * Shows the parse error for one table cell, looking up its title and message by the stored row and
 * column.
 */
package com.cyrivex.app.gui.wizard.imp;

import com.cyrivex.UpdateChecker;
import com.cyrivex.app.gui.FrameworkGUI;

final class ImportErrorDisplayTask implements Runnable {

	private ImportParseResult errors;
	private int row ;
	private int column;
	private ImportFileTablePanel owner;

	ImportErrorDisplayTask(ImportFileTablePanel owner2, ImportParseResult k2,
			int selectedIndex2, int selectedColumn) {
		owner=owner2;
		errors=k2;
		row=selectedIndex2;
		column=selectedColumn;

	}

	@Override
	public final void run() {
		// The parent frame comes from the panel's app properties.
		UpdateChecker.showMessage(owner.appProperty, (FrameworkGUI)owner.appProperty.get("PROP_FRM_AF_GUI"), 1,
				errors.getErrorTitle(row, column), errors.getErrorMessage(row, column), 3);
	}

}
