/*
 * Builds the loan-account screen: its actions, toolbars, context menus and view selectors, and it
 * keeps each action's enabled state in step with the selected account, the selected statement and
 * the counts they hold. loadData registers every action with actionManager under a key, and
 * loadView wraps some of those actions as named toggle buttons and menu items. bindData then
 * builds toolbars and context menus from the actions, and bindView selects the first view and
 * starts the account and period selectors. Each stage reads what the one before it created, so the
 * four must run in that order. After that, the AccountView and PeriodView callbacks attach and
 * detach observers on the chosen account's and statement's lists, and they recompute which edit,
 * delete and print actions are enabled.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountList;
import com.cyrivex.loan.data.account.LoanAccountListManager;
import com.cyrivex.loan.data.account.LoanStatement;

import java.util.Observer;

import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioMenuItem;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.ToolBar;
import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.paint.Color;

/**
 * Shares actionManager, itemFactory, property and gui with BaseController. Every action key below
 * is passed to actionManager.register in loadData and looked up again later by the same string, so
 * a key must be changed in both places at once.
 */
public final class LoanAccountTabs extends BaseController implements AccountView, PeriodView {
	private ClassLoader classLoader;
	/**
	 * Gates the print actions: each set*ButtonsEnabled method changes its print action only when
	 * isPreviewAvailable returns true. The constructor reads it from property and throws if it is
	 * missing, so it is non-null for the rest of the object's life.
	 */
	private PreviewFactory privileges;

    /**
     * Positions 0 to 3 match three things: the label order in both list views, the cases in
     * selectView and bindView's selectView(0). The order is summary, statements, transactions,
     * interest rates.
     */
    private static int SUMMARY_INDEX = 0;
    private static int STATEMENTS_INDEX = 1;
    private static int TRANSACTIONS_INDEX = 2;
    private static int INTEREST_RATES_INDEX = 3;
    private int selectedTab;
	private static String KEY_MSCA_LAMS = "PROP_MSCA_LAMS";

    /**
     * Keys of the view actions. loadData registers them, and loadView, bindData and
     * addToggleButtons look them up again to build toggles, radio items and labels.
     */
    private static String KEY_VIEW_LOAN_TRANSACTIONS = "LAMS_VLTA";
    private static String KEY_VIEW_LOAN_SUMMARY = "LAMS_VWLNSMMYACT";
    private static String KEY_VIEW_LOAN_STATEMENTS = "LAMS_VLSA";
    private static String KEY_VIEW_LOAN_INTEREST_RATES = "LAMS_VLIRA";
    private static String KEY_VIEW_LOAN_ACCOUNTS = "LAMS_VLAA";
    private static String KEY_VIEW_LOAN_ACCOUNT_SUBVIEWS = "LAMS_VLASBVWSA";

    private static String KEY_HIDE_LOAN_ACCOUNT = "LAMS_HDELNACCACT";

    /**
     * Interest rate actions. Print, add, edit, delete and copy appear on both the interest rate
     * toolbar and its context menu.
     */
    private static String ACTION_LIR_PRINT="LAMS_LIRtPrA";
    private static String ACTION_LIR_EDIT="LAMS_LIREA";
    private static String ACTION_LIR_COPY="LAMS_LIRCPA";
    private static String ACTION_LIR_DELETE="LAMS_LIRDA";
    private static String ACTION_LIR_ADD="LAMS_LIRNA";

    /**
     * Transaction actions. The add action is enabled by the statement count, and edit, delete,
     * clear-category and print are enabled by the transaction count.
     */
    private static String ACTION_LT_PRINT="LAMS_LTrPrA";
    private static String ACTION_LT_EDIT="LAMS_LTEA";
    private static String ACTION_LT_DELETE="LAMS_LTDA";
    private static String ACTION_LT_CLEAR_CATEGORY = "LAMS_LTCCA";

    private static String ACTION_LT_ADD="LAMS_LTNA";

    /**
     * Statement actions. The add action is enabled by the account count, and the rest are enabled
     * by the selected account's statement count.
     */
    private static String ACTION_LS_PRINT="LAMS_LStPrA";
    private static String ACTION_LS_EDIT="LAMS_LSEA";
    private static String ACTION_LS_DELETE="LAMS_LSDA";
    private static String ACTION_LS_SPLIT="LAMS_LSSPLTA";
    private static String ACTION_LS_MERGE="LAMS_LSMRGA";
    private static String ACTION_LS_ADD="LAMS_LSNA";

    /**
     * Account actions, shown in the same add, edit, delete order on the account toolbar and the
     * account context menu.
     */
    private static String ACTION_LA_DELETE="LAMS_LADA";
    private static String ACTION_LA_EDIT="LAMS_LAEA";
    private static String ACTION_LA_ADD="LAMS_LANA";

    /**
     * Linked offset actions. None of the enable methods in this class change them, so they keep
     * the state they were registered with.
     */
    private static String ACTION_LO_DELETE="LAMS_LODA";
    private static String ACTION_LO_EDIT="LAMS_LOEA";
    private static String ACTION_LO_ADD="LAMS_LONA";

