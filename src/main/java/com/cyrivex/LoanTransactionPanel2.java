/*
 * Builds and drives a loan transaction view: a header showing the selected account's name, a
 * toolbar with a statement combo, and a transaction table in the centre. An account selector and a
 * period selector call back through the AccountView and PeriodView methods, so an account change
 * updates the header and reloads the statement list, and a period change moves the combo and table
 * to that statement. User actions add, edit, delete and uncategorise transactions of the current
 * statement, and can queue an auto-match prompt. Collaborators are looked up by key in the shared
 * AppProperty, and the report getters expose the header, statement and table model.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.bank.category.matching.MatchingMode;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanBalanceCloseTransaction;
import com.cyrivex.loan.data.account.LoanBalanceOpenTransaction;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;
import com.cyrivex.loan.data.account.LoanTransactionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Observer;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;

/**
 * This is the UI for the loan transactions panel for
 * this app.
 */
public final class LoanTransactionPanel2 extends BorderPane implements ItemSource, AccountView, PeriodView, Invokable {

  private static String ltpKey = "PROP_LTP_LTP";

  /** Message catalog for base loan bundle. */
  private static final String bundleId = "lnn.4";

  /**
   * Package-visible so that AutoMatchPromptTask can format messages and run actions through the
   * same property registry.
   */
  AppProperty property;
  private CategoryManager category;

  private Label statementLabel;

  /**
   * Package-visible, and shared with the table, which receives it at construction.
   */
  ComboBox statementCombo;
  private Label headerLabel;
  private LoanTransactionTable transactionTable;

  private Observer accountNameObserver;
  private Observer statementListObserver;
  private AccountSelector accountSelector;

  /**
   * Stays null until the end of the constructor, so getStatement returns null for any call made
   * before then.
   */
  PeriodSelector statementSelector;
  UserOptions options;

