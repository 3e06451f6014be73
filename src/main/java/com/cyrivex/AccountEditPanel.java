/*
 * Builds a dialog form for editing an account's name, provider, account type and the sign used to
 * enter and display balances. The constructor reads the account type list from the application
 * properties, then builds the controls and shows a fresh account using the default type.
 * showAccount pushes an Account's values into the controls, and copyToAccount reads them back.
 * buildLayout creates a new Account and fills it from the form. The sign box is enabled only when
 * the account's type is a debt type, and isCancelable returns false while the name is empty.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.data.account.AccountType;
import com.cyrivex.data.account.AccountTypeList;

import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;

/**
 * This Panel class allows the user to edit a bank account's information,
 * such as name of account, name of provider, account type and how
 * balances are entered and displayed.
 */
public final class AccountEditPanel extends OkCancelDialog {
	/**
	 * Prefix for every localized message key used here; getTitle5 also returns it.
	 */
	private static String BANK_KEY = "bank.13";
	private LimitedTextField  nameField = new LimitedTextField(30);
	private LimitedTextField  providerField = new LimitedTextField(30);
	ComboBox accountTypeBox;
	private static final String POSITIVE_LABEL = "Positive Numbers";
	private static final String NEGATIVE_LABEL = "Negative Numbers";
	ComboBox signBox;
	private AccountTypeList accountTypes;
	private FormGrid form = new FormGrid();

	@Override
	public final String getTitle5() {
		return BANK_KEY;
	}

	public AccountEditPanel(AppProperty appProperty, FrameworkGUI owner,
			String title) {
		super(appProperty, owner, title + AppProperty.getPrefixedMessage(BANK_KEY, "title"));
		// Must be set before applyModality runs, because that method fills the type box from this
		// list and asks it for the default type.
		accountTypes = (AccountTypeList)appProperty.get("PROP_ACCNT_TYP_LST");
		useButtonBar = true;

		applyModality();
	}

	private void applyModality() {
		accountTypeBox = new ComboBox();
		accountTypeBox.getItems().addAll(accountTypes.getAccountTypes().toArray());
		accountTypeBox.setOnAction(new AccountTypeChangeListener(this));

		signBox = new ComboBox();
		signBox.getItems().addAll(new Object[]{POSITIVE_LABEL, NEGATIVE_LABEL});
		// The dropdown list and the closed box's button each get a cell from CellFactory, so both
		// show the types the same way.
		accountTypeBox.setCellFactory(new CellFactory());
		accountTypeBox.setButtonCell(new CellFactory().createCell());

		form.addRow(AppProperty.getPrefixedMessage(BANK_KEY, "name.txt"), nameField);
		form.addRow(AppProperty.getPrefixedMessage(BANK_KEY, "provider.txt"), providerField);
		form.addRow("Account Type", accountTypeBox, Priority.NEVER);

		BorderPane displayBalances = new BorderPane();
		displayBalances.setCenter(signBox);
		Label message = new Label("   (Click Help for more information)");
		displayBalances.setRight(message);
		BorderPane.setAlignment(message, Pos.CENTER_LEFT);

		form.addRow("Enter and Display Balances as", displayBalances, Priority.NEVER);

		setContent3(form);

		/* Clear account fields for creating a new account. */
		Account  resetAccount = new Account(AppProperty.getMessage("new.account"),
				accountTypes.getDefaultAccountType());
		// Showing a blank account with the default type also sets the sign box's enabled state and
		// selection for a new account.
		showAccount(resetAccount);
	}

	/**
	 * The disable flag is the inverse of enabled.
	 */
	void setSignEnabled(boolean enabled) {
		if (enabled) {
			signBox.setDisable(false);
		} else {
			signBox.setDisable(true);
		}
	}

	/**
	 * Returns a new Account whose name, provider, type id and sign all come from the form; the
	 * placeholder name is overwritten by copyToAccount.
	 */
	public final Account buildLayout() {
		Account  account = new Account(AppProperty.getMessage("new.account"));

		copyToAccount(account);

		return account;
	}

	/**
	 * This method copies the form values of a bank account to a bank account
	 * object.
	 * @param account   The bank account to update.
	 */
	public final void copyToAccount(Account account) {
		account.setName(nameField.getText());
		account.setBankName(providerField.getText());

		AccountType selectedType = (AccountType)accountTypeBox.getSelectionModel()
			.getSelectedItem();
		// With no type selected, the account's type id is cleared to null rather than left
		// unchanged.
		if (selectedType == null) {
			account.setAccountTypeId(null);
		} else {
			account.setAccountTypeId(selectedType.getId());
		}

		String selectedSign = (String)signBox.getSelectionModel().getSelectedItem();
		// A missing selection counts as positive, so an account whose sign box was never set still
		// displays positive balances.
		if (selectedSign == null || POSITIVE_LABEL.equals(selectedSign)) {
			account.setDisplayPositiveBalances(true);
		} else {
			account.setDisplayPositiveBalances(false);
		}
	}

	/**
	 * This method display details for the specified bank account.
	 * @param account   The bank account to display.
	 */
	public final void showAccount(Account account) {
		// A null account leaves every control as it was.
		if (account != null) {
			nameField.setText(account.getName());
			providerField.setText(account.getBankName());

			AccountType selectedType =
				accountTypes.getAccountType(account.getAccountTypeId());
			accountTypeBox.getSelectionModel().select(selectedType);

			AccountType accountType =
				OptionsEditor.getAccountType(appProperty, account);
			// The type is resolved from the account through OptionsEditor, not from the box's
			// selection; a null type or a non-debt type disables the sign box.
			boolean signApplicable = accountType == null ? false :
				accountType.isDebt();
			setSignEnabled(signApplicable);

			// The stored sign is selected even when the box is disabled, so copyToAccount writes
			// the same value back.
			if (account.getDisplayPositiveBalances()) {
				signBox.getSelectionModel().select(POSITIVE_LABEL);
			} else {
				signBox.getSelectionModel().select(NEGATIVE_LABEL);
			}
		}
	}

	@Override
	protected final boolean isCancelable() {
		// Only an exactly empty name is rejected; the user is shown a message, focus moves to the
		// name field, and false is returned.
		if (nameField.getText().equals("")) {
			UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(BANK_KEY,
					"dlg.missing.name"), AppProperty.getPrefixedMessage(BANK_KEY, "dlg.missing.name.title"), 1);
			nameField.requestFocus();
			return false;
		}

		return true;
	}
}
