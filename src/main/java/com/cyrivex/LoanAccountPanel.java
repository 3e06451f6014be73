/*
 * The main loan account view: a header with a toolbar above a table of loan accounts, with an
 * AccountSelector tracking the selected row. The add, edit and delete operations each open a modal
 * dialog and then apply the result to the LoanAccountListManager taken from the shared
 * AppProperty. Each then re-selects a row in the table. Selection changes reach
 * SelectionRefreshRunnable only after getColumnOptional has registered the selection listener.
 * Work that has to run after the current event is queued with Platform.runLater.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountListManager;

import javafx.application.Platform;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

public final class LoanAccountPanel extends BorderPane implements AccountView {
    private static String PANEL_PROP_NAME = "PROP_LAP_LAP";
    private static final String ACCOUNT_BUNDLE = "lnn.0";
    /**
     * The shared application property store. It is read here for the account manager, the tab
     * host, the GUI frame and the workbook panel.
     */
    AppProperty properties;
    LoanAccountTableView accountTable;
    AccountSelector selection;
    private LoanAccountListManager accountManager;
    /**
     * Filled in lazily by SelectionRefreshRunnable and stays null until that first succeeds.
     */
    LoanWorkbookPanel appPanel;

    public LoanAccountPanel(AppProperty properties) {
        this.properties = properties;
        // Every table and dialog built by this panel works on this one manager's account list.
        this.accountManager = (LoanAccountListManager)properties.get("PROP_51_LACCL_DMC_NM");
        this.accountTable = new LoanAccountTableView(this.properties, this.accountManager, (String)null);
        Label header = new Label(AppProperty.getPrefixedMessage("lnn.0", "header"));
        header.setGraphic((ImageView)this.properties.loadIcon("ViewLoanAccount24.gif"));
        header.setFont(HtmlTextUtils.scaleFont(header.getFont(), this.properties.getUserDouble("user.title.size")));
        LoanAccountTabs lams = (LoanAccountTabs)this.properties.get("PROP_MSCA_LAMS");
        ToolBar tb = lams.getAccountToolBar();
        ContextMenu menu = lams.getAccountMenu();
        // The toolbar and context menu come from the shared LoanAccountTabs. Storing this table as
        // the menu's user data replaces whatever table an earlier panel had stored there.
        this.accountTable.setContextMenu(menu);
        menu.setUserData(this.accountTable);
        this.setTop(new FormPane(header, tb));
        this.setCenter(this.accountTable);
        this.selection = new AccountSelector(this.properties, this);
        this.selection.init();
        // Seeds the selector with whatever row the new table has selected, which may be null.
        this.selection.setAccount(this.accountTable.getSelectedItem());

        TableColumn firstColumn = (TableColumn)this.accountTable.getTable().getColumns().get(0);
        // The first column's preferred width follows the whole panel width. get(0) throws if the
        // table has no columns.
        firstColumn.prefWidthProperty().bind(this.widthProperty());

    }

    /**
     * Replaces the table and the top pane with freshly built ones. It does not redo the selector
     * setup or the column width binding from the constructor.
     */
    private void rebuildView() {
        this.accountTable = new LoanAccountTableView(this.properties, this.accountManager, (String)null);
        Label header = new Label(AppProperty.getPrefixedMessage("lnn.0", "header"));
        header.setGraphic((ImageView)this.properties.loadIcon("ViewLoanAccount24.gif"));
        header.setFont(HtmlTextUtils.scaleFont(header.getFont(), this.properties.getUserDouble("user.title.size")));
        LoanAccountTabs lams = (LoanAccountTabs)this.properties.get("PROP_MSCA_LAMS");
        ToolBar tb = lams.getAccountToolBar();
        ContextMenu menu = lams.getAccountMenu();
        this.accountTable.setContextMenu(menu);
        menu.setUserData(this.accountTable);
        this.setTop(new FormPane(header, tb));
        this.setCenter(this.accountTable);
    }

    public final void updateAccount(Account2 a) {
        this.accountTable.selectObject(a);
    }

    private void toggleFilter() {
        // Passes the negation of registerWidthList's result to setSubviewsShown.
        this.accountTable.setSubviewsShown(!this.accountTable.registerWidthList());
    }

    public final void addAccount3() {
        // Add mode uses code 0 and passes the current account list to the dialog.
        LoanAccountDialog dlg = new LoanAccountDialog(this.properties, (FrameworkGUI)this.properties.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.add.mode"), 0, this.accountManager.getAccountList4().getAccountList().getList());
        dlg.showDialog();
        if(!dlg.isCancelled()) {
            // buildLayout is the call that supplies the new LoanAccount. It is added to the
            // manager's list and then selected, so the table must already contain it when
            // selectItem runs.
            LoanAccount newAccount = dlg.buildLayout();
            this.accountManager.getAccountList4().addAccount(newAccount);
            this.accountTable.selectItem(newAccount);
            String bundleNm = "lnn.0";
            String propNm = "new.account.";
            // The follow-up prompt uses bundle "lnn.0" and prefix "new.account.", and
            // shouldShowDialog can suppress it.
            if(PromptDialog.shouldShowDialog(this.properties, bundleNm, propNm)) {
                String msg = AppProperty.getPrefixedMessage(bundleNm, propNm + "prompt.intro.txt");
                PromptDialog pd = new PromptDialog(this.properties, bundleNm, propNm, msg);
                pd.showDialog();
                if(!pd.isCancelled()) {
                    // The two registered actions run after this handler has returned, against the
                    // panel passed in.
                    Platform.runLater(new BindAccountLabelsRunnable(this));
                }
            }
        }

    }

    public final void editAccount() {
        // The returned index is not kept. The account to edit comes from the selector instead.
        this.accountTable.getSelectedIndex2();
        LoanAccount selection;
        if((selection = this.getSelectedAccount()) == null) {
            return;
        }

        // Edit mode uses code 1. The dialog is filled from the selected account before it is
        // shown.
        LoanAccountDialog dlg = new LoanAccountDialog(this.properties, (FrameworkGUI)this.properties.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.edit.mode"), 1, this.accountManager.getAccountList4().getAccountList().getList());
        dlg.loadFromAccount(selection);
        dlg.showDialog();
        if(!dlg.isCancelled()) {
            dlg.saveToAccount(selection);
            // The dialog writes straight into the existing account object. Observers are then
            // notified so that views showing it can refresh.
            selection.getMonitor().notifyAllObservers();
            this.accountTable.selectItem(selection);
        }

    }

    public final void deleteAccount2() {
        // The row index is captured before deletion. After the account is removed, the row that
        // moves into the same position becomes selected.
        int index = this.accountTable.getSelectedIndex2();
        LoanAccount selection;
        if((selection = this.getSelectedAccount()) == null) {
            return;
        }

        String msg = this.properties.formatLocalized("lnn.0", "dlg.confirm.delete", new String[]{selection.toString()});
        int selected;
        // The account is removed only when askChoice returns 30. Any other answer leaves the list
        // unchanged.
        if((selected = UpdateChecker.askChoice(this.properties, (FrameworkGUI)this.properties.get("PROP_FRM_AF_GUI"), msg, AppProperty.getPrefixedMessage("lnn.0", "dlg.confirm.delete.title"), 21)) == 30) {
            this.accountManager.getAccountList4().deleteAccount(selection);
            this.accountTable.selectRowAt(index);
        }

    }

    @Override
    public final String toString() {
        return "LoanAccountPanelFX";
    }

    private LoanAccount getSelectedAccount() {
        // Returns null when there is no selector or nothing is selected. The cast assumes the
        // selector holds a LoanAccount.
        return this.selection == null?null:(LoanAccount)this.selection.getAccount();
    }

    private boolean isNothingSelected(Object selection) {
        // True only when the table has rows and the given selection is null. An empty table always
        // gives false.
        return this.accountTable.getItemCount() > 0 && selection == null;
    }

    @Override
    public final void getColumnOptional() {
        // Registers the listener whose panel field SelectionRefreshRunnable reads. Selection
        // changes reach the selector only after this call.
        this.accountTable.getTable().getSelectionModel().selectedItemProperty().addListener(new SelectionChangeListener2(this));
    }

    @Override
    public final void onAccountSelected(Account2 account) {
    }

    @Override
    public final void onAccountRemoved(Account2 account) {
    }

    @Override
    public final void onAccountChanged(Account2 account) {
        // Queues the NoOpRunnable on the FX application thread instead of acting inside the change
        // notification.
        Platform.runLater(new NoOpRunnable(this));
    }
}
