/*
 * Lays out a BorderPane with a title label and the account toolbar on top and an account table in
 * the centre. The toolbar and context menu come from the AccountActions object stored under
 * "PROP_MSCA_AMS", so that object must have built its controls before this panel is constructed.
 * The add, edit and delete operations open dialogs and then change the account list shared through
 * "PROP_50_ACCL_DMC_NM". The table reflects those changes, and an AccountSelector tracks which
 * account is current.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.data.account.Account2;

import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

/**
 * The account panel displays the list of currently defined accounts
 * together with a title, the account toolbar and the account context menu.
 *
 */
public final class AccountPanel extends BorderPane implements AccountView {

  private static String ACCOUNT_PANEL_PROP = "PROP_AP_AP";;

  private final static String BUNDLE_NAME = "bank.12";

  private AppProperty property;

  private AccountListDataItem accountList;
  AccountTable accountTable;

  AccountSelector accountSelector;

  public AccountPanel(AppProperty property) {

    this.property = property;

    // The same list instance that AccountActions and AccountTable read under this key, so edits
    // made here reach their observers.
    accountList = (AccountListDataItem)
        property.get("PROP_50_ACCL_DMC_NM");

    accountTable = new AccountTable(property, accountList, null);

    Label titleLabel = new Label(
        AppProperty.getPrefixedMessage(BUNDLE_NAME, "header"));
    titleLabel.setGraphic((ImageView)
        property.loadImage("ViewAccount24.gif"));
    titleLabel.setFont(HtmlTextUtils.scaleFont(titleLabel.getFont(),
        property.getUserDouble("user.title.size")));

    // A null toolbar or context menu here, when AccountActions has not run bindData, makes
    // setUserData throw a NullPointerException.
    AccountActions actions = (AccountActions)
        property.get("PROP_MSCA_AMS");
    ToolBar toolBar = actions.getAccountToolBar();
    ContextMenu contextMenu = actions.getAccountContextMenu();

    accountTable.setContextMenu(contextMenu);
    // The table is stored as the menu's user data so that code holding the menu can reach the
    // table it belongs to.
    contextMenu.setUserData(accountTable);

    this.setTop(new FormPane(titleLabel, toolBar));
    this.setCenter(accountTable);

    // The selector starts from the table's current selection, which may be null for an empty
    // table.
    accountSelector = new AccountSelector(property, this);
    accountSelector.init();
    accountSelector.setAccount(accountTable.getSelectedItem());

  }

  /**
   * Creates a new account table and lays it out with the title and the
   * account toolbar.
   */
  private void createContent() {

    accountTable = new AccountTable(property, accountList, null);

    Label titleLabel = new Label(
        AppProperty.getPrefixedMessage(BUNDLE_NAME, "header"));
    titleLabel.setGraphic((ImageView)
        property.loadImage("ViewAccount24.gif"));
    titleLabel.setFont(HtmlTextUtils.scaleFont(titleLabel.getFont(),
        property.getUserDouble("user.title.size")));

    AccountActions actions = (AccountActions)
        property.get("PROP_MSCA_AMS");
    ToolBar toolBar = actions.getAccountToolBar();
    ContextMenu contextMenu = actions.getAccountContextMenu();

    accountTable.setContextMenu(contextMenu);
    contextMenu.setUserData(accountTable);

    this.setTop(new FormPane(titleLabel, toolBar));
    this.setCenter(accountTable);

  }

  /**
   * Return the table from which specific table model methods may be
   * accessed.
   *
   * @return the account table held by this panel.
   */
  private GenericTable getTable() {
    return accountTable;
  }


  /**
   * Pop up a dialog to enter a new account; unless the dialog was
   * cancelled, the account is added to the account list and selected.
   */
  public final void addAccount() {

    AccountEditPanel accountEdit
        = new AccountEditPanel(this.property,
        (FrameworkGUI) this.property.get("PROP_FRM_AF_GUI"),
        AppProperty.getMessage("entry.dlg.add.mode"));
    accountEdit.showDialog();

    // A cancelled dialog leaves the list untouched; otherwise the new account is appended and then
    // selected, so it becomes the current account.
    if (!accountEdit.isCancelled()) {

      Account newAccount
          = accountEdit.buildLayout();
      accountList.getAccountList().add(newAccount);
      accountTable.selectItem(newAccount);

    }

  }

  /**
   * For the selected account, show a dialog allowing the user to change
   * the account properties.
   */
  public final void editAccount() {

    AccountEditPanel accountEdit = new AccountEditPanel(this.property,
        (FrameworkGUI) this.property.get("PROP_FRM_AF_GUI"),
        AppProperty.getMessage("entry.dlg.edit.mode"));

    accountTable.getSelectedIndex2();
    Account selectedAccount = this.getSelectedAccount();
    // Without a selected account the method returns before any dialog is shown.
    if (selectedAccount == null) {
      return;
    }

    accountEdit.showAccount(selectedAccount);
    accountEdit.showDialog();

    if (!accountEdit.isCancelled()) {
      accountEdit.copyToAccount(selectedAccount);
        // Notifying the account's monitor lets its observers react to the edited properties before
        // the account is reselected in the table.
        selectedAccount.getMonitor().notifyAllObservers();
        accountTable.selectItem(selectedAccount);
    }

  }

  /**
   * Remove the selected account after asking the user for confirmation.
   */
  public final void deleteAccount() {

    // The index is taken before removal so that the row now at the same position is selected. For
    // example, deleting row 2 of 5 selects the account that was row 3.
    int accountIndex = accountTable.getSelectedIndex2();
    Account selectedAccount = this.getSelectedAccount();
    if (selectedAccount == null) {
      return;
    }

    String message = property.formatLocalized(BUNDLE_NAME,
        "dlg.confirm.delete", new String[] {selectedAccount.toString()});
    String title = AppProperty.getPrefixedMessage(
        BUNDLE_NAME, "dlg.confirm.delete.title");
    int answer = UpdateChecker.askChoice(property,
        (FrameworkGUI) this.property.get("PROP_FRM_AF_GUI"),
        message, title, 21);

    // Only the answer value 30 removes the account; any other answer leaves the list and the
    // selection unchanged.
    if (answer == 30) {
      accountList.getAccountList().remove(selectedAccount);
      accountTable.selectRowAt(accountIndex);
    }

  }

  @Override
  public String toString() {
    return "AccountPanelFX";
  }

  private Account getSelectedAccount() {
    return accountSelector == null
        ? null : (Account) accountSelector.getAccount();
  }

  /**
   * Hooks a SelectionListener onto the table's selected item so that selection changes reach this
   * panel.
   */
  @Override
  public final void getColumnOptional() {
    accountTable.getTable().getSelectionModel().selectedItemProperty().
        addListener(new SelectionListener(this));
  }

  @Override
  public final void onAccountSelected(final Account2 account) {
  }


  @Override
  public final void onAccountRemoved(final Account2 account) {
  }


  /**
   * Brings the table's selection in line with the account reported as changed.
   */
  @Override
  public final void onAccountChanged(final Account2 account) {
    this.accountTable.selectObject(account);
  }


} // AccountPanelFX
