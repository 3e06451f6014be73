/*
 * Panel listing the statements of the selected account under a header that names the account, with
 * a toolbar and context menu taken from the account actions. The add, edit, split, merge and
 * delete actions work on the selected account or the table selection. They change the account or
 * statement, notify its monitor so observers refresh, and then reselect a row. The account
 * selector's callbacks attach and detach the account observers and point the table at the chosen
 * account. The period selector keeps the table selection in step through onPeriodChanged, and the
 * remaining overrides supply data for reports.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Observer;

import javafx.application.Platform;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

/**
 * Controls access to statements.
 */
public final class StatementPanelFX extends BorderPane
    implements Refreshable, ItemSource, AccountView, PeriodView {
  private static String statementPropKey = "PROP_SP_SP";

  private static final String bundleKey = "bank.14";

  /**
   * Package-visible so NewStatementAction can reach the app properties through the panel.
   */
  AppProperty appProperty;
  private Label headerLabel;
  /**
   * Package-visible; StatementRefreshObserver resets and refreshes it.
   */
  StatementTablePanel statementTable;

  private AccountSelector accountSelector;
  private Observer accountNameObserver;
  private Observer accountBalanceObserver;
  /**
   * When true, onPeriodChanged leaves the table selection alone.
   */
  boolean ignoreEvents = false;

  PeriodSelector periodSelector;

  /**
   * Constructor.
   * 
   * @param appProperty
   *          AppProperty, the application context
   */
  public StatementPanelFX(AppProperty appProperty) {
    this.appProperty = appProperty;

    // The table and header are built before the selectors exist, so they are in place by the time
    // any selector callback, such as onAccountChanged, uses them.
    buildLayout();
    
    accountSelector = new AccountSelector(appProperty, this);
    accountSelector.init();

    periodSelector = new PeriodSelector(appProperty, this);
    periodSelector.init();
  }

  private void buildLayout() {
    // The table starts without an account; onAccountChanged sets its value later.
    statementTable = new StatementTablePanel(appProperty, null,
        null);

    headerLabel = new Label(AppProperty.getPrefixedMessage(bundleKey, "header"));
    headerLabel.setGraphic((ImageView) appProperty.loadIcon("ViewStatement24.gif"));
    headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(), appProperty.getUserDouble("user.title.size")));
    // accountSelector is still null here, so the header shows only the localized header text.
    this.updateHeader();
    AccountActions actions = (AccountActions) appProperty.get("PROP_MSCA_AMS");
    ToolBar toolBar = actions.getStatementToolBar();
    ContextMenu popupMenu = actions.getStatementContextMenu();
    statementTable.setContextMenu(popupMenu);
    popupMenu.setUserData(statementTable);

    this.setTop(new FormPane(headerLabel, toolBar));
    this.setCenter(statementTable);
  }

 /**
  * Implementation of the Refreshable interface. 
  * Refresh the statement display.
  */
  @Override
  public final void refresh() {
    // Only the columns are rebuilt here; the rows are reset by StatementRefreshObserver when the
    // account's type or balance key fires.
    if (statementTable != null) {
      statementTable.refreshColumns();
    }
  }

  /**
   * Add a statement.
   */
  public final void addStatement() {
    Statement statement = null;
    Account account = this.getSelectedAccount();
    // Nothing happens without a selected account. The account's last statement seeds the dialog,
    // so the new statement starts the day after it with that statement's closing balance.
    if (account == null) {
      return;
    }
    statement = account.getLastStatement();
    StatementEditDialog dialog = new StatementEditDialog(appProperty,
        (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"),
        AppProperty.getMessage("entry.dlg.add.mode"), statement, account);
    dialog.showDialog();
    // After the account notifies its observers the new statement is selected. NewStatementAction
    // is then queued with Platform.runLater, so its prompt opens after the current event has
    // finished.
    if (! dialog.isCancelled()) {
      statement = dialog.buildLayout();
      account.addStatement(statement);
      account.getMonitor().notifyAllObservers();
      statementTable.selectItem(statement);
      Platform.runLater(new NewStatementAction(this));
    }
  }

  /**
   * Edit a statement.
   */
  public final void editStatement() {
    Account account = this.getSelectedAccount();
    // The account only supplies the balance sign here. The dialog is created before the selection
    // is checked; when no statement is selected it is never shown.
    StatementEditDialog dialog = new StatementEditDialog(appProperty,
        (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"),
        AppProperty.getMessage("entry.dlg.edit.mode"), account);
    int selection = statementTable.getSelectedIndex2();
    Statement statement = (Statement) statementTable.getItem(selection);
    if (statement == null) {
      return;
    }
    dialog.loadStatement(statement);
    dialog.showDialog();
    if (! dialog.isCancelled()) {
      // The statement is changed in place, so its own monitor is notified rather than the
      // account's.
      dialog.fillStatement(statement);
      statement.getMonitor().notifyAllObservers();
      statementTable.selectItem(statement);
    }
  }

  /**
   * Split a previously selected statement.
   */
  public final void splitStatement() {
    Account account = this.getSelectedAccount();
    int entries = statementTable.getSelectedCount();
    // Splitting works on one statement only; with several selected a message is shown, and with
    // none getItem yields null below.
    if (entries > 1) {
      UpdateChecker.showMessage(appProperty,
          (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"),
          AppProperty.getPrefixedMessage(bundleKey, "dlg.split.too.many"),
          AppProperty.getPrefixedMessage(bundleKey, "dlg.split.too.many.title"),
          1);
      return;
    }
    int selection = statementTable.getSelectedIndex2();
    Statement lastStatement = (Statement) statementTable.getItem(selection);
    if (lastStatement == null) {
      return;
    }
    // Statements whose daysBetween is 0 or 1 cannot be split and get a message instead.
    if (DateUtil.daysBetween(lastStatement.getStartDateMs(),
        lastStatement.getEndDateMs()) <= 1) {
      UpdateChecker.showMessage(appProperty,
          (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"),
          AppProperty.getPrefixedMessage(bundleKey, "dlg.split.one.day"),
          AppProperty.getPrefixedMessage(bundleKey, "dlg.split.one.day.title"),
          1);
      return;
    }
    DateRangePane dateDialog = new DateRangePane(appProperty,
        (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"), account);
    dateDialog.setPeriod(lastStatement);
    dateDialog.showDialog();
    if (dateDialog.isCancelled()) {
      return;
    }
    Date date = dateDialog.buildLayout();
    // A null date from the date pane ends the split with no change.
    if (date == null) {
      return;
    }
    Statement statementA = new Statement();
    Statement statementB = new Statement();
    // The old statement is replaced only when splitPeriod returns true. It is deleted before the
    // two new statements are added, each with its category totals reset.
    if (PeriodUtil.splitPeriod(lastStatement, date.getTime(), statementA,
        statementB)) {
      account.deleteStatement(lastStatement);
      statementA.resetCategoryTotals();
      statementB.resetCategoryTotals();
      account.addStatement(statementA);
      account.addStatement(statementB);
      account.getMonitor().notifyAllObservers();
      // Reselects the earlier row index rather than a particular statement object.
      statementTable.selectRowAt(selection);
    }
  }

  /**
   * Merge contiguous statements.
   */
  public final void mergeStatements() {
    Account account = this.getSelectedAccount();
    int selection = statementTable.getSelectedIndex2();
    int items = statementTable.getSelectedCount();
    // Merging needs at least two selected statements.
    if (items <= 1) {
      UpdateChecker.showMessage(appProperty,
          (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI"),
          AppProperty.getPrefixedMessage(bundleKey, "dlg.merge.too.few"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.merge.too.few.title"),
          1);
      return;
    }
    int[] selections = statementTable.getSelectedIndices2();
    ArrayList deletedStatements = new ArrayList();
    if (selections.length > 0) {
      for (int i = 0; i < selections.length; i++) {
        deletedStatements.add(statementTable.getItem(selections[i]));
      }
    }
    // The selected statements must form a sequence for the account; otherwise a message is shown
    // and nothing changes.
    if (! PeriodUtil.isPeriodSequence(deletedStatements, account)) {
      UpdateChecker
          .showMessage(appProperty,
              (FrameworkGUI) appProperty
                  .get("PROP_FRM_AF_GUI"),
              AppProperty.getPrefixedMessage(bundleKey,
                  "dlg.merge.consecutive"), AppProperty.getPrefixedMessage(
                  bundleKey,
                  "dlg.merge.consecutive.title"),
              1);
      return;
    }
    int reply = UpdateChecker.askChoice(appProperty, (FrameworkGUI) appProperty
        .get("PROP_FRM_AF_GUI"),
        appProperty.formatLocalized(bundleKey, "dlg.confirm.merge",
            new String[] {String.valueOf(items)}),
        AppProperty.getPrefixedMessage(bundleKey,
            "dlg.confirm.merge.title"), 21);
    // Only reply 30 goes ahead; any other reply leaves the statements unchanged.
    if (reply == 30) {
      Statement statement = new Statement();
      // The originals are removed only if mergePeriods succeeds. The merged statement is then
      // added with reset category totals.
      if (PeriodUtil.mergePeriods(account, deletedStatements, statement)) {
        Iterator iter = deletedStatements.iterator();
        while (iter.hasNext()) {
          account.deleteStatement((Statement) iter.next());
        }
        statement.resetCategoryTotals();
        account.addStatement(statement);
        account.getMonitor().notifyAllObservers();
        statementTable.selectRowAt(selection);
      }
    }
  }

  /**
   * Delete the selected statements.
   */
  public final void deleteStatements() {
    int selections = statementTable.getSelectedCount();
    // Nothing happens when no row is selected.
    if (selections <= 0) {
      return;
    }
    String message = "";
    int[] selection = statementTable.getSelectedIndices2();
    int numOfEvents = 0;
    int numOfMultiple = 0;
    ArrayList deletedStatements = new ArrayList();
    if (selection.length > 0) {
      for (int i = 0; i < selection.length; i++) {
        deletedStatements.add(statementTable
            .getItem(selection[i]));
        // numOfMultiple counts every selected row, including null items, while numOfEvents sums
        // the bulk-delete event counts of non-null periods only. For example, 3 rows holding 2, 0
        // and 3 events give 3 and 5.
        numOfMultiple ++;
        if (statementTable.getItem(selection[i]) != null) {
          numOfEvents += ((Period) statementTable
              .getItem(selection[i])).getNumOfEventsForBulkDelete();
        }
      }
    }
    if (numOfMultiple > 0) {
      int reply = 0;
      int position = statementTable.getSelectedIndex2();
      // A single selected row that holds a statement gets a prompt naming it. Otherwise the prompt
      // gives the row count, followed by the transaction text, which stays empty when there are no
      // events.
      if (numOfMultiple == 1
          && statementTable.getItem(position) != null) {
        Statement statement = (Statement) statementTable
            .getItem(position);
        reply = UpdateChecker.askChoice(
            appProperty,
            (FrameworkGUI) appProperty
                .get("PROP_FRM_AF_GUI"),
            appProperty.formatLocalized(bundleKey,
                "dlg.confirm.delete.one",
                new String[] { statement.toString() }),
            AppProperty.getPrefixedMessage(bundleKey,
                "dlg.confirm.delete.one.title"),
            21);
      } else {
        if (numOfEvents > 0) {
          message = appProperty.formatLocalized(bundleKey,
              "dlg.confirm.delete.multiple.transactions",
              new String[] { String.valueOf(numOfEvents),
                  PluralFormatter.pluralize("transaction", "transactions",
                      numOfEvents, 1) });
        }
        reply = UpdateChecker
            .askChoice(
                appProperty,
                (FrameworkGUI) appProperty
                    .get("PROP_FRM_AF_GUI"),
                appProperty.formatLocalized(bundleKey,
                    "dlg.confirm.delete.multiple",
                    new String[] {
                        String.valueOf(numOfMultiple),
                        message }),
                AppProperty
                    .getPrefixedMessage(bundleKey,
                        "dlg.confirm.delete.multiple.title"),
                21);
      }
      // Deletion uses the account that is selected now, and then reselects the old position.
      if (reply == 30) {
        Account account = this.getSelectedAccount();
        Iterator iter = deletedStatements.iterator();
        while (iter.hasNext()) {
          account.deleteStatement((Statement) iter.next());
        }
        account.getMonitor().notifyAllObservers();
        statementTable.selectRowAt(position);
      }
    }
  }

  /**
   * Repaint the header to show account name.
   */
  final void updateHeader() {
    // The header is the localized header text followed directly by the account name, or the header
    // text alone when no account is selected.
    String accountName = "";
    Account account = this.getSelectedAccount();
    if (account == null) {
      accountName = "";
    } else {
      accountName = account.getName();
    }
    // Update the header label
    headerLabel.setText(AppProperty.getPrefixedMessage(bundleKey, "header") + accountName);
  }

 /**
   * Name of this panel.
   * 
   * @return String, the panel ID
   */
  @Override
  public final String toString() {
    return "StatementPanelFX";
  }

  /**
   * Look at selection model and return any selected account.
   * 
   * @return Account, null if none
   */
  private Account getSelectedAccount() {
    // Returns null while the constructor is still building the layout, before the selector exists.
    if (accountSelector == null) {
      return null;
    }
    return (Account) accountSelector.getAccount();
  }

  /**
   * Creates the two observers. onAccountSelected and onAccountRemoved register and remove these
   * same objects, so this must run before an account is selected, or null observers get
   * registered.
   */
  @Override
  public final void getColumnOptional() {
    accountNameObserver = new HeaderRefreshObserver(this);
    accountBalanceObserver = new StatementRefreshObserver(this);
  }

  /**
   * Registers the name observer under ACCOUNT_NAME and the statement refresh observer under
   * ACCOUNT_TYPE_OR_BALANCE; the latter resets and refreshes the statement table.
   */
  @Override
  public final void onAccountSelected(Account2 account) {
    ((Account) account).getMonitor().addKeyObserver(
        "ACCOUNT_NAME", accountNameObserver);
    ((Account) account).getMonitor().addKeyObserver(
        "ACCOUNT_TYPE_OR_BALANCE", accountBalanceObserver);
  }

  /**
   * Removes the same observer instances added in onAccountSelected, under the same keys.
   */
  @Override
  public final void onAccountRemoved(Account2 account) {
    ((Account) account).getMonitor().removeKeyObserver("ACCOUNT_NAME",
        accountNameObserver);
    ((Account) account).getMonitor()
        .removeKeyObserver("ACCOUNT_TYPE_OR_BALANCE", accountBalanceObserver);
  }

  /**
   * Refreshes the header from the selector and points the table at the new account.
   */
  @Override
  public final void onAccountChanged(Account2 account) {
    this.updateHeader();
    statementTable.setValue(account);
  }

  private Statement getSelectedStatement() {
    if (periodSelector == null) {
      return null;
    }
    return (Statement) periodSelector.getPeriod();
  }

  @Override
  public final void onInit() {
    statementTable.getTable().getSelectionModel().selectedItemProperty()
      .addListener(new RefreshListener(this));
  }

  @Override
  public final void onPeriodSelected(Period p) {
    // Do nothing 
  }

  @Override
  public final void onPeriodRemoved(Period p) {
    // Do nothing 
  }
  
  @Override
  public final void onPeriodChanged(Period p) {
    // While ignoreEvents is set, a period change from the selector does not move the table
    // selection.
    if (ignoreEvents) {
      return;
    }
    statementTable.selectObject(p);
  }

  @Override
  public Object getData() {
    return new ReportRenderer();
  }

  @Override
  public boolean isActive() {
    return true;
  }

  @Override
  public boolean isReady2() {
    return false;
  }

  @Override
  public int getCount() {
    return 1;
  }

  @Override
  public Object getOwner2() {
    return (FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI");
  }

  @Override
  public ReportColumn[] getItems() {
    return null;
  }

  /**
   * The table model is the data handed to reports; without a table this throws a RuntimeException.
   */
  @Override
  public Object getExtra() {
    if (statementTable != null) {
      return statementTable.getModel();
    }
    throw new RuntimeException("SP.gTM tPnl null");
  }

  @Override
  public Object getDetail() {
    return null;
  }

  /**
   * The report title is the current header text, which includes the account name.
   */
  @Override
  public String getTitle3() {
    return headerLabel.getText();
  }

  @Override
  public String getLabel() {
    return null;
  }

}