    /**
     * Toolbars...
     *
     */
    private ToolBar accountToolBar;
    private ContextMenu accountMenu;

    private ToolBar offsetToolBar;
    private ContextMenu offsetMenu;

    /**
     * Holds only the four view toggle buttons, which come from the first addToggleButtons call
     * (slot 0 of the toggle arrays).
     */
    private ToolBar viewToolBar;
    private ContextMenu viewMenu;

    private ToolBar interestRateToolBar;
    private ContextMenu interestRateMenu;

    private ToolBar statementToolBar;
    private ContextMenu statementMenu;

    private ToolBar transactionToolBar;
    private ContextMenu transactionMenu;

    /**
     *	The toggle buttons on each toolbar.
     *
     */
    private ToggleGroup[] toggleGroups;
    /**
     * Each array is indexed by toolbar in the order bindData builds them: 0 view, 1 interest rate,
     * 2 statement, 3 transaction. Slot k holds the button that toolbar k shows for that view, and
     * toggleGroups[k] groups that toolbar's four buttons so only one stays selected per bar.
     */
    private ToggleButton[] summaryButtons;
    private ToggleButton[] statementButtons;
    private ToggleButton[] transactionButtons;
    private ToggleButton[] interestRateButtons;

    /**
     * Index of the toolbar last filled by addToggleButtons.
     *
     */
    private int barIndex;

    /**
     * Groups the four radio menu items so that choosing one view deselects the other three. The
     * toolbar toggles use their own groups in toggleGroups, which is why selectView must set both.
     */
    private ToggleGroup viewToggleGroup;


    /**
     * The radio menu items that select a view.
     *
     */
    private RadioMenuItem summaryMenuItem;
    private RadioMenuItem statementsMenuItem;
    private RadioMenuItem transactionsMenuItem;
    private RadioMenuItem interestRatesMenuItem;


    /**
     * Lists of labels, one per view.
     *
     */
    private ListView summaryListView;
    /**
     * Holds the same four labels in the same order as summaryListView; selectView moves both lists
     * to the same index.
     */
    private ListView statementListView;

	private ListView getSummaryListView(){
		return this.summaryListView;
	}
	private ListView getStatementListView()
	{
		return this.statementListView;
	}

	/**
	 * Sizes each per-toolbar array at 4, matching the four toolbars bindData fills. barIndex
	 * starts at -1 so the first addToggleButtons call, which increments before writing, uses slot
	 * 0.
	 */
	public LoanAccountTabs(AppProperty prop, FrameworkGUI gui, ItemFactory items, ActionManager actionManager){
		super(prop, gui, items, actionManager);
    	getClass().getClassLoader();
    	toggleGroups = new ToggleGroup[4];
    	summaryButtons = new ToggleButton[4];
    	statementButtons = new ToggleButton[4];
    	transactionButtons = new ToggleButton[4];
    	interestRateButtons = new ToggleButton[4];
    	barIndex = -1;
		// A missing preview factory stops construction with a RuntimeException, so the print
		// checks later can call privileges without a null check.
		privileges = (PreviewFactory)prop.get("PROP_PRNTPRVFCD");
		if (privileges == null) {
			throw new RuntimeException("LAMS.cnstr pPF null");
		}
	}

    /**
     * This getter and the other toolbar and menu getters return null until bindData has built
     * them.
     */
    public final ToolBar getAccountToolBar() {
        return this.accountToolBar;
    }
    public final ContextMenu getAccountMenu() {
        return this.accountMenu;
    }

    public final ToolBar getOffsetToolBar() {
        return this.offsetToolBar;
    }
    public final ContextMenu getOffsetMenu() {
        return this.offsetMenu;
    }

    public final ToolBar getViewToolBar() {
        return this.viewToolBar;
    }
    private ContextMenu getViewMenu() {
        return null;
    }

	public final ToolBar getInterestRateToolBar(){
		return this.interestRateToolBar;
	}
	public final ContextMenu getInterestRateMenu(){
		return this.interestRateMenu;
	}

    public final ToolBar getStatementToolBar(){
        return this.statementToolBar;
    }
    public final ContextMenu getStatementMenu(){
        return this.statementMenu;
    }

	public final ToolBar getTransactionToolBar(){
		return this.transactionToolBar;
	}
	public final ContextMenu getTransactionMenu(){
		return this.transactionMenu;
	}

