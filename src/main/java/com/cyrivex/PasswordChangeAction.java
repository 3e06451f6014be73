/*
 * Lets the user set, change or remove the workbook password through an entry dialog. The dialog is
 * seeded with the current password, and a cancelled dialog leaves the seed data unchanged. The
 * result is compared with the old value, and a message names what happened. Only an actual change
 * is written back to the workbook data and followed by setOpen(true).
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.io.password.PasswordData;
import com.cyrivex.app.prop.AppProperty;

import javafx.event.ActionEvent;

public final class PasswordChangeAction extends AbstractAction {

	@Override
	public final void perform(final ActionEvent LX_AE) {
		PasswordEntryDialog LX_PWD_ENTRY_DLG;

		char[] currentPwd;

		final PasswordData NEW_PASSWORD_DATA;
		// A null stored password means the workbook has none, so the dialog starts empty.
		if ((currentPwd = workbook.getData().getPd()) == null) {

			NEW_PASSWORD_DATA = new PasswordData();
		} else {

			NEW_PASSWORD_DATA = new PasswordData(currentPwd, currentPwd);
		}

		AppProperty prop = property;
		prop.get("PROP_FRM_AF");
		LX_PWD_ENTRY_DLG = new PasswordEntryDialog(prop,
				(FrameworkGUI) prop.get("PROP_FRM_AF_GUI"), true);
		LX_PWD_ENTRY_DLG.setPassword(NEW_PASSWORD_DATA);
		LX_PWD_ENTRY_DLG.show();
		// On cancel the data still holds the current password, so the comparisons below find no
		// change.
		if (!LX_PWD_ENTRY_DLG.isCancelled()) {
			LX_PWD_ENTRY_DLG.fillPassword(NEW_PASSWORD_DATA);
		}
		char[] enteredPwd;
		boolean PASSWORD_SET_CHANGED_OR_REMOVED = false;

		// Null means no password was entered. This counts as removal only if one existed before.
		if ((enteredPwd = NEW_PASSWORD_DATA.getPassword()) == null) {
			if (currentPwd != null) {
				UpdateChecker.showMessage(property,
						(FrameworkGUI) property.get("PROP_FRM_AF_GUI"),
						AppProperty.getPrefixedMessage("app.15", "dlg.password.removed"),
						AppProperty.getPrefixedMessage("app.15", "dlg.password.removed.title"),
						3);
				PASSWORD_SET_CHANGED_OR_REMOVED = true;
			}
		} else if (currentPwd == null) {

			UpdateChecker.showMessage(property,
					(FrameworkGUI) property.get("PROP_FRM_AF_GUI"),
					AppProperty.getPrefixedMessage("app.15", "dlg.password.set"),
					AppProperty.getPrefixedMessage("app.15", "dlg.password.set.title"),
					3);
			PASSWORD_SET_CHANGED_OR_REMOVED = true;
		} else if (!(new String(enteredPwd)).equals(new String(currentPwd))) {

			UpdateChecker.showMessage(property,
					(FrameworkGUI) property.get("PROP_FRM_AF_GUI"),
					AppProperty.getPrefixedMessage("app.15", "dlg.password.changed"),
					AppProperty.getPrefixedMessage("app.15", "dlg.password.changed.title"),
					3);
			PASSWORD_SET_CHANGED_OR_REMOVED = true;
		}

		if (PASSWORD_SET_CHANGED_OR_REMOVED) {
			workbook.getData().setPd(NEW_PASSWORD_DATA.getPassword());
			workbook.setOpen(true);
		}
	}
}
