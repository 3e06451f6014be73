/*
 * Registers the account, statement, transaction, view and print actions with the action manager
 * under string keys, then builds the toolbars, context menus and view toggles that show those
 * actions. The steps depend on each other: loadData registers the actions, loadView creates the
 * view items from them, bindData looks up both to fill the toolbars and menus, and bindView
 * attaches the observers. From then on, observer callbacks turn actions on or off by count. The
 * account count drives statement add, account edit and account delete. The selected account's
 * statement count drives the statement actions and transaction add. The selected statement's
 * transaction count drives the transaction and print actions.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountList;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

import java.util.Observer;

import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCombination;

/**
 * Creates the account, statement and transaction actions and builds the
 * toolbars and context menus of the account panel from them.
 *
 */
public final class AccountActions extends BaseController
    implements AccountView, PeriodView {

  private ClassLoader classLoader;

  private static int FIRST_VIEW_INDEX = 0; //choice between statements and trns.
  private static int SECOND_VIEW_INDEX = 1;

  /**
   * Preview factory read in the constructor; setTransactionActionsEnabled consults it on every
   * call and dereferences it without a null check.
   */
  private PreviewFactory printPermissions;

  private static String ACCOUNT_MENU_PROP = "PROP_MSCA_AMS";

  /**
   * Each key names one action in the action manager and is used for registration, for lookup when
   * building controls, and for enabling; AccountCountObserver repeats "APA_SNA", "APA_AEA" and
   * "APA_ADA" as literals, so changing STATEMENT_ADD_KEY, ACCOUNT_EDIT_KEY or ACCOUNT_DELETE_KEY
   * requires changing it too.
   */
  private static String VIEW_TRANSACTION_KEY = "APA_VTA";
  private static String VIEW_STATEMENT_KEY = "APA_VSA";
  private static String VIEW_ACCOUNT_KEY = "APA_VAA";
  private static String TRANSACTION_LIST_PRINT_KEY = "APA_LTrLstPrA";
  private static String TRANSACTION_CATEGORY_PRINT_KEY = "APA_LTrCtPrA";
  private static String TRANSACTION_EDIT_KEY = "APA_TEA";
  private static String TRANSACTION_DELETE_KEY = "APA_TDA";
  private static String TRANSACTION_CLEAR_CATEGORY_KEY = "APA_TCCA";
  private static String TRANSACTION_ADD_KEY = "APA_TNA";
  private static String ACCOUNT_DELETE_KEY = "APA_ADA";
  private static String ACCOUNT_EDIT_KEY = "APA_AEA";
  private static String ACCOUNT_ADD_KEY = "APA_ANA";
  private static String STATEMENT_EDIT_KEY = "APA_SEA";
  private static String STATEMENT_DELETE_KEY = "APA_SDA";
  private static String STATEMENT_ADD_KEY = "APA_SNA";
  private static String STATEMENT_SPLIT_KEY = "APA_SSPLTA";
  private static String STATEMENT_MERGE_KEY = "APA_SMRGA";
  private static String STATEMENT_PRINT_KEY = "APA_SPRNTA";

  /**
   * Toolbars and context menus stay null until bindData runs, so their getters return null before
   * that.
   */
  private ToolBar accountToolBar;
  private ContextMenu accountContextMenu;

  private ToolBar statementToolBar;
  private ContextMenu statementContextMenu;

  private ToolBar transactionToolBar;
  private ContextMenu transactionContextMenu;

  /**
   * Slot 0 holds the statement toolbar's group and toggles, slot 1 the transaction toolbar's,
   * filled in that order by the two addViewToggles calls in bindData.
   */
  private ToggleGroup[] toggleGroups;
  private ToggleButton[] statementToggles;
  private ToggleButton[] transactionToggles;
  /**
   * Starts at -1 so the first addViewToggles call writes slot 0; a third call would throw
   * ArrayIndexOutOfBoundsException because the arrays have length 2.
   */
  private int toggleIndex;

  /**
   * Shared by the two radio menu items so that selecting one view item deselects the other.
   */
  private ToggleGroup viewToggleGroup;
  private RadioMenuItem statementsViewItem;
  private RadioMenuItem transactionsViewItem;


  /**
   * Component monitoring changes to the account list.
   */
  AccountListDataItem accountList;

  /**
   * Component handling account selection.
   */
  private AccountSelector accountSelector;
  /**
   * Observer component reacting to changes in the account's statement list.
   */
  private Observer accountObserver;

  private Observer statementObserver;
  /**
   * Component monitoring period selection events.
   */
  private PeriodSelector statementSelector;

  /**
   * Observer component reacting to changes in the statement's transaction list.
   */
  private Observer transactionObserver;

  /**
   * Constructor.
   *
   * @param property <code>AppProperty</code> object containing client
   *     properties.
   * @param frame <code>FrameworkGUI</code> instance containing the menu bar.
   * @param items global menu items.
   * @param manager <code>ActionManager</code> instances holding all application
   *     actions owned by this object.
   */
  public AccountActions(final AppProperty property,
      final FrameworkGUI frame, final ItemFactory items,
      final ActionManager manager) {

    // The superclass supplies the property, gui, itemFactory and actionManager fields used
    // throughout this class.
    super(property, frame, items, manager);

    this.getClass().getClassLoader();

    // Two slots each, matching the two toolbars that receive view toggles in bindData.
    toggleGroups = new ToggleGroup[2];
    statementToggles = new ToggleButton[2];
    transactionToggles = new ToggleButton[2];
    toggleIndex = -1;

    // Fails fast when no preview factory is stored under this key, since the print-enabling code
    // later calls it unconditionally.
    printPermissions = (PreviewFactory)
        property.get("PROP_PRNTPRVFCD");
    if (printPermissions == null) {
      throw new RuntimeException("LAMS.cnstr pPF null");
    }

  }

  /**
   * Returns the toolbar holding the account actions.
   *
   * @return the account toolbar.
   */
  public final ToolBar getAccountToolBar() {
    // Returns null if bindData has not run yet.
    return accountToolBar;
  }

  /**
   * Returns the context menu holding the account actions.
   *
   * @return the account context menu.
   */
  public final ContextMenu getAccountContextMenu() {
    return accountContextMenu;
  }

  /**
   * Returns the toolbar holding the view toggles and the statement actions.
   *
   * @return the statement toolbar.
   */
  public final ToolBar getStatementToolBar() {
    return statementToolBar;
  }

  /**
   * Returns the context menu holding the statement actions.
   *
   * @return the statement context menu.
   */
  public final ContextMenu getStatementContextMenu() {
    return statementContextMenu;
  }

  /**
   * Returns the toolbar holding the view toggles and the transaction actions.
   *
   * @return the transaction toolbar.
   */
  public final ToolBar getTransactionToolBar() {
    return transactionToolBar;
  }

  /**
   * Returns the context menu holding the transaction actions.
   *
   * @return the transaction context menu.
   */
  public final ContextMenu getTransactionContextMenu() {
    return transactionContextMenu;
  }


  /**
   * Registers the view, print, transaction, account and statement actions
   * with the action manager.
   */
  @Override
  protected final void loadData() {
    // Both view actions get a Ctrl+Shift accelerator, T here and S below; unlike the other actions
    // they take their icon from loadImage rather than loadIcon.
    actionManager.
        register(new ActionDescriptor(
            new AppPanelInvokeA1(),
            VIEW_TRANSACTION_KEY,
            "action.view.transaction",
            property.loadImage("ViewT16.gif"),
            null,
            null,
            new KeyCharacterCombination("T",
                KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN),
            false,
            true));

    actionManager.
        register(new ActionDescriptor(
            new AppPanelInvokeA0(),
            VIEW_STATEMENT_KEY,
            "action.view.statement",
            property.loadImage("ViewS16.gif"),
            null,
            null,
            new KeyCharacterCombination("S",
                KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN),
            false,
            true));

    // The account view action has no icon and only its Ctrl+Shift+A accelerator.
    actionManager.
        register(new ActionDescriptor(
            new AppPanelInvokeD(),
            VIEW_ACCOUNT_KEY,
            "action.view.account",
            null,
            null,
            null,
            new KeyCharacterCombination("A",
                KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN),
            false,
            true));


    // The list print and category print actions share the property key "PROP_TP_TP" and differ
    // only in the int argument, 1 here and 0 below.
    actionManager.
        register(new ActionDescriptor(
            new PreviewAction(
            "PROP_TP_TP",
            1),
            TRANSACTION_LIST_PRINT_KEY,
            "action.transaction.list.print",
            property.loadIcon("Print16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new PreviewAction(
            "PROP_TP_TP",
            0),
            TRANSACTION_CATEGORY_PRINT_KEY,
            "action.transaction.print",
            property.loadIcon("Print16.gif"),
            null,
            null,
            null,
            false,
            false));

    // The transaction actions carry false in the last descriptor flag, whereas the view actions,
    // the account actions and statement add carry true.
    actionManager.
        register(new ActionDescriptor(
            new TpInvokeN(),
            TRANSACTION_EDIT_KEY,
            "action.transaction.edit",
            property.loadIcon("Edit16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new TpInvokeZ(),
            TRANSACTION_DELETE_KEY,
            "action.transaction.delete",
            property.loadIcon("Delete16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new TpInvokeA(),
            TRANSACTION_CLEAR_CATEGORY_KEY,
            "action.transaction.clear.category",
            property.loadIcon("ClearCategory16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new TpInvokeL(),
            TRANSACTION_ADD_KEY,
            "action.transaction.add",
            property.loadIcon("Add16.gif"),
            null,
            null,
            null,
            false,
            false));

    // Account delete, edit and add are later enabled or disabled by the account count, through
    // AccountCountObserver.
    actionManager.
        register(new ActionDescriptor(
            new AppPanelActionC(),
            ACCOUNT_DELETE_KEY,
            "action.account.delete",
            property.loadIcon("Delete16.gif"),
            null,
            null,
            null,
            false,
            true));

    actionManager.
        register(new ActionDescriptor(
            new AppPanelActionB(),
            ACCOUNT_EDIT_KEY,
            "action.account.edit",
            property.loadIcon("Edit16.gif"),
            null,
            null,
            null,
            false,
            true));

    actionManager.
        register(new ActionDescriptor(
            new AppPanelActionA(),
            ACCOUNT_ADD_KEY,
            "action.account.add",
            property.loadIcon("Add16.gif"),
            null,
            null,
            null,
            false,
            true));

    // Statement edit, delete, split and merge, together with transaction add, are switched as one
    // group by setStatementActionsEnabled.
    actionManager.
        register(new ActionDescriptor(
            new SpInvokeB(),
            STATEMENT_EDIT_KEY,
            "action.statement.edit",
            property.loadIcon("Edit16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new SpecialPanelAction(),
            STATEMENT_DELETE_KEY,
            "action.statement.delete",
            property.loadIcon("Delete16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new SpInvokeC(),
            STATEMENT_SPLIT_KEY,
            "action.statement.split",
            property.loadIcon("Split16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new SpInvokeD(),
            STATEMENT_MERGE_KEY,
            "action.statement.merge",
            property.loadIcon("Merge16.gif"),
            null,
            null,
            null,
            false,
            false));

    actionManager.
        register(new ActionDescriptor(
            new SpInvokeA(),
            STATEMENT_ADD_KEY,
            "action.statement.add",
            property.loadIcon("Add16.gif"),
            null,
            null,
            null,
            false,
            true));

    // Statement print uses the single-argument PreviewAction constructor, with "PROP_SP_SP" and no
    // mode number.
    actionManager.
        register(new ActionDescriptor(
            new PreviewAction(
            "PROP_SP_SP"),
            STATEMENT_PRINT_KEY,
            "action.statement.print",
            property.loadIcon("Print16.gif"),
            null,
            null,
            null,
            false,
            false));

  }


  /**
   * {@inheritDoc}
   *
   * This class creates the following menu items:
   *
   * <ul>
   *
   * <li><b>DisplayAccounts</b> Checkbox used to display the account list.</li>
   *
   * <li><b>ViewStatements</b> Radio button to switch to statement view.</li>
   *
   * <li><b>ViewTransactions</b> Radio button to switch to transaction view.</li>
   *
   * </ul>
   *
   */
  @Override
  protected final void loadView() {
    // Items are stored in the item factory under these names; bindData reads "ViewStatements" and
    // "ViewTransactions" back, so the names must match exactly.
    itemFactory.putItem(
        "ToolBarViewStatements",
        itemFactory.createToggleButton(actionManager.getAction(
            VIEW_STATEMENT_KEY)));

    itemFactory.putItem(
        "ToolBarViewTransactions",
        itemFactory.createToggleButton(actionManager.getAction(VIEW_TRANSACTION_KEY)));


    // A check item rather than a radio item, because showing the account list is independent of
    // the statement/transaction choice.
    itemFactory.putItem(
        "DisplayAccounts",
        itemFactory.createCheckMenuItem(
            actionManager.getAction(VIEW_ACCOUNT_KEY), true));

    itemFactory.putItem(
        "ViewStatements",
        itemFactory.createRadioMenuItem(
            actionManager.getAction(VIEW_STATEMENT_KEY)));

    itemFactory.putItem(
        "ViewTransactions",
        itemFactory.createRadioMenuItem(
            actionManager.getAction(VIEW_TRANSACTION_KEY)));

  }


  /**
   * Store the view menu items as instance variables and build the toolbars
   * and context menus.
   */
  @Override
  protected final void bindData() {

    // Relies on loadView having stored these items and on createRadioMenuItem returning a
    // RadioMenuItem; otherwise the casts or the calls below fail.
    statementsViewItem
        = (RadioMenuItem) itemFactory.getItem("ViewStatements");
    transactionsViewItem
        = (RadioMenuItem) itemFactory.getItem("ViewTransactions");
    viewToggleGroup = new ToggleGroup();
    statementsViewItem.setToggleGroup(viewToggleGroup);
    transactionsViewItem.setToggleGroup(viewToggleGroup);


    // Each container receives freshly created controls for the same actions, because a JavaFX node
    // can have only one parent; the toolbar and context menu therefore cannot share buttons.
    accountToolBar = (ToolBar) gui.createToolBar();
    accountToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(ACCOUNT_ADD_KEY)));
    accountToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(ACCOUNT_EDIT_KEY)));
    accountToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(ACCOUNT_DELETE_KEY)));

    accountContextMenu = new ContextMenu();
    accountContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(ACCOUNT_ADD_KEY)));
    accountContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(ACCOUNT_EDIT_KEY)));
    accountContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(ACCOUNT_DELETE_KEY)));

    // Layout: view toggles, print, then add/edit/delete, then split/merge, with separators between
    // the groups.
    statementToolBar = (ToolBar) gui.createToolBar();

    // First call, so these toggles go into slot 0 of the toggle arrays.
    this.addViewToggles(statementToolBar);

    statementToolBar.
        getItems().add(new Separator());
    statementToolBar.
        getItems().add((Node) itemFactory.createEmptyButton(
        actionManager.getAction(STATEMENT_PRINT_KEY)));

    statementToolBar.
        getItems().add(new Separator());
    statementToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(STATEMENT_ADD_KEY)));
    statementToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(STATEMENT_EDIT_KEY)));
    statementToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(STATEMENT_DELETE_KEY)));

    statementToolBar.
        getItems().add(new Separator());
    statementToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(STATEMENT_SPLIT_KEY)));
    statementToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(STATEMENT_MERGE_KEY)));

    // The menu repeats the toolbar's statement actions and adds extra entries at the end.
    statementContextMenu = new ContextMenu();
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(STATEMENT_ADD_KEY)));
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(STATEMENT_EDIT_KEY)));
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(STATEMENT_DELETE_KEY)));
    statementContextMenu.getItems().
        add(new SeparatorMenuItem());
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(STATEMENT_SPLIT_KEY)));
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(STATEMENT_MERGE_KEY)));
    statementContextMenu.getItems().
        add(new SeparatorMenuItem());
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(STATEMENT_PRINT_KEY)));
    statementContextMenu.getItems().
        add(new SeparatorMenuItem());
    // These keys are not registered in loadData, so their actions must already be registered with
    // the action manager by the time bindData runs.
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("APA_TIA")));
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("APA_CAMA")));
    statementContextMenu.getItems().
        add(new SeparatorMenuItem());
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("MA_POPTBLRSTCLWDTHS")));
    statementContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("MA_POPTBLRSTSRTORDR")));


    // Layout: view toggles, then add/edit/delete/clear category, then list print, with separators
    // between the groups and a trailing separator.
    transactionToolBar = (ToolBar) gui.createToolBar();

    // Second call, so these toggles go into slot 1 of the toggle arrays.
    this.addViewToggles(transactionToolBar);

    transactionToolBar.getItems().add(new Separator());
    transactionToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(TRANSACTION_ADD_KEY)));
    transactionToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(TRANSACTION_EDIT_KEY)));
    transactionToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(TRANSACTION_DELETE_KEY)));
    transactionToolBar.getItems().
        add((Node) itemFactory.createButton(
        actionManager.getAction(TRANSACTION_CLEAR_CATEGORY_KEY)));

    transactionToolBar.getItems().add(new Separator());
    transactionToolBar.getItems().
        add((Node) itemFactory.createEmptyButton(
        actionManager.getAction(TRANSACTION_LIST_PRINT_KEY)));

    transactionToolBar.getItems().add(new Separator());

    // Unlike the statement menu, this menu also offers "APA_CMA" and the list print action.
    transactionContextMenu = new ContextMenu();
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(TRANSACTION_ADD_KEY)));
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(TRANSACTION_EDIT_KEY)));
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(TRANSACTION_DELETE_KEY)));
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(TRANSACTION_CLEAR_CATEGORY_KEY)));
    transactionContextMenu.getItems().
        add(new SeparatorMenuItem());
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction(TRANSACTION_LIST_PRINT_KEY)));
    transactionContextMenu.getItems().
        add(new SeparatorMenuItem());
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("APA_CMA")));
    transactionContextMenu.getItems().
        add(new SeparatorMenuItem());
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("APA_TIA")));
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("APA_CAMA")));
    transactionContextMenu.getItems().
        add(new SeparatorMenuItem());
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("MA_POPTBLRSTCLWDTHS")));
    transactionContextMenu.getItems().
        add((MenuItem) itemFactory.createMenuItem(
        actionManager.getAction("MA_POPTBLRSTSRTORDR")));

  }

  /**
   * Add toggle buttons for view switching to the given toolbar.
   *
   * @param toolBar <code>ToolBar</code> holding all buttons for account panel
   *     actions; mutated by this method.
   */
  private void addViewToggles(final ToolBar toolBar) {

    // Builds one statement toggle and one transaction toggle for the given toolbar, in a toggle
    // group of their own.
    ToggleButton currentToggle;

    // Advances to the next free slot; see toggleIndex for the two-call limit.
    toggleIndex++;
    // A new group per toolbar makes the two toggles of one toolbar mutually exclusive. Toggles on
    // different toolbars stay independent, which is why selectView updates both arrays.
    toggleGroups[toggleIndex] = new ToggleGroup();

    currentToggle = (ToggleButton) itemFactory.createToggleButton(
        actionManager.getAction(VIEW_STATEMENT_KEY));
    // Clears the caption so the toolbar shows only the action's graphic.
    currentToggle.setText("");
    toolBar.getItems().add(currentToggle);
    currentToggle.setToggleGroup(toggleGroups[toggleIndex]);
    // Recorded so that selectView can later select this toggle.
    statementToggles[toggleIndex] = currentToggle;

    currentToggle = (ToggleButton) itemFactory.createToggleButton(
        actionManager.getAction(VIEW_TRANSACTION_KEY));
    currentToggle.setText("");
    toolBar.getItems().add(currentToggle);
    currentToggle.setToggleGroup(toggleGroups[toggleIndex]);
    transactionToggles[toggleIndex] = currentToggle;

  }

  /**
   * Set the view toggle suitable for the panel selected.
   *
   * @param viewIndex 0 selects the statement view, 1 the transaction view;
   *     other values are ignored.
   */
  public final void selectView(final int viewIndex) {

    // For example, selectView(1) selects the transactions radio item, which the shared group uses
    // to deselect the statements item. It then selects transactionToggles[0] and [1], and each
    // toolbar's own group deselects that toolbar's statement toggle. Both addViewToggles calls
    // must have run first, or the loops reach null entries.
    switch (viewIndex) {
      case 0 :
        statementsViewItem.setSelected(true);
        for (int i = 0; i < statementToggles.length; i++) {
          statementToggles[i].setSelected(true);
        }
        break;
      case 1 :
        transactionsViewItem.setSelected(true);
        for (int i = 0; i < transactionToggles.length; i++) {
          transactionToggles[i].setSelected(true);
        }
        break;
      default :
        break;
    }

  }

  /**
   * Bind components to observers watching for changes to the model or any
   * user selection making some components unavailable; these components
   * are toolbar and menu buttons for actions, e.g. to be toggled on or off.
   */
  @Override
  protected final void bindView() {

    // The same account list object that AccountPanel and AccountTable read from properties; its
    // listener keeps the account-dependent actions in step with the account count.
    accountList = (AccountListDataItem)
        property.get("PROP_50_ACCL_DMC_NM");
    accountList.addListener(new AccountCountObserver(this));

    // Both selectors receive this object as their view and are initialised here. Until then the
    // refresh methods find null selectors, treat the counts as zero and disable the actions.
    accountSelector = new AccountSelector(property, this);
    accountSelector.init();

    statementSelector = new PeriodSelector(property, this);
    statementSelector.init();

  }

  /**
   * Enable/disable actions depending on the account count. If the account
   * count is zero, we can neither create statements any others nor edit
   * or delete the ones available.
   */
  private void updateAccountActions() {
    AccountList accountList
        = this.accountList.getAccountList();
    int accountCount
        = accountList == null ? 0 : accountList.getNumOfAccounts();

    actionManager.setActionEnabled(STATEMENT_ADD_KEY, accountCount != 0);
    actionManager.setActionEnabled(ACCOUNT_EDIT_KEY, accountCount != 0);
    actionManager.setActionEnabled(ACCOUNT_DELETE_KEY, accountCount != 0);
  }

  private void setAccountActionsEnabled(int accountCount) {
    actionManager.setActionEnabled(STATEMENT_ADD_KEY, accountCount != 0);
    actionManager.setActionEnabled(ACCOUNT_EDIT_KEY, accountCount != 0);
    actionManager.setActionEnabled(ACCOUNT_DELETE_KEY, accountCount != 0);
  }

  /**
   * Enable/disable actions depending on the statement count for the
   * currently selected account.
   */
  final void refreshStatementActions() {

    // A missing selector or no selected account counts as zero statements.
    Account account = accountSelector == null
        ? null : (Account) accountSelector.getAccount();
    int statementCount = account == null
        ? 0 : account.getNumOfStatements();

    // With zero statements everything in the statement group is disabled, including transaction
    // add, since a transaction needs a statement. For example, an account with 3 statements
    // enables all five actions.
    if (statementCount == 0) {
      setStatementActionsEnabled(false);
      return;
    }

    setStatementActionsEnabled(true);

  }

  private void setStatementActionsEnabled(boolean enabled) {

    actionManager.setActionEnabled(TRANSACTION_ADD_KEY, enabled);
    actionManager.setActionEnabled(STATEMENT_EDIT_KEY, enabled);
    actionManager.setActionEnabled(STATEMENT_DELETE_KEY, enabled);
    actionManager.setActionEnabled(STATEMENT_SPLIT_KEY, enabled);
    actionManager.setActionEnabled(STATEMENT_MERGE_KEY, enabled);

  }

  /**
   * Enable/disable actions depending on the transaction count for the
   * currently selected statement.
   */
  final void refreshTransactionActions() {

    // A missing selector or no selected period counts as zero transactions.
    Statement statement = statementSelector == null
        ? null : (Statement) statementSelector.getPeriod();
    int transactionCount = statement == null
        ? 0 : statement.getNumOfTransactions();

    // For example, a statement with 0 transactions disables edit, delete and clear category, and
    // also printing when previews are available.
    if (transactionCount == 0) {
      setTransactionActionsEnabled(false);
      return;
    }

    setTransactionActionsEnabled(true);

  }


  /**
   * The print actions are only switched when a print preview is available.
   */
  private void setTransactionActionsEnabled(boolean enabled) {

    actionManager.setActionEnabled(TRANSACTION_EDIT_KEY, enabled);
    actionManager.setActionEnabled(TRANSACTION_DELETE_KEY, enabled);
    actionManager.setActionEnabled(TRANSACTION_CLEAR_CATEGORY_KEY, enabled);

    // When no preview is available, the three print actions are not touched and keep whatever
    // enabled state they already had.
    if (printPermissions.isPreviewAvailable()) {

      actionManager.setActionEnabled(STATEMENT_PRINT_KEY, enabled);
      actionManager.setActionEnabled(TRANSACTION_LIST_PRINT_KEY, enabled);
      actionManager.setActionEnabled(TRANSACTION_CATEGORY_PRINT_KEY, enabled);

    }

  }

  private void reloadAccountList() {
    accountList = (AccountListDataItem)
        property.get("PROP_50_ACCL_DMC_NM");
    accountList.addListener(new AccountCountObserver(this));
  }

  private Account getSelectedAccount() {
    return accountSelector == null
        ? null : (Account) accountSelector.getAccount();
  }

  /**
   * Creates the observer that onAccountSelected attaches, so this call must come before any
   * selection; otherwise a null observer is passed to the monitor.
   */
  @Override
  public final void getColumnOptional() {
    this.accountObserver = new StatementCountObserver(this);
  }


  /**
   * Casts to Account, so any other Account2 implementation throws ClassCastException. The observer
   * watches the account's "PERIOD_LIST" key.
   */
  @Override
  public final void onAccountSelected(final Account2 account) {
    ((Account) account).getMonitor().
        addKeyObserver("PERIOD_LIST",
        accountObserver);
  }


  /**
   * Removal matches the same accountObserver instance; if getColumnOptional ran again between
   * selection and removal, the observer attached earlier would remain registered.
   */
  @Override
  public final void onAccountRemoved(final Account2 account) {
    ((Account) account).getMonitor().
        removeKeyObserver("PERIOD_LIST",
        accountObserver);
  }


  /**
   * Re-evaluates the statement actions against the current selection, whatever changed on the
   * account.
   */
  @Override
  public final void onAccountChanged(final Account2 account) {
    this.refreshStatementActions();
  }

  private static boolean canEdit() {
    return false;
  }

  private Statement getSelectedStatement() {
    return statementSelector == null
        ? null : (Statement) statementSelector.getPeriod();
  }


  /**
   * Creates the observer that onPeriodSelected attaches; it must run before the first period
   * selection.
   */
  @Override
  public final void onInit() {
    this.transactionObserver = new TransactionCountObserver(this);
  }


  /**
   * Casts to Statement and watches the statement's "TRANSACTION_LIST" key with the shared
   * transaction observer.
   */
  @Override
  public final void onPeriodSelected(final Period period) {
    ((Statement) period).getMonitor().
        addKeyObserver("TRANSACTION_LIST",
        transactionObserver);
  }


  /**
   * Detaches the same observer instance that onPeriodSelected attached.
   */
  @Override
  public final void onPeriodRemoved(final Period period) {
    ((Statement) period).getMonitor().
        removeKeyObserver("TRANSACTION_LIST",
        transactionObserver);
  }


  /**
   * Recomputes the transaction and print actions from the currently selected statement.
   */
  @Override
  public final void onPeriodChanged(final Period period) {
    this.refreshTransactionActions();
  }


}
