/*
 * Gets the UpdateChecker stored under PROP_CHKFRNWRLSDLG, asking the AppFrame to open that view
 * and reading it again when it is missing, then starts the check.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;

import javafx.event.ActionEvent;
import javafx.scene.control.Labeled;

public final class CheckFriendRemoveDialogAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
    UpdateChecker checker = (UpdateChecker)property.get("PROP_CHKFRNWRLSDLG");
		if (checker == null) {
			AppFrame frame = (AppFrame)property.get("PROP_FRM_AF");
			frame.openView("PROP_CHKFRNWRLSDLG");
			checker = (UpdateChecker)property.get("PROP_CHKFRNWRLSDLG");
		}
		if (checker != null) {
			Object trg = ev.getTarget();
			// Only a Labeled target sets the mode from its text; otherwise the checker keeps its
			// current mode.
			if (trg != null && trg instanceof Labeled) {
				checker.setMode(((Labeled)trg).getText());
			}
			checker.startCheck();
		}
	}
}