  /**
   * Public constructor. This creates a loan transaction editing panel.
   *
   * @param    app  application property.
   */
  public LoanTransactionPanel2(AppProperty app) {
    property = app;

    // Supplies the category list passed to the add-transaction dialog.
    category = (CategoryManager) property.get("PROP_21_CTGL_DMC_NM");

    // Create statement selection combo.
    statementCombo = new ComboBox();
    statementCombo.setEditable(false);
    // The custom cell factory and button cell are installed only when flagFor returns false for
    // this flag array; otherwise the combo keeps its default cells.
    if (!property.flagFor(new boolean[]{true, false, false})) {
      statementCombo.setCellFactory(new CellFactory());
      statementCombo.setButtonCell(new CellFactory().createCell());
    }

    // Create the table.
    transactionTable = new LoanTransactionTable(property, statementCombo.getValue(), statementCombo);
    // Registers the table under this key so other components can reach it through the property
    // registry.
    property.put("PROP_TBL_CNCL_EDTNG", transactionTable);

    // Create header area.
    headerLabel = new Label();
    headerLabel.setGraphic((ImageView) property.loadIcon("ViewLoanTransaction24.gif"));
    headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(), property.getUserDouble("user.title.size")));
    // The account selector is not yet created here, so getAccount returns null and the header
    // shows only its prefix message followed by an empty name.
    updateHeader();

    LoanAccountTabs ltabs = (LoanAccountTabs) property.get("PROP_MSCA_LAMS");
    ToolBar tb = ltabs.getTransactionToolBar();
    ContextMenu cm = ltabs.getTransactionMenu();
    transactionTable.setContextMenu(cm);
    // Storing the table as the menu's user data lets the shared transaction menu find the table it
    // belongs to.
    cm.setUserData(transactionTable);

    tb.getPrefHeight();
    statementLabel = new Label(AppProperty.getPrefixedMessage(bundleId, "hdr.statement.txt"));
    tb.getItems().add(statementLabel);
    tb.getItems().add(statementCombo);

    // The header and toolbar are stacked into one pane at the top of the border layout.
    FormPane p = new FormPane(headerLabel, tb);
    setTop(p);

    // Create transaction table and add it to the content.
    setCenter(transactionTable);

    // Get and observe the user's sort order option.
    options = UserOptions.getInstance(property);
    // The observer gets a reference to this panel so that sort order changes can reach it.
    options.addObserver(new SortOrderObserver4(this));

    accountSelector = new AccountSelector(app, this);
    // Both selectors are created last because they call back into this panel, whose components
    // must already exist.
    accountSelector.init();

    // Set up the statement selector.
    statementSelector = new PeriodSelector(app, this);
    statementSelector.init();
  }

  /** Builds the statement combo, the table and the header area. */
  private void initComponents() {
    // Builds the same components as the constructor, with the same registry keys and toolbar
    // additions.
    statementCombo = new ComboBox();
    statementCombo.setEditable(false);
    if (!property.flagFor(new boolean[]{true, false, false})) {
      statementCombo.setCellFactory(new CellFactory());
      statementCombo.setButtonCell(new CellFactory().createCell());
    }

    transactionTable = new LoanTransactionTable(property, statementCombo.getValue(), statementCombo);
    property.put("PROP_TBL_CNCL_EDTNG", transactionTable);

    headerLabel = new Label();
    headerLabel.setGraphic((ImageView) property.loadIcon("ViewLoanTransaction24.gif"));
    headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(), property.getUserDouble("user.title.size")));
    updateHeader();

    ToolBar tb = ((LoanAccountTabs) property.get("PROP_MSCA_LAMS")).getTransactionToolBar();
    ContextMenu cm = ((LoanAccountTabs) property.get("PROP_MSCA_LAMS")).getTransactionMenu();
    transactionTable.setContextMenu(cm);
    cm.setUserData(transactionTable);

    tb.getPrefHeight();
    statementLabel = new Label(AppProperty.getPrefixedMessage(bundleId, "hdr.statement.txt"));
    tb.getItems().add(statementLabel);
    tb.getItems().add(statementCombo);

    setTop(new FormPane(headerLabel, tb));
    setCenter(transactionTable);
  }

  /** Run the auto matcher. */
  public final void runAutoMatch() {
    LoanAccount la = getAccount();
    // Expects an account to be selected; an account with no statements has nothing to match, so it
    // stops here.
    if (la.getNumOfStatements() == 0) return;

    // Each of the following checks ends the method quietly: no matching mode, a mode that is not
    // cross-period, a prompt the user has turned off, or no auto-matcher.
    MatchingMode mt = (MatchingMode) property.get("PROP_ATMTCHNGXTRFCD");
    if (mt == null) return;

    // Check to make sure we're doing a cross-period match.
    if (!mt.isCrossPeriod()) return;

    // User prompt needed?
    if (!PromptDialog.shouldShowDialog(property, "bank.5")) return;

    AutoMatching am = (AutoMatching) property.get("PROP_AM_AM");
    if (am == null) return;

    int numPrev = am.countMatchesInPeriod(getStatement());
    // Only a positive match count leads to the prompt, which is queued with Platform.runLater to
    // run on the JavaFX thread instead of being shown directly.
    if (numPrev <= 0) return;

    // User prompt needed.
    Platform.runLater(new AutoMatchPromptTask(this, numPrev));
  }

  /**
   * Adds a transaction to the visible statement.
   */
  public final void addTransaction() {
    LoanStatement statement = getStatement();
    LoanAccount parentAccount = getAccount();
    LoanTransactionDialog addDialog;
    // The dialog is shown again each time buildLayout returns true, so several transactions can be
    // added in a row until the user cancels.
    do {
      addDialog = new LoanTransactionDialog(property, (FrameworkGUI) property.get("PROP_FRM_AF_GUI"),
          AppProperty.getMessage("entry.dlg.add.mode"), category.getCategoryList(), parentAccount, statement);
      addDialog.showDialog();
      if (addDialog.isCancelled()) {
        return;
      }
      LoanTransaction newTransaction = addDialog.applyModality();
      // Observers are notified after each addition so the table reloads before the new transaction
      // is selected in it.
      statement.addTransaction(newTransaction);
      statement.getTransactionList().getMonitor().notifyAllObservers();
      transactionTable.selectItem(newTransaction);
    } while (addDialog.buildLayout());
  }

  /** Edits the selected transaction. */
  @Override
  public final void execute() {

    int i = transactionTable.getSelectedIndex2();
    // Uses the first selected row; the transaction type decides which of three edit paths is
    // taken.
    LoanTransaction lTran = (LoanTransaction) transactionTable.getItem(i);

    // Opening and closing balance rows cannot be edited here; the user gets an explanation and
    // nothing changes.
    if (lTran instanceof LoanBalanceTransaction) {
      if (lTran instanceof LoanBalanceOpenTransaction) {
        MessageDialog.showMessage(property, AppProperty.getPrefixedMessage(bundleId, "dlg.open.bal.edit.title"),
            AppProperty.getPrefixedMessage(bundleId, "dlg.open.bal.edit"));
      } else if (lTran instanceof LoanBalanceCloseTransaction) {
        MessageDialog.showMessage(property, AppProperty.getPrefixedMessage(bundleId, "dlg.close.bal.edit.title"),
            AppProperty.getPrefixedMessage(bundleId, "dlg.close.bal.edit"));
      }
      return;
    }

    // Interest rows are edited through the interest rate panel, using the rate the transaction
    // carries.
    if (lTran instanceof LoanInterestTransaction) {
      ((LoanInterestRatePanel) property.get("PROP_LIRP_LIRP")).editInterestRate(((LoanInterestTransaction) lTran).getInterestRate());
      return;
    }

    LoanAccount parent = getAccount();
    LoanStatement statement = getStatement();

    // Every other transaction goes to the shared editor with its account and the current
    // statement.
    LoanTransactionUtils.editTransaction(property, parent, statement, lTran);
  }

  /** Deletes the selected transactions from the current statement. */
  public final void deleteTransactions() {
    int i;
    // With nothing selected, no dialog is shown at all.
    if ((i = transactionTable.getSelectedCount()) <= 0) return;

    int sel[] = transactionTable.getSelectedIndices2();
    int cnt = sel.length;
    int numInt = 0;
    int numObal = 0;
    int numCbal = 0;
    int numDel = 0;
    ArrayList list = new ArrayList();

    if (cnt > 0) {
      for (i = 0; i < sel.length; i++) {
        LoanTransaction lTran = (LoanTransaction) transactionTable.getItem(sel[i]);

        // Only non-marker rows are queued for deletion; marker rows are counted by kind so the
        // warning can say why they were kept, and a marker row of none of the three kinds is kept
        // without adding a reason.
        if (!(lTran instanceof MarkerEvent)) {
          list.add(lTran);
          numDel++;
        } else if (lTran instanceof LoanInterestTransaction) {
          numInt++;
        } else if (lTran instanceof LoanBalanceOpenTransaction) {
          numObal++;
        } else if (lTran instanceof LoanBalanceCloseTransaction) {
          numCbal++;
        }
      }
    }

    // Each kind found adds its warning text once, however many rows of that kind are selected, and
    // nr counts how many kinds were found.
    String reason = "";
    int nr = 0;
    if (numInt > 0) {
      reason = reason + AppProperty.getPrefixedMessage(bundleId, "dlg.warning.delete.interest.rate");
      nr++;
    }
    if (numObal > 0) {
      reason = reason + AppProperty.getPrefixedMessage(bundleId, "dlg.warning.delete.open.bal");
      nr++;
    }
    if (numCbal > 0) {
      reason = reason + AppProperty.getPrefixedMessage(bundleId, "dlg.warning.delete.close.bal");
      nr++;
    }

    boolean canDel = numDel > 0;
    int numNotDeleted = cnt - numDel;
    String message;
    if (canDel) {
      // For example, 3 selected rows with 2 deletable give numDel 2 and numNotDeleted 1, so the
      // message is built from "2" and "3", and warnings are appended only if nr is above zero.
      if (numNotDeleted > 0) {
        message = property.formatLocalized(bundleId, "dlg.confirm.delete.with.warning",
            new String[]{String.valueOf(numDel), String.valueOf(cnt)});

        if (nr > 0) {
          message += property.formatLocalized(bundleId, "dlg.confirm.delete.warnings",
              new String[]{String.valueOf(numNotDeleted),
                            PluralFormatter.pluralize(" Transaction", " Transactions", numNotDeleted, 1), reason});
        }
      } else {
        // When every selected row is deletable, a single row is named through its toString, while
        // several rows are reported by count.
        i = transactionTable.getSelectedIndex2();
        if (numDel == 1 && transactionTable.getItem(i) != null) {
          LoanTransaction t = (LoanTransaction) transactionTable.getItem(i);
          message = property.formatLocalized(bundleId, "dlg.confirm.delete.no.warning.one", new String[]{t.toString()});
        } else {
          message = property.formatLocalized(bundleId, "dlg.confirm.delete.no.warning.multiple",
              new String[]{String.valueOf(numDel)});
        }
      }
    } else {
      // When nothing can be deleted, a single selected row gets a message that depends on its
      // type, and several rows get a count plus the collected reasons.
      i = transactionTable.getSelectedIndex2();
      if (cnt == 1 && transactionTable.getItem(i) != null) {
        LoanTransaction t = (LoanTransaction) transactionTable.getItem(i);
        if (t instanceof LoanBalanceTransaction) {
          message = property.formatLocalized(bundleId, "dlg.no.delete.warnings.only.one.balance", new String[]{t.toString()});
        } else if (t instanceof LoanInterestTransaction) {
          message = AppProperty.getPrefixedMessage(bundleId, "dlg.no.delete.warnings.only.one.interest.rate");
        } else {
          message = AppProperty.getPrefixedMessage(bundleId, "dlg.no.delete.warnings.only.one.unknown");
        }
      } else {
        message = property.formatLocalized(bundleId, "dlg.no.delete.warnings.only.multiple", new String[]{String.valueOf(cnt)});
        if (nr > 0) {
          message += property.formatLocalized(bundleId, "dlg.no.delete.warnings", new String[]{reason});
        }
      }
    }

    int response;
    // With nothing deletable, only an information message is shown; otherwise deletion happens
    // only when askChoice returns 30.
    if (!canDel) {
      UpdateChecker.showMessage(property, (FrameworkGUI) property.get("PROP_FRM_AF_GUI"), message,
          AppProperty.getPrefixedMessage(bundleId, "dlg.nothing.to.delete.title"), 1);
      return;

    } else if (canDel && (response =
        UpdateChecker.askChoice(property, (FrameworkGUI) property.get("PROP_FRM_AF_GUI"), message,
            AppProperty.getPrefixedMessage(bundleId, "dlg.delete.title"), 21)) == 30) {

      LoanStatement statement = getStatement();
      Iterator it = list.iterator();
      while (it.hasNext()) {
        statement.deleteTransaction((LoanTransaction) it.next());
      }
      // The selected index is read before observers are notified, so the same row position can be
      // selected again after the table reloads.
      i = transactionTable.getSelectedIndex2();
      statement.getTransactionList().getMonitor().notifyAllObservers();
      transactionTable.selectRowAt(i);
    }
  }

  /** Remove all selected transactions from their categories. */
  public final void clearCategories() {
    int i;
    // Selected rows that are AppPropertyBinding instances or not matched are skipped, so only
    // matched events are collected.
    if ((i = transactionTable.getSelectedCount()) <= 0) return;

    int sel[] = transactionTable.getSelectedIndices2();
    int cnt = sel.length;
    ArrayList list = new ArrayList();

    if (cnt > 0) {
      for (i = 0; i < sel.length; i++) {
        BaseEvent t = (BaseEvent) transactionTable.getItem(sel[i]);
        if (!(t instanceof AppPropertyBinding)
            && t.isMatched()) list.add(t);
      }
    }

    boolean canRem = list.size() > 0;
    String message;
    // One clearable event gets a fixed message, and several get their count in the text.
    if (canRem) {
      if (list.size() == 1) {
        message = AppProperty.getPrefixedMessage(bundleId, "dlg.confirm.clear.one");

      } else {
        message = property.formatLocalized(bundleId, "dlg.confirm.clear.multiple",
            new String[]{String.valueOf(list.size())});
      }
    } else {
      i = transactionTable.getSelectedIndex2();
      if (cnt == 1) {
        message = AppProperty.getPrefixedMessage(bundleId, "dlg.no.clear.only.one");

      } else {
        message = AppProperty.getPrefixedMessage(bundleId, "dlg.no.clear.only.multiple");
      }
    }

    int response;
    Period acct;
    // With nothing to clear, only an information message is shown; otherwise categories are
    // cleared only when askChoice returns 30.
    if (!canRem) {
      UpdateChecker.showMessage(property, (FrameworkGUI) property.get("PROP_FRM_AF_GUI"), message,
          AppProperty.getPrefixedMessage(bundleId, "dlg.nothing.to.clear.title"), 1);

    } else if (canRem &&
        (response =
        UpdateChecker.askChoice(property, (FrameworkGUI) property.get("PROP_FRM_AF_GUI"), message,
            AppProperty.getPrefixedMessage(bundleId, "dlg.clear.title"), 21)) == 30) {

      acct = getStatement();
      // Without a current statement, the confirmed clear does nothing.
      if (acct == null) return;

      acct.clearEventCategories(list);
    }
  }

  /** Shows the selected account's name in the header. */
  final void updateHeader() {
    final LoanAccount a = getAccount();
    // A missing account gives an empty name, so the header shows just its prefix text.
    final String s = a == null ? "" : a.getDisplayName();
    headerLabel.setText(AppProperty.getPrefixedMessage(bundleId, "header") + s);
  }

  @Override
  public final String toString() {
    return "LoanTransactionPanelFX";
  }

  /**
   * Synchronized so that two refreshes cannot rebuild the combo items at the same time.
   */
  final synchronized void refreshStatements() {
    // Get the account.
    LoanAccount account = getAccount();
    // The current statement is read before the items are replaced so that it can be selected again
    // afterwards.
    LoanStatement s = getStatement();
    ObservableList obv;
    if (account == null) {
      obv = FXCollections.observableArrayList(Arrays.asList());
    } else {
      final Object[] array = account.getPeriodList().toArray();
      // Statements are sorted with the user's sort order setting before they are shown; with no
      // account the combo gets an empty list.
      Arrays.sort(array, new ComparableComparator(property.getUserInt("user.statement.sort.order")));
      obv = FXCollections.observableArrayList(array);
    }

    // Set the items of the combo.
    statementCombo.setItems(obv);
    statementCombo.setValue(s);

    // An empty statement list disables the combo so nothing can be picked.
    if (statementCombo.getItems().size() == 0) {
      statementCombo.setDisable(true);
    } else {
      statementCombo.setDisable(false);
    }

    // Refresh the table.
    transactionTable.refreshColumns();
  }

  private void initOptions() {
    options = UserOptions.getInstance(property);
    options.addObserver(new SortOrderObserver4(this));
  }

  /**
   * Returns null until the account selector exists.
   */
  private LoanAccount getAccount() {
    if (accountSelector == null) return null;
    return (LoanAccount) accountSelector.getAccount();
  }

  ///////////////////////
  // Begin AccountView //
  ///////////////////////
  @Override
  public final void getColumnOptional() {
    // onAccountSelected and onAccountRemoved pass these fields to the monitors, so they stay null
    // until this method runs.
    accountNameObserver = new AccountNameObserver(this);
    statementListObserver = new StatementListObserver2(this);
  }

  /**
   * Watches the account's name key and both self and cascade changes of its statement list;
   * onAccountRemoved removes the same observers.
   */
  @Override
  public final void onAccountSelected(final Account2 account) {
    ((LoanAccount) account).getMonitor().addKeyObserver("ACCOUNT_NAME", accountNameObserver);
    ((LoanAccount) account).getStatementList().getMonitor().addSelfObserver(statementListObserver);
    ((LoanAccount) account).getStatementList().getMonitor().addCascadeObserver(statementListObserver);
  }

  @Override
  public final void onAccountRemoved(final Account2 account) {
    ((LoanAccount) account).getMonitor().removeKeyObserver("ACCOUNT_NAME", accountNameObserver);
    ((LoanAccount) account).getStatementList().getMonitor().removeSelfObserver(statementListObserver);
    ((LoanAccount) account).getStatementList().getMonitor().removeCascadeObserver(statementListObserver);
  }

  /**
   * An account change affects both the header name and the statement list, so both are rebuilt.
   */
  @Override
  public final void onAccountChanged(final Account2 account) {
    updateHeader();
    refreshStatements();
  }

  /**
   * Returns null until the statement selector exists.
   */
  private LoanStatement getStatement() {
    if (statementSelector == null) return null;
    return (LoanStatement) statementSelector.getPeriod();
  }

  /** Initializes the UI. */
  @Override
  public final void onInit() {

    // Observe the statements combo.
    statementCombo.getSelectionModel().selectedItemProperty().addListener(new PeriodSelectionListener(this));
  }

  /**
   * Needs no action here; onPeriodChanged moves the combo and the table to the new period.
   */
  @Override
  public final void onPeriodSelected(final Period period) {
  }

  @Override
  public final void onPeriodRemoved(final Period period) {
  }

  /**
   * The combo and the table are given the same period so they stay in step.
   */
  @Override
  public final void onPeriodChanged(final Period period) {
    statementCombo.setValue(period);
    transactionTable.setValue(period);
  }

  @Override
  public final Object getData() {
    return new ReportRenderer();
  }

  /**
   * These four methods return fixed values for every caller.
   */
  @Override
  public final boolean isActive() {
    return true;
  }

  @Override
  public final boolean isReady2() {
    return false;
  }

  @Override
  public final int getCount() {
    return 1;
  }

  @Override
  public final Object getOwner2() {
    return (FrameworkGUI) property.get("PROP_FRM_AF_GUI");
  }

  /**
   * Builds two report columns: the statement label text and the selected statement's text (empty
   * when nothing is selected), each 2 units wider than its control on screen.
   */
  @Override
  public final ReportColumn[] getItems() {
    ReportColumn[] col = new ReportColumn[2];
    col[0] = new ReportColumn(statementLabel.getText(), true, 0, 0, (int) (statementLabel.getWidth() + 2), 12, 21);
    Object selected = statementCombo.getSelectionModel().getSelectedItem();
    col[1] = new ReportColumn(selected == null ? "" : selected.toString(), false, 3, 0, (int) (statementCombo.getWidth() + 2), 12, 20);
    return col;
  }

  /**
   * Hands the table's model to report code and throws if the table was never created.
   */
  @Override
  public final Object getExtra() {
    if (transactionTable != null) {
      return transactionTable.getModel();
    } else {
      throw new RuntimeException("LTP.gTM tPnl null");
    }
  }

  @Override
  public final Object getDetail() {
    return null;
  }

  /**
   * Reports use the header text, so the title includes the account name.
   */
  @Override
  public final String getTitle3() {
    return headerLabel.getText();
  }

  @Override
  public final String getLabel() {
    return "Transaction List";
  }
}