	/**
	 * Registers every action this controller uses. The five view actions get Ctrl+Shift shortcuts
	 * (T, S, M, R, A), while the item actions get icons and no shortcut. loadView and bindData
	 * fetch these same instances by key, so this must run before them.
	 */
	@Override
	protected final void loadData() {
        actionManager.register(new ActionDescriptor(
            new ShowPanelTwoAction(),
            KEY_VIEW_LOAN_TRANSACTIONS,
            "action.view.loan.transaction",
            property.loadImage(
                "ViewLoanTransaction16.gif"),
                null,
                null,
                    new KeyCharacterCombination("T",
                        new KeyCombination.Modifier[] {
                            KeyCombination.CONTROL_DOWN,
                            KeyCombination.SHIFT_DOWN}), 
                    false,
                    true));
        actionManager.register(new ActionDescriptor(
            new ShowPanelZeroAction(),
            KEY_VIEW_LOAN_SUMMARY,
            "action.view.loan.summary",
            property.loadImage(
                    "ViewLoanSummary16.gif"),
                    null,
                    null,
                    new KeyCharacterCombination("S",
                        new KeyCombination.Modifier[] {
                            KeyCombination.CONTROL_DOWN,
                            KeyCombination.SHIFT_DOWN}),
                    false,
                    true));
        actionManager.register(new ActionDescriptor(
            new ShowPanelOneAction(),
            KEY_VIEW_LOAN_STATEMENTS,
            "action.view.loan.statement",
            property.loadImage(
                "ViewLoanStatement16.gif"),
                null,
                null,
                new KeyCharacterCombination("M",
                   new KeyCombination.Modifier[] {
                       KeyCombination.CONTROL_DOWN,
                       KeyCombination.SHIFT_DOWN}),
                   false,
                   true));
        actionManager.register(new ActionDescriptor(
            new AppPanelShowAction(),
            KEY_VIEW_LOAN_INTEREST_RATES,
            "action.view.loan.interest.rate",
            property.loadImage(
                    "ViewLoanInterestRate16.gif"),
                    null,
                    null,
                    new KeyCharacterCombination("R",
                    new KeyCombination.Modifier[] {
                        KeyCombination.CONTROL_DOWN,
                        KeyCombination.SHIFT_DOWN}),
                    false, true));
        actionManager.register(new ActionDescriptor(
            new AppPanelAction2(),
            KEY_VIEW_LOAN_ACCOUNTS,
            "action.view.loan.account",
            null,
            null,
            null,
            new KeyCharacterCombination("A",
                new KeyCombination.Modifier[] {
                    KeyCombination.CONTROL_DOWN,
                    KeyCombination.SHIFT_DOWN}),
                    false,
                    true));
        actionManager.register(new ActionDescriptor(
            new NoOpAction3(),
            KEY_VIEW_LOAN_ACCOUNT_SUBVIEWS,
            "action.view.loan.account.subviews",
            null,
            null,
            null,
            null,
            false,
            true));
        actionManager.register(new ActionDescriptor(
                new AppPanelAction(),
                KEY_HIDE_LOAN_ACCOUNT,
                "action.hide.loan.account",
                null,
                null,
                null,
                null,
                false,
                true));

		// Each print action wraps a PreviewAction built from a property key. Its enabled state is
		// changed later only when privileges reports that preview is available.
		actionManager.register(new ActionDescriptor(
				new PreviewAction("PROP_LTP_LTP"),
				ACTION_LT_PRINT,
				"action.loan.transaction.print",
				property.loadIcon(
						"Print16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new NamedPanelAction("PROP_LTP_LTP"),
				ACTION_LT_EDIT,
				"action.loan.transaction.edit",
				property.loadIcon(
						"Edit16.gif"),
						null,
						"PROP_LTP_LTP",
						null, false, false));
		actionManager.register(new ActionDescriptor(
				new LtpDeleteAction(),
				ACTION_LT_DELETE,
				"action.loan.transaction.delete",
				property.loadIcon(
						"Delete16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
                new LtpEditAction(),
                ACTION_LT_CLEAR_CATEGORY,
                "action.loan.transaction.clear.category",
                property.loadIcon(
                    "ClearCategory16.gif"),
                    null,
                    null,
                    null,
                    false,
                    false));
        		actionManager.register(new ActionDescriptor(
				new LtpRefreshAction(),
				ACTION_LT_ADD,
				"action.loan.transaction.add",
				property.loadIcon(
						"Add16.gif"),
						null,
						null, null, false, false));
        actionManager.register(new ActionDescriptor(
				new PreviewAction("PROP_LSP_LSP"),
				ACTION_LS_PRINT,
				"action.loan.statement.print",
				property.loadIcon(
						"Print16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LspCopyAction(),
				ACTION_LS_EDIT,
				"action.loan.statement.edit",
				property.loadIcon(
						"Edit16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LspEditAction(),
				ACTION_LS_DELETE,
				"action.loan.statement.delete",
				property.loadIcon(
						"Delete16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LspExportAction(),
				ACTION_LS_SPLIT,
				"action.loan.statement.split",
				property.loadIcon(
						"Split16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LspDeleteAction(),
				ACTION_LS_MERGE,
				"action.loan.statement.merge",
				property.loadIcon(
						"Merge16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LspRefreshAction(),
				ACTION_LS_ADD,
				"action.loan.statement.add",
				property.loadIcon(
						"Add16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new PreviewAction(
						"PROP_LIRP_LIRP"), ACTION_LIR_PRINT,
						"action.loan.interest.rate.print",
						property.loadIcon(
								"Print16.gif"),
								null,
								null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LirpPanelFourthAction(),
				ACTION_LIR_ADD,
				"action.loan.interest.rate.add",
				property.loadIcon(
						"Add16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LirpPanelSecondAction(),
				ACTION_LIR_DELETE,
				"action.loan.interest.rate.delete",
				property.loadIcon(
						"Delete16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LirpPanelThirdAction(),
				ACTION_LIR_EDIT,
				"action.loan.interest.rate.edit",
				property.loadIcon(
						"Edit16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LirpPanelFirstAction(),
				ACTION_LIR_COPY,
				"action.loan.interest.rate.copy",
				property.loadIcon(
						"Copy16.gif"),
						null,
						null, null, false, false));
		actionManager.register(new ActionDescriptor(
				new LapPanelFirstAction(),
				ACTION_LA_DELETE,
				"action.loan.account.delete",
				property.loadIcon(
						"Delete16.gif"),
						null,
						null, null, false, false));

		actionManager.register(new ActionDescriptor(
				new LapPanelSecondAction(),
				ACTION_LA_EDIT,
				"action.loan.account.edit",
				property.loadIcon(
						"Edit16.gif"),
						null,
						null, null, false, false));

		// setAccountButtonsEnabled switches account edit and delete but never this add action, so
		// it keeps its registered state whatever the account count.
		actionManager.register(new ActionDescriptor(
				new LapPanelThirdAction(),
				ACTION_LA_ADD,
				"action.loan.account.add",
				property.loadIcon(
						"Add16.gif"),
						null,
						null,
						null,
						false,
						true));
        actionManager.register(new ActionDescriptor(
            new LkfstPanelFirstAction(),
            ACTION_LO_DELETE,
            "action.linked.offset.delete",
            property.loadIcon(
                    "Delete16.gif"),
                    null,
                    null,
                    null,
                    false,
                    true));
		actionManager.register(new ActionDescriptor(
				new LkfstPanelSecondAction(),
				ACTION_LO_EDIT,
				"action.linked.offset.edit",
				property.loadIcon(
						"Edit16.gif"),
						null,
						null, null, false, true));
		actionManager.register(new ActionDescriptor(
				new LkfstPanelThirdAction(),
				ACTION_LO_ADD,
				"action.linked.offset.add",
				property.loadIcon(
						"Add16.gif"),
						null,
						null, null, false, true));

	}
	/**
	 * Needs loadData to have run, because getAction returns the instances registered there. The
	 * names used in putItem are the ones bindData later passes to getItem.
	 */
	@Override
	protected final void loadView() {
		/**
		 * Registers the view toggle buttons and menu items by name.
		 *
		 */
		itemFactory.putItem("ToolBarViewLoanSummary", itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_SUMMARY)));
		// These four named toggle buttons are registered and then hidden just below. The toggles
		// actually shown on toolbars are separate instances that addToggleButtons creates for each
		// bar.
		itemFactory.putItem("ToolBarViewLoanStatements", itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_STATEMENTS)));
		itemFactory.putItem("ToolBarViewLoanTransactions", itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_TRANSACTIONS)));
		itemFactory.putItem("ToolBarViewLoanInterestRates", itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_INTEREST_RATES)));

		((ToggleButton)itemFactory.getItem("ToolBarViewLoanInterestRates")).setVisible(false);
		((ToggleButton)itemFactory.getItem("ToolBarViewLoanSummary")).setVisible(false);
		((ToggleButton)itemFactory.getItem("ToolBarViewLoanStatements")).setVisible(false);
		((ToggleButton)itemFactory.getItem("ToolBarViewLoanTransactions")).setVisible(false);

		itemFactory.putItem("DisplayLoanAccounts", itemFactory.createCheckMenuItem(actionManager.getAction(KEY_VIEW_LOAN_ACCOUNTS), true));
		itemFactory.putItem("DisplayLoanAccountSubviews", itemFactory.createCheckMenuItem(actionManager.getAction(KEY_VIEW_LOAN_ACCOUNT_SUBVIEWS), true));


		// bindData fetches these four radio items back by these exact names and groups them, so
		// renaming one here means renaming it there too.
		itemFactory.putItem("ViewLoanSummary", itemFactory.createRadioMenuItem(actionManager.getAction(KEY_VIEW_LOAN_SUMMARY)));
		itemFactory.putItem("ViewLoanInterestRates", itemFactory.createRadioMenuItem(actionManager.getAction(KEY_VIEW_LOAN_INTEREST_RATES)));
		itemFactory.putItem("ViewLoanStatements", itemFactory.createRadioMenuItem(actionManager.getAction(KEY_VIEW_LOAN_STATEMENTS)));
		itemFactory.putItem("ViewLoanTransactions", itemFactory.createRadioMenuItem(actionManager.getAction(KEY_VIEW_LOAN_TRANSACTIONS)));

	}
	/**
	 * Needs loadView to have run, since it casts the named radio items from itemFactory. It calls
	 * addToggleButtons exactly four times, which fills every slot of the size-4 arrays. Running
	 * bindData again on the same instance would push barIndex to 4 and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected final void bindData(){
		this.interestRatesMenuItem = (RadioMenuItem)itemFactory.getItem("ViewLoanInterestRates");
		this.summaryMenuItem = (RadioMenuItem)itemFactory.getItem("ViewLoanSummary");
		this.statementsMenuItem = (RadioMenuItem)itemFactory.getItem("ViewLoanStatements");
		this.transactionsMenuItem = (RadioMenuItem)itemFactory.getItem("ViewLoanTransactions");



		// One group across all four radio items makes the view menu a single choice.
		this.viewToggleGroup = new ToggleGroup();
		this.summaryMenuItem.setToggleGroup(this.viewToggleGroup);
		this.interestRatesMenuItem.setToggleGroup(this.viewToggleGroup);
		this.statementsMenuItem.setToggleGroup(this.viewToggleGroup);
		this.transactionsMenuItem.setToggleGroup(this.viewToggleGroup);

		Color color = Color.BLUE;

		// This label order defines the index meaning used by selectView: 0 summary, 1 statements,
		// 2 transactions, 3 interest rates. Reordering the labels without changing selectView's
		// cases would leave the highlighted label disagreeing with the menu and buttons.
		this.summaryListView = new ListView(FXCollections.observableArrayList(
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_SUMMARY), color),
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_STATEMENTS), color),
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_TRANSACTIONS), color),
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_INTEREST_RATES), color)
				));

		this.statementListView = new ListView(FXCollections.observableArrayList(
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_SUMMARY), color),
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_STATEMENTS), color),
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_TRANSACTIONS), color),
				(Label)itemFactory.createLabel(actionManager.getAction(KEY_VIEW_LOAN_INTEREST_RATES), color)
				));

		// The toolbar and the context menu each get their own controls for the same three account
		// actions, in the same add, edit, delete order.
		this.accountToolBar = (ToolBar)this.gui.createToolBar();
		this.accountToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LA_ADD)));
		this.accountToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LA_EDIT)));
		this.accountToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LA_DELETE)));

		this.accountMenu = new ContextMenu();
		this.accountMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LA_ADD)));
		this.accountMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LA_EDIT)));
		this.accountMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LA_DELETE)));


		this.offsetToolBar = (ToolBar)this.gui.createToolBar();
		this.offsetToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LO_ADD)));
		this.offsetToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LO_EDIT)));
		this.offsetToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LO_DELETE)));

		this.offsetMenu = new ContextMenu();
		this.offsetMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LO_ADD)));
		this.offsetMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LO_EDIT)));
		this.offsetMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LO_DELETE)));

		this.viewToolBar = (ToolBar)this.gui.createToolBar();
		addToggleButtons(this.viewToolBar);

		// Toolbar 1 holds view toggles, then print between separators, then add, edit, delete and
		// copy. The context menu below repeats the actions without the toggles.
		this.interestRateToolBar = (ToolBar)this.gui.createToolBar();
		addToggleButtons(this.interestRateToolBar);

        this.interestRateToolBar.getItems().add(new Separator());
        this.interestRateToolBar.getItems().add((Node)itemFactory.createEmptyButton(actionManager.getAction(ACTION_LIR_PRINT)));
        this.interestRateToolBar.getItems().add(new Separator());
        
		this.interestRateToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LIR_ADD)));
		this.interestRateToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LIR_EDIT)));
		this.interestRateToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LIR_DELETE)));
		this.interestRateToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LIR_COPY)));

		this.interestRateMenu = new ContextMenu();
		
		this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LIR_PRINT)));
        this.interestRateMenu.getItems().add(new SeparatorMenuItem());
		this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LIR_ADD)));
		this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LIR_EDIT)));
		this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LIR_DELETE)));
		this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LIR_COPY)));

		this.interestRateMenu.getItems().add(new SeparatorMenuItem());

        // These two table actions are not among the ones loadData registers, so actionManager must
        // already hold them when bindData runs. They end the interest rate, statement and
        // transaction menus alike.
        this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTCLWDTHS")));
		this.interestRateMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTSRTORDR")));

		// Toolbar 2 holds view toggles, print, then add, edit and delete, and finally split and
		// merge after another separator.
		this.statementToolBar = (ToolBar)this.gui.createToolBar();
		addToggleButtons(this.statementToolBar);
        this.statementToolBar.getItems().add(new Separator());
        this.statementToolBar.getItems().add((Node)itemFactory.createEmptyButton(actionManager.getAction(ACTION_LS_PRINT)));
        this.statementToolBar.getItems().add(new Separator());

		this.statementToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LS_ADD)));
		this.statementToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LS_EDIT)));
		this.statementToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LS_DELETE)));

        this.statementToolBar.getItems().add(new Separator());
        
		this.statementToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LS_SPLIT)));
		this.statementToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LS_MERGE)));

		this.statementMenu = new ContextMenu();

		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LS_PRINT)));
        this.statementMenu.getItems().add(new SeparatorMenuItem());

		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LS_ADD)));
		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LS_EDIT)));
		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LS_DELETE)));
        this.statementMenu.getItems().add(new SeparatorMenuItem());

		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LS_SPLIT)));
		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LS_MERGE)));

        this.statementMenu.getItems().add(new SeparatorMenuItem());

        this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTCLWDTHS")));
		this.statementMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTSRTORDR")));

		// Toolbar 3 is the fourth and last one the size-4 toggle arrays can hold.
		this.transactionToolBar = (ToolBar)this.gui.createToolBar();
		addToggleButtons(this.transactionToolBar);
        this.transactionToolBar.getItems().add(new Separator());
        this.transactionToolBar.getItems().add((Node)itemFactory.createEmptyButton(actionManager.getAction(ACTION_LT_PRINT)));
        this.transactionToolBar.getItems().add(new Separator());

		this.transactionToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LT_ADD)));
		this.transactionToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LT_EDIT)));
		this.transactionToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LT_DELETE)));
        this.transactionToolBar.getItems().add((Node)itemFactory.createButton(actionManager.getAction(ACTION_LT_CLEAR_CATEGORY)));
        this.transactionToolBar.getItems().add(new Separator());
        
		this.transactionMenu = new ContextMenu();

		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LT_PRINT)));
        this.transactionMenu.getItems().add(new SeparatorMenuItem());

		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LT_ADD)));
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LT_EDIT)));
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LT_DELETE)));
        this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction(ACTION_LT_CLEAR_CATEGORY)));
        this.transactionMenu.getItems().add(new SeparatorMenuItem());

		// Like the table actions, the APA_ keys come from actionManager rather than loadData, and
		// they appear only on the transaction menu.
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("APA_CMA")));
        this.transactionMenu.getItems().add(new SeparatorMenuItem());
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("APA_BALCHKA")));
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("APA_INTCHKA")));
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("APA_RFNDCLACTA")));
		this.transactionMenu.getItems().add(new SeparatorMenuItem());

        this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTCLWDTHS")));
		this.transactionMenu.getItems().add((MenuItem)itemFactory.createMenuItem(actionManager.getAction("MA_POPTBLRSTSRTORDR")));

	}

	/**
	 * Adds the four view toggle buttons, with their text cleared, to the given toolbar. It records
	 * each button in slot barIndex of its per-view array. barIndex advances first, so calls one to
	 * four write slots 0 to 3, and a fifth call would index past the arrays.
	 */
	private void addToggleButtons(ToolBar tb) {
		this.barIndex++;
		toggleGroups[this.barIndex] = new ToggleGroup();

		ToggleButton tb0 = (ToggleButton)itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_SUMMARY));
		tb0.setText("");
		tb.getItems().add(tb0);
		// A fresh group per toolbar means a selected button deselects only the other buttons on
		// its own bar, so selectView has to select the matching button on every bar.
		tb0.setToggleGroup(this.toggleGroups[this.barIndex]);
		this.summaryButtons[this.barIndex] = tb0;

		ToggleButton tb1 = (ToggleButton)itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_STATEMENTS));
		tb1.setText("");
		tb.getItems().add(tb1);
		tb1.setToggleGroup(this.toggleGroups[this.barIndex]);
		this.statementButtons[this.barIndex] = tb1;

		ToggleButton tb2 = (ToggleButton)itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_TRANSACTIONS));
		tb2.setText("");
		tb.getItems().add(tb2);
		tb2.setToggleGroup(this.toggleGroups[this.barIndex]);
		this.transactionButtons[this.barIndex] = tb2;

		ToggleButton tb3 = (ToggleButton)itemFactory.createToggleButton(actionManager.getAction(KEY_VIEW_LOAN_INTEREST_RATES));
		tb3.setText("");
		tb.getItems().add(tb3);
		tb3.setToggleGroup(this.toggleGroups[this.barIndex]);
		this.interestRateButtons[this.barIndex] = tb3;
	}

	/**
	 * Selects the view with the given index in the lists, the menu and every toolbar.
	 *
	 */
	public final void selectView(int i) {
		// Needs bindData to be complete: both list views and all four slots of each button array
		// must be set, or this throws NullPointerException.
		this.summaryListView.getSelectionModel().select(i);
		this.statementListView.getSelectionModel().select(i);

		// For i from 0 to 3, this selects the matching radio item and that view's button on all
		// four toolbars. For example, i = 2 selects transactionsMenuItem and transactionButtons[0]
		// to [3]. Any other i matches no case, so the menu and buttons stay as they were. Case 2
		// ends with break instead of return, which behaves the same because nothing follows the
		// switch.
		switch(i) {
		case 0:
			this.summaryMenuItem.setSelected(true);
			for (int ii = 0;ii < this.summaryButtons.length;ii++) {
				this.summaryButtons[ii].setSelected(true);
			}
			return;
		case 1:
			this.statementsMenuItem.setSelected(true);
			for (int ii = 0;ii < this.statementButtons.length;ii++) {
				this.statementButtons[ii].setSelected(true);
			}
			return;
		case 2:
			this.transactionsMenuItem.setSelected(true);
			for (int ii = 0;ii < this.transactionButtons.length;ii++) {
				this.transactionButtons[ii].setSelected(true);
			}
			break;
		case 3:
			this.interestRatesMenuItem.setSelected(true);
			for (int ii = 0;ii < this.interestRateButtons.length;ii++) {
				this.interestRateButtons[ii].setSelected(true);
			}
			return;
		}
	}
    /**
     * Source of the selected account.
     *
     */
    private AccountSelector accountSource;

    /**
     *
     * Source responsible for getting selected statement.
     *
     */
    private PeriodSelector statementSource;

    /**
     * Created in getColumnOptional and attached in onAccountSelected. Reusing the same instances
     * lets onAccountRemoved pass exactly the objects that were attached.
     */
    private Observer statementListObserver;
    private Observer interestRateListObserver;

    /**
     * Set in bindView from property. updateAccountButtons dereferences it, so calling that before
     * bindView throws NullPointerException.
     */
    LoanAccountListManager accountListModel;

	/**
	 * Needs bindData first, because selectView(0) uses the list views and button arrays built
	 * there.
	 */
	@Override
	protected final void bindView() {
		this.selectView(0);
        this.accountListModel =
			(LoanAccountListManager)this.property.
                get("PROP_51_LACCL_DMC_NM");
        this.accountListModel.addListener(
			new ReloadObserver(this));

		// accountSource and statementSource are assigned only here. Until then,
		// getSelectedAccount, getSelectedStatement and updateTransactionButtons treat the
		// selection as empty.
		this.accountSource = new AccountSelector(this.property, this);
	    this.accountSource.init();

        this.statementSource = new PeriodSelector(this.property, this);
        this.statementSource.init();
	}

    /**
     * A null account list counts as zero accounts, which disables every account-dependent action.
     */
    final void updateAccountButtons() {

        LoanAccountList accountList =
            this.accountListModel.getAccountList4();

        int numOfAccounts =
            (accountList == null) ? 0 :
                accountList.getNumOfAccounts();

        ((LoanAccountTabs)this).setAccountButtonsEnabled(numOfAccounts);
    }

    /**
     * Account edit and delete, statement add and interest rate add need at least one account,
     * while interest rate copy needs two. With 0 accounts all five are disabled. With 1 the first
     * four are enabled and copy is disabled. With 3 all five are enabled.
     */
    private void setAccountButtonsEnabled(int numberOfAccounts) {
        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LS_ADD, (numberOfAccounts != 0));

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LIR_ADD, (numberOfAccounts != 0));

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LA_EDIT, (numberOfAccounts != 0));

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LA_DELETE, (numberOfAccounts != 0));

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LIR_COPY, (numberOfAccounts > 1));
    }

    /**
     * No selected account, or an account with no statements, disables the statement actions; any
     * positive count enables them.
     */
    final void updateStatementButtons() {
        int numOfStatements = 0;
        LoanAccount account =
            ((LoanAccountTabs)this).getSelectedAccount();

        if (account != null) {
            numOfStatements = account.getNumOfStatements();
        }

        if (numOfStatements == 0) {
            ((LoanAccountTabs)this).setStatementButtonsEnabled(false);

        } else {

            ((LoanAccountTabs)this).setStatementButtonsEnabled(true);
        }
    }

    /**
     * The transaction add action is switched here with the statement actions, so it follows the
     * statement count rather than the transaction count.
     */
    private void setStatementButtonsEnabled(boolean enabled) {
        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LT_ADD, enabled);

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(ACTION_LS_EDIT, enabled);

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(ACTION_LS_DELETE, enabled);

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(ACTION_LS_SPLIT, enabled);
        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(ACTION_LS_MERGE, enabled);

        // When preview is unavailable the print action is not touched, so it keeps whatever state
        // it already had.
        if (this.privileges.isPreviewAvailable()){
            ((LoanAccountTabs)this).actionManager.

                setActionEnabled(ACTION_LS_PRINT, enabled);
        }
    }

    /**
     * Works like updateStatementButtons, but counts the selected account's interest rates; a
     * missing account counts as zero.
     */
    final void updateInterestRateButtons() {
        int numOfInterestRates = 0;
        LoanAccount account =
            ((LoanAccountTabs)this).getSelectedAccount();

        if (account != null) {
            numOfInterestRates = account.getNumOfInterestRates();
        }

        if (numOfInterestRates == 0) {
            ((LoanAccountTabs)this).setInterestRateButtonsEnabled(false);

        } else {

            ((LoanAccountTabs)this).setInterestRateButtonsEnabled(true);
        }
    }

    /**
     * Add and copy are absent here because setAccountButtonsEnabled controls them from the account
     * count.
     */
    private void setInterestRateButtonsEnabled(boolean enabled) {

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LIR_EDIT, enabled);

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LIR_DELETE, enabled);

        if (this.privileges.isPreviewAvailable()){
            ((LoanAccountTabs)this).actionManager.

                setActionEnabled(((LoanAccountTabs)this).ACTION_LIR_PRINT, enabled);
        }
    }

    /**
     * Reads the statement directly from statementSource. Before bindView assigns it, the count is
     * zero and the transaction actions are disabled.
     */
    final void updateTransactionButtons() {
        int numOfTransactions = 0;
        LoanStatement statement =
            ((LoanAccountTabs)this).statementSource == null ? null:
                (LoanStatement)((LoanAccountTabs)this).statementSource.getPeriod();

        if (statement != null) {
            numOfTransactions = statement.getNumOfTransactions();
        }

        if (numOfTransactions == 0) {
            ((LoanAccountTabs)this).setTransactionButtonsEnabled(false);

        } else {

            ((LoanAccountTabs)this).setTransactionButtonsEnabled(true);
        }
    }

    /**
     * Add is absent here because setStatementButtonsEnabled controls it.
     */
    private void setTransactionButtonsEnabled(boolean enabled) {

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LT_EDIT, enabled);

        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LT_DELETE, enabled);
        ((LoanAccountTabs)this).actionManager.

            setActionEnabled(((LoanAccountTabs)this).ACTION_LT_CLEAR_CATEGORY, enabled);

        if (this.privileges.isPreviewAvailable()){
            ((LoanAccountTabs)this).actionManager.

                setActionEnabled(((LoanAccountTabs)this).ACTION_LT_PRINT, enabled);
        }
    }

    /**
     * Re-reads the list manager from property and attaches a new ReloadObserver to it, the same
     * two steps bindView performs.
     */
    private void reloadAccountList() {

        ((LoanAccountTabs)this).accountListModel =
            (LoanAccountListManager)((LoanAccountTabs)this).property.
                get("PROP_51_LACCL_DMC_NM");
        ((LoanAccountTabs)this).accountListModel.addListener(
			new ReloadObserver(this));
    }

    /**
     * Returns null until bindView creates accountSource, so the update methods treat that case as
     * zero statements or interest rates.
     */
    private LoanAccount getSelectedAccount() {

        return this.accountSource == null ? null :
            (LoanAccount)this.accountSource.getAccount();

    }
	/**
	 * Creates the statement list and interest rate list observers. These must exist before
	 * onAccountSelected runs, or that method would hand null to addSelfObserver.
	 */
	@Override
	public final void getColumnOptional() {
        this.statementListObserver = new ItemsObserver(this);
		this.interestRateListObserver = new BalanceObserver(this);
	}
	/**
	 * Attaches the stored observers to the selected account's statement list and interest rate
	 * list monitors. An Account2 that is not a LoanAccount makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public final void onAccountSelected(Account2 account) {
        ((LoanAccount)account).getStatementList().getMonitor().addSelfObserver(
			this.statementListObserver);

		((LoanAccount)account).getInterestRateList().getMonitor().
			addSelfObserver(this.interestRateListObserver);
	}
	/**
	 * Mirrors onAccountSelected, passing the same two observer instances so the monitors can match
	 * them for removal.
	 */
	@Override
    public final void onAccountRemoved(Account2 account) {
        ((LoanAccount)account).getStatementList().getMonitor().removeSelfObserver(
			this.statementListObserver);

		((LoanAccount)account).getInterestRateList().getMonitor().
			removeSelfObserver(this.interestRateListObserver);
	}

	/**
	 * Recomputes only the statement and interest rate actions; the account-count actions change
	 * through updateAccountButtons.
	 */
	@Override
	public final void onAccountChanged(Account2 account) {


		this.updateStatementButtons();
		this.updateInterestRateButtons();
	}

    /**
     * Returns null until bindView creates statementSource; the cast requires the selector's period
     * to be a LoanStatement.
     */
    private LoanStatement getSelectedStatement() {

        return this.statementSource == null ? null :
            (LoanStatement)this.statementSource.getPeriod();
    }
	private Observer transactionListObserver;

	/**
	 * Creates the single transaction list observer that onPeriodSelected and onPeriodRemoved
	 * share. It must run before either of them.
	 */
	@Override
	public final void onInit() {
		this.transactionListObserver = new SummaryObserver(this);
	}
	/**
	 * Attaches the shared observer to the selected statement's transaction list monitor. A Period
	 * that is not a LoanStatement makes the cast throw ClassCastException.
	 */
	@Override
	public final void onPeriodSelected(Period statement) {
  		((LoanStatement)statement).getTransactionList().getMonitor().addSelfObserver(
			this.transactionListObserver);
	}
	/**
	 * Detaches the same observer instance that onPeriodSelected attached.
	 */
	@Override
    public final void onPeriodRemoved(Period statement) {
        ((LoanStatement)statement).getTransactionList().getMonitor().removeSelfObserver(
			this.transactionListObserver);
	}
	/**
	 * Recomputes transaction action states from statementSource's current period, not from the
	 * Period passed in, so the argument p is not read.
	 */
	@Override
	public final void onPeriodChanged(Period p) {
		this.updateTransactionButtons();
	}
}
