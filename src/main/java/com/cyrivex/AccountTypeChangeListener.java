/*
 * Keeps an AccountEditPanel's sign box in step with its account type box: each event reads the
 * selected type, selects the matching sign entry and turns sign editing on or off.
 */
package com.cyrivex;

import com.cyrivex.data.account.AccountType;

import javafx.event.Event;
import javafx.event.EventHandler;

final class AccountTypeChangeListener implements EventHandler {
	private AccountEditPanel editor;

	AccountTypeChangeListener(AccountEditPanel editor) {
		this.editor = editor;
	}

	@Override
	public final void handle(Event ev) {
		AccountType selectedType = (AccountType)editor.accountTypeBox
			.getSelectionModel().getSelectedItem();
		// With no type chosen, the sign defaults to positive and stays editable.
		if (selectedType == null) {
			editor.signBox.getSelectionModel().select("Positive Numbers");
			editor.setSignEnabled(true);
		} else {
			if (selectedType.isPositive()) {
				editor.signBox.getSelectionModel().select("Positive Numbers");
			} else {
				editor.signBox.getSelectionModel().select("Negative Numbers");
			}
			// Only debt types leave the sign editable; other types keep the sign their type sets.
			editor.setSignEnabled(selectedType.isDebt());
		}
	}

	/**
	 * Applies the same rules as handle, using only the panel's current selection.
	 */
	private void updateSignSelection() {
		AccountType selectedType = (AccountType)editor.accountTypeBox
			.getSelectionModel().getSelectedItem();
		if (selectedType == null) {
			editor.signBox.getSelectionModel().select("Positive Numbers");
			editor.setSignEnabled(true);
		} else {
			if (selectedType.isPositive()) {
				editor.signBox.getSelectionModel().select("Positive Numbers");
			} else {
				editor.signBox.getSelectionModel().select("Negative Numbers");
			}
			editor.setSignEnabled(selectedType.isDebt());
		}
	}
}
