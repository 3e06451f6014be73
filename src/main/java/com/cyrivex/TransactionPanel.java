/*
 * Builds a JavaFX panel that shows one account's transactions for a single period, next to a
 * category-totals table, under a toolbar with a period combo box. The account and period come from
 * an AccountSelector and a PeriodSelector, which receive this panel and are created last in the
 * constructor; until then getAccount and getStatement return null. The account and period
 * callbacks refresh the header and the period list, and push the chosen period into the combo box
 * and both tables. User actions add, edit, delete, clear categories of, or auto-match transactions
 * in the current statement. The remaining interface methods return titles, header cells and a
 * table model, picking which table by the page index.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.bank.category.matching.MatchingMode;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observer;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.SplitPane;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.stage.Window;

public final class TransactionPanel extends BorderPane implements PanelHost, Refreshable, PageIndexed, AccountView, PeriodView {
	private static String propTypeKey = "PROP_TP_TP";

	private static final String bundleName = "bank.16";
	/**
	 * Values for panelType. With MODE_ALTERNATE, getCount returns 1 and getTitle3, getLabel and
	 * getExtra use the transaction side. Any other value uses the category-totals side.
	 */
	private static int MODE_NORMAL = 0;
	private static int MODE_ALTERNATE = 1;
	/**
	 * Package-visible because AutoMatchRunnable reads properties and transactionTable directly.
	 */
	AppProperty properties;
	private CategoryManager categoryGroup;

	private ButtonFactory chartFormatter;
	ComboBox periodSelector;
	private Label statementLabel;
	private Label headerLabel;
	private Label categoryTotalsLabel;
	private SplitPane splitPane;
	private Button actionButton;
	TransactionTable transactionTable;
	private CategoryTotalTablePanel eventTable;
	UserOptions optionSettings;
	private AccountSelector accountHolder;
	private Observer accountNameObserver;
	private Observer periodListObserver;
	PeriodSelector statementHolder;
	/**
	 * Set only through setPageIndex. It starts at 0, which equals MODE_NORMAL.
	 */
	private int panelType = 0;

	public TransactionPanel(AppProperty properties) {
		this.properties = properties;
		categoryGroup = (CategoryManager) properties.get("PROP_21_CTGL_DMC_NM");
		chartFormatter = (ButtonFactory) properties.getRequiredProperty("LSP.chRFIn constr", "PROP_CHRTFCD");

		// The combo box must exist before the tables, because both tables are built with it.
		this.periodSelector = new ComboBox();
		this.periodSelector.setEditable(false);


		// The custom cell factory and button cell are installed only when flagFor returns false.
		// Otherwise the combo box keeps its default cells.
		if (properties.flagFor(new boolean[]{false, false, false}) == false) {

			this.periodSelector.setCellFactory(new CellFactory());
			this.periodSelector.setButtonCell(new CellFactory().createCell());

		}


		// The combo box has no items yet, so the selected item passed to both tables here is null.
		this.transactionTable = new TransactionTable(this.properties, this.periodSelector.getSelectionModel().getSelectedItem(), this.periodSelector);

		this.eventTable = new CategoryTotalTablePanel(this.properties, this.periodSelector.getSelectionModel().getSelectedItem(), this.periodSelector);

		// Publishes the transaction table in the shared store so other code can fetch it under
		// this key.
		this.properties.put("PROP_TBL_CNCL_EDTNG", this.transactionTable);

		this.splitPane = new SplitPane();
		this.splitPane.setOrientation(Orientation.HORIZONTAL);
		this.splitPane.setOrientation(Orientation.HORIZONTAL);

		// Gives the transaction table 75% of the initial width. Because the totals table is not
		// resizable with its parent, extra window width goes to the transaction table.
		this.splitPane.setDividerPositions(new double[]{0.75});
		this.splitPane.getItems().addAll(Arrays.asList(new Node[]{this.transactionTable, this.eventTable}));

		SplitPane.setResizableWithParent(this.eventTable, Boolean.FALSE);

		this.headerLabel = new Label(AppProperty.getPrefixedMessage("bank.16", "header"));
		this.headerLabel.setGraphic((ImageView) this.properties.loadIcon("ViewTransaction24.gif"));
		// Title size is scaled by the user's "user.title.size" setting. The totals label below
		// uses the same icon and scaling.
		this.headerLabel.setFont(HtmlTextUtils.scaleFont(headerLabel.getFont(), this.properties.getUserDouble("user.title.size")));


		this.categoryTotalsLabel = new Label();
		this.categoryTotalsLabel.setGraphic((ImageView) this.properties.loadIcon("ViewTransaction24.gif"));
		this.categoryTotalsLabel.setFont(HtmlTextUtils.scaleFont(this.categoryTotalsLabel.getFont(), this.properties.getUserDouble("user.title.size")));


		AccountActions accountActions = (AccountActions) this.properties.get("PROP_MSCA_AMS");

		CategoryToolbarActions categoryActions = (CategoryToolbarActions) properties.get("PROP_MSCA_CMS");

		// The button and separator are appended to whatever toolbar the account actions return.
		// createButton may return null, and then nothing is added.
		ToolBar toolBar = accountActions.getTransactionToolBar();
		this.actionButton = ButtonFactory.createButton(properties, this, null);
		if (this.actionButton != null) {
			toolBar.getItems().addAll(new Node[]{this.actionButton, new Separator()});
		}
		ContextMenu transactionMenu = accountActions.getTransactionContextMenu();
		this.transactionTable.setContextMenu(transactionMenu);
		// Storing each table as its menu's user data lets code that holds only the menu reach the
		// table it belongs to.
		transactionMenu.setUserData(this.transactionTable);

		ContextMenu popupMenu = categoryActions.getContextMenu();
		this.eventTable.setContextMenu(popupMenu);
		popupMenu.setUserData(this.eventTable);

		this.statementLabel = new Label(AppProperty.getPrefixedMessage("bank.16", "hdr.statement.txt"));

		toolBar.getItems().addAll(new Node[]{this.statementLabel, this.periodSelector});

		categoryActions.addItemsTo(toolBar);

		setTop(new FormPane(this.headerLabel, toolBar));
		setCenter(this.splitPane);

		// The option observer is registered before the selectors exist. The selectors are created
		// after every component is built, and each is initialised right away.
		registerOptionObserver();
		this.accountHolder = new AccountSelector(this.properties, this);

		this.accountHolder.init();
		this.statementHolder = new PeriodSelector(this.properties, this);

		this.statementHolder.init();
	}

	/**
	 * Repeats the constructor's component setup step for step, without registering the option
	 * observer and without creating the selectors.
	 */
	private void initComponents() {
		this.periodSelector = new ComboBox();
		this.periodSelector.setEditable(false);
		if (this.properties.flagFor(new boolean[]{false, false, false}) == false) {
			this.periodSelector.setCellFactory(new CellFactory());
			this.periodSelector.setButtonCell(new CellFactory().createCell());
		}
		this.transactionTable = new TransactionTable(this.properties, this.periodSelector.getSelectionModel().getSelectedItem(), this.periodSelector);
		this.eventTable = new CategoryTotalTablePanel(this.properties, this.periodSelector.getSelectionModel().getSelectedItem(), this.periodSelector);
		this.properties.put("PROP_TBL_CNCL_EDTNG", this.transactionTable);
		this.splitPane = new SplitPane();
		this.splitPane.setOrientation(Orientation.HORIZONTAL);
		this.splitPane.setOrientation(Orientation.HORIZONTAL);
		this.splitPane.setDividerPositions(new double[]{0.75});
		this.splitPane.getItems().addAll(new Node[]{this.transactionTable, this.eventTable});
		SplitPane.setResizableWithParent(this.eventTable, Boolean.FALSE);
		this.headerLabel = new Label(AppProperty.getPrefixedMessage("bank.16", "header"));
		this.headerLabel.setGraphic((ImageView) this.properties.loadIcon("ViewTransaction24.gif"));
		this.headerLabel.setFont(HtmlTextUtils.scaleFont(this.headerLabel.getFont(), this.properties.getUserDouble("user.title.size")));
		this.categoryTotalsLabel = new Label();
		this.categoryTotalsLabel.setGraphic((ImageView) this.properties.loadIcon("ViewTransaction24.gif"));
		this.categoryTotalsLabel.setFont(HtmlTextUtils.scaleFont(this.categoryTotalsLabel.getFont(), this.properties.getUserDouble("user.title.size")));
		AccountActions accountActions = (AccountActions) this.properties.get("PROP_MSCA_AMS");
		CategoryToolbarActions categoryActions = (CategoryToolbarActions) this.properties.get("PROP_MSCA_CMS");
		ToolBar toolBar = accountActions.getTransactionToolBar();
		this.actionButton = ButtonFactory.createButton(this.properties, this, null);
		if (this.actionButton != null) {
			toolBar.getItems().addAll(new Node[]{this.actionButton, new Separator()});
		}
		ContextMenu transactionMenu = accountActions.getTransactionContextMenu();
		this.transactionTable.setContextMenu(transactionMenu);
		transactionMenu.setUserData(this.transactionTable);
		ContextMenu popupMenu = categoryActions.getContextMenu();
		this.eventTable.setContextMenu(popupMenu);
		popupMenu.setUserData(this.eventTable);
		this.statementLabel = new Label(AppProperty.getPrefixedMessage("bank.16", "hdr.statement.txt"));
		toolBar.getItems().addAll(new Node[]{this.statementLabel, this.periodSelector});
		categoryActions.addItemsTo(toolBar);
		setTop(new FormPane(this.headerLabel, toolBar));
		setCenter(this.splitPane);
	}


	@Override
	public final void refresh() {
		// The null checks let refresh be called before the tables have been built.
		if (this.transactionTable != null) {
			this.transactionTable.refreshColumns();
		}
		if (this.eventTable != null) {
			this.eventTable.refreshColumns();
		}
	}


	/**
	 * Each guard returns silently: when the account has no statements, when no matching mode is
	 * set or it is not cross-period, when the prompt dialog is switched off, or when no
	 * AutoMatching is registered. The prompt is posted with Platform.runLater only if the current
	 * statement has at least one match. For example, a count of 3 becomes an AutoMatchRunnable
	 * that shows the plural wording.
	 */
	public final void runAutoMatching() {
		Account account = getAccount();
		if (account.getNumOfStatements() == 0) {
			return;
		}
		MatchingMode matchingPersistence = (MatchingMode) this.properties.get("PROP_ATMTCHNGXTRFCD");
		if ((matchingPersistence == null) || (!matchingPersistence.isCrossPeriod())) {
			return;
		}
		if (!PromptDialog.shouldShowDialog(this.properties, "bank.5")) {
			return;
		}
		AutoMatching autoMatching = (AutoMatching) this.properties.get("PROP_AM_AM");
		if (autoMatching == null) {
			return;
		}
		int matchCount = autoMatching.countMatchesInPeriod(getStatement());

		if (matchCount > 0) {
			Platform.runLater(new AutoMatchRunnable(this, matchCount));
		}
	}


	public final void addTransaction() {
		Account account = getAccount();
		Statement statement = getStatement();
		TransactionDialog transactionDialog;
		// Each pass opens a fresh dialog. An accepted entry is added to the statement, the
		// statement's observers are notified, and the new row is selected. The loop stops on
		// cancel, or when buildLayout returns false after an accepted entry.
		do {
			transactionDialog = new TransactionDialog(this.properties, (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.add.mode"), this.categoryGroup.getCategoryList(), account, false, statement, null);

			transactionDialog.showDialog();
			if (!transactionDialog.isCancelled()) {
				Transaction transaction = transactionDialog.applyModality();
				statement.addTransaction(transaction);
				statement.getMonitor().notifyAllObservers();
				this.transactionTable.selectItem(transaction);
			}
			if (transactionDialog.isCancelled()) break;
		} while (transactionDialog.buildLayout());
	}


	public final void editTransaction() {
		Account account = getAccount();
		Statement statement = getStatement();
		// A missing selection gives a null item, which ends the edit without showing a dialog.
		int selectedRow = this.transactionTable.getSelectedIndex2();
		Transaction transaction = (Transaction) this.transactionTable.getItem(selectedRow);
		if (transaction == null) {
			return;
		}
		TransactionDialog transactionDialog = new TransactionDialog(this.properties, (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI"), AppProperty.getMessage("entry.dlg.edit.mode"), this.categoryGroup.getCategoryList(), account, true, statement, transaction);
		transactionDialog.showDialog();
		if (!transactionDialog.isCancelled()) {
			// fillTransaction writes the dialog values into the existing object. Only that
			// transaction's monitor is notified, not the statement's.
			transactionDialog.fillTransaction(transaction);
			transaction.getMonitor().notifyAllObservers();
			this.transactionTable.selectItem(transaction);
		}
	}


	public final void deleteTransactions() {
		// An empty table ends the method before any dialog is shown.
		int transactionCount = this.transactionTable.getItemCount();
		if (transactionCount <= 0) {
			return;
		}
		String message;
		int[] selectedRows = this.transactionTable.getSelectedIndices2();
		int selectedCount = selectedRows.length;
		int eventCount = 0;
		ArrayList<Transaction> events = new ArrayList<>();
		// Only selected items that are not MarkerEvent instances are collected for deletion.
		if (selectedCount > 0) {
			int i = 0;
			while (i < selectedRows.length) {
				Transaction transaction = (Transaction) this.transactionTable.getItem(selectedRows[i]);
				if (!(transaction instanceof MarkerEvent)) {
					events.add(transaction);
					eventCount++;
				}
				i++;
			}
		}
		boolean isSuper = false;
		if (eventCount > 0) {
			isSuper = true;
		}
		// Counts the selected MarkerEvent rows. Example: 5 selected rows including 2 markers give
		// eventCount 3 and invalidCount 2, so the warning message is formatted with "3" and "5".
		int invalidCount = selectedCount - eventCount;
		if (isSuper) {
			if (invalidCount > 0) {
				message = this.properties.formatLocalized("bank.16", "dlg.confirm.delete.with.warning", new String[]{String.valueOf(eventCount), String.valueOf(selectedCount)});

			} else {
				int currentRow = this.transactionTable.getSelectedIndex2();
				// The one-item message names the transaction at the current selection index. It
				// falls back to the count wording when that row yields no item.
				if ((eventCount == 1) && (this.transactionTable.getItem(currentRow) != null)) {
					Transaction transaction = (Transaction) this.transactionTable.getItem(currentRow);

					message = this.properties.formatLocalized("bank.16", "dlg.confirm.delete.no.warning.one", new String[]{transaction.toString()});

				} else {
					message = this.properties.formatLocalized("bank.16", "dlg.confirm.delete.no.warning.multiple", new String[]{String.valueOf(eventCount)});
				}
			}

		} else {
			int currentRow = this.transactionTable.getSelectedIndex2();
			if ((selectedCount == 1) && (this.transactionTable.getItem(currentRow) != null)) {
				this.transactionTable.getItem(currentRow);

				message = AppProperty.getPrefixedMessage("bank.16", "dlg.no.delete.warnings.only.one.unknown");

			} else {
				// The count and the singular or plural word are built from invalidCount with a
				// threshold of 1.
				message = this.properties.formatLocalized("bank.16", "dlg.no.delete.warnings.only", new String[]{String.valueOf(invalidCount), PluralFormatter.pluralize(" transaction", " transactions", invalidCount, 1)});
			}

		}

		// When nothing deletable is selected, only an information message is shown and nothing
		// changes.
		if (!isSuper) {
			UpdateChecker.showMessage(this.properties, (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI"), message, AppProperty.getPrefixedMessage("bank.16", "dlg.nothing.to.delete.title"), 1);

			return;
		}
		// Deletion runs only when askChoice returns 30. Any other answer leaves the statement
		// untouched.
		if ((isSuper) && (30 == UpdateChecker.askChoice(this.properties, (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI"), message, AppProperty.getPrefixedMessage("bank.16", "dlg.delete.title"), 21))) {

			Statement statement = getStatement();
			for (Transaction t : events) {
				statement.deleteTransaction(t);
			}
			// The row index is read before observers are notified and reselected afterwards, so
			// the selection stays at the same position after the deleted rows go.
			int currentRow = this.transactionTable.getSelectedIndex2();
			statement.getMonitor().notifyAllObservers();
			this.transactionTable.selectRowAt(currentRow);
		}
	}


	public final void clearEventCategories() {
		int transactionCount = this.transactionTable.getItemCount();
		if (transactionCount <= 0) {
			return;
		}
		// Ends any cell edit in progress before the selection is read.
		this.transactionTable.cancelEdit();
		int[] selectedRows = this.transactionTable.getSelectedIndices2();
		int selectedCount = selectedRows.length;
		int eventCount = 0;
		ArrayList events = new ArrayList();
		if (selectedCount > 0) {
			for (int i = 0; i < selectedRows.length; i++) {
				BaseEvent event = (BaseEvent) this.transactionTable.getItem(selectedRows[i]);
				// Skips AppPropertyBinding items and events that are not matched, so only matched
				// events are counted and cleared.
				if (((event instanceof AppPropertyBinding))
						|| (!event.isMatched())) {
					continue;
				}
				events.add(event);
				eventCount++;
			}

		}
		boolean retVal = false;
		if (eventCount > 0) {
			retVal = true;
		}
		String message;
		if (retVal) {
			// Exactly one clearable event uses the fixed single message. Two or more use a message
			// formatted with the count.
			if (eventCount == 1) {
				message = AppProperty.getPrefixedMessage("bank.16", "dlg.confirm.clear.one");

			} else {
				message = this.properties.formatLocalized("bank.16", "dlg.confirm.clear.multiple", new String[]{String.valueOf(eventCount)});
			}


		} else {
			this.transactionTable.getSelectedIndex2();
			if (selectedCount == 1) {
				message = AppProperty.getPrefixedMessage("bank.16", "dlg.no.clear.only.one");

			} else {
				message = AppProperty.getPrefixedMessage("bank.16", "dlg.no.clear.only.multiple");
			}

		}

		if (retVal) {
			int answer = UpdateChecker.askChoice(this.properties, (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI"), message, AppProperty.getPrefixedMessage("bank.16", "dlg.clear.title"), 21);

			// Categories are cleared only when askChoice returns 30 and a current statement
			// exists. This method notifies no monitor itself.
			if (30 == answer) {

				Period period = getStatement();
				if (period != null) {
					period.clearEventCategories(events);
				}
			}
		} else {
			UpdateChecker.showMessage(this.properties, (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI"), message, AppProperty.getPrefixedMessage("bank.16", "dlg.nothing.to.clear.title"), 1);

		}
	}


	public final void selectEventRow(int rowIndex) {
		// Forwards the index to the totals table's setSortMode.
		this.eventTable.setSortMode(rowIndex);
	}

	final void updateHeader() {
		Account account = getAccount();
		String name;
		// With no account selected, both labels show only their prefix text.
		if (account == null) {
			name = "";
		} else {
			name = account.getName();
		}
		this.headerLabel.setText(AppProperty.getPrefixedMessage("bank.16", "header") + name);

		this.categoryTotalsLabel.setText(AppProperty.getPrefixedMessage("bank.16", "header.category.totals") + name);

	}


	@Override
	public final String toString() {
		return "TransactionPanelFX";
	}

	/**
	 * Rebuilds the combo box items from the account's period list, sorted by a comparator built
	 * from the user's "user.statement.sort.order" setting. With no account the list is empty. The
	 * current statement is then reselected, and the combo box is disabled while it has no items.
	 */
	final synchronized void refreshPeriods() {
		Object[] statementArray = null;
		Account account = getAccount();
		Statement statement = getStatement();

		ObservableList model;
		if (account == null) {
			model = FXCollections.observableArrayList(Arrays.asList(new Object[0]));
		} else {
			statementArray = account.getPeriodList().toArray();
			Arrays.sort(statementArray, new ComparableComparator(this.properties.getUserInt("user.statement.sort.order")));

			model = FXCollections.observableArrayList(statementArray);
		}
		this.periodSelector.setItems(model);

		this.periodSelector.setValue(statement);


		if (this.periodSelector.getItems().size() == 0) {
			this.periodSelector.setDisable(true);
		} else {
			this.periodSelector.setDisable(false);
		}
		this.transactionTable.refreshColumns();
	}

	private void registerOptionObserver() {
		// The options instance is fetched for this property store, and the added observer receives
		// this panel.
		this.optionSettings = UserOptions.getInstance(this.properties);
		this.optionSettings.addObserver(new PeriodStatementObserver(this));
	}

	private Account getAccount() {
		if (this.accountHolder == null) {
			return null;
		}
		return (Account) this.accountHolder.getAccount();
	}


	/**
	 * Creates the observers that onAccountSelected attaches and onAccountRemoved detaches. This
	 * must run before an account is selected, and the fields must not be replaced in between, or
	 * removal would not find the same instances.
	 */
	@Override
	public final void getColumnOptional() {
		this.accountNameObserver = new HeaderObserver(this);
		this.periodListObserver = new PeriodListObserver2(this);
	}


	/**
	 * Attaches the name observer under "ACCOUNT_NAME" and the period-list observer under
	 * "PERIOD_LIST" on the account's monitor.
	 */
	@Override
	public final void onAccountSelected(Account2 account) {
		((Account) account).getMonitor().addKeyObserver("ACCOUNT_NAME", this.accountNameObserver);
		((Account) account).getMonitor().addKeyObserver("PERIOD_LIST", this.periodListObserver);
	}


	@Override
	public final void onAccountRemoved(Account2 besides) {
		((Account) besides).getMonitor().removeKeyObserver("ACCOUNT_NAME", this.accountNameObserver);
		((Account) besides).getMonitor().removeKeyObserver("PERIOD_LIST", this.periodListObserver);
	}


	/**
	 * The header is updated before the periods are rebuilt. Both read the current account through
	 * accountHolder.
	 */
	@Override
	public final void onAccountChanged(Account2 account) {
		updateHeader();
		refreshPeriods();
	}

	private Statement getStatement() {
		if (this.statementHolder == null) {
			return null;
		}
		return (Statement) this.statementHolder.getPeriod();
	}


	/**
	 * Each call adds another listener to the combo box's selected-item property, so repeated calls
	 * add duplicate listeners.
	 */
	@Override
	public final void onInit() {
		ChangeListener scl = new SelectionChangeListener(this);

		this.periodSelector.getSelectionModel().selectedItemProperty().addListener(scl);
	}


	@Override
	public final void onPeriodSelected(Period other) {
	}


	@Override
	public final void onPeriodRemoved(Period besides) {
	}


	/**
	 * Pushes the period into the combo box and both tables, so all three show the same period.
	 */
	@Override
	public final void onPeriodChanged(Period person) {
		this.periodSelector.setValue(person);

		this.transactionTable.setValue(person);
		this.eventTable.setValue(person);
	}


	@Override
	public final Object getData() {
		return new ReportRenderer();
	}


	@Override
	public final boolean isActive() {
		return true;
	}


	@Override
	public final int getCount() {
		// Returns 1 only in MODE_ALTERNATE; every other page index gives 0.
		if (this.panelType == MODE_ALTERNATE) {
			return 1;
		}
		return 0;
	}


	@Override
	public final boolean isReady2() {
		return false;
	}


	@Override
	public final Object getOwner2() {
		return (FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI");
	}


	/**
	 * Returns two cells: the statement label text, and the selected period's text, or "" when none
	 * is selected. Each width is the control's current width plus 2, truncated to int, so a
	 * control that has not been laid out yet gives 2.
	 */
	@Override
	public final ReportColumn[] getItems() {
		ReportColumn[] listCell = new ReportColumn[2];

		listCell[0] = new ReportColumn(this.statementLabel.getText(), true, 0, 0, (int) (this.statementLabel.getWidth() + 2.0D), 12, 21);


		Object selectedPeriod = this.periodSelector.getSelectionModel().getSelectedItem();
		listCell[1] = new ReportColumn(selectedPeriod == null ? "" : selectedPeriod.toString(), false, 3, 0, (int) (this.periodSelector.getWidth() + 2.0D), 12, 20);


		return listCell;
	}


	@Override
	public final Object getExtra() {
		// In MODE_ALTERNATE the transaction table's model is returned; otherwise the totals
		// table's model is returned. When the table chosen for the current mode is null, the
		// exception is thrown.
		if (this.panelType == MODE_ALTERNATE) {
			if (this.transactionTable != null) {
				return this.transactionTable.getModel();
			}
		} else if (this.eventTable != null) {
			return this.eventTable.getModel();
		}
		throw new RuntimeException("BYTD.gTM dP Unkonwn Type");
	}


	@Override
	public final Object getDetail() {
		return null;
	}


	@Override
	public final String getTitle3() {
		// MODE_ALTERNATE uses the account header text; every other mode uses the category-totals
		// header. getLabel chooses the same way.
		if (this.panelType == MODE_ALTERNATE) {
			return this.headerLabel.getText();
		}
		return this.categoryTotalsLabel.getText();
	}


	@Override
	public final String getLabel() {
		if (this.panelType == MODE_ALTERNATE) {
			return this.headerLabel.getText();
		}
		return this.categoryTotalsLabel.getText();
	}


	@Override
	public final void setPageIndex(int value) {
		this.panelType = value;
	}


	@Override
	public final int getPageIndex() {
		return this.panelType;
	}


	@Override
	public final boolean isVisible2() {
		return true;
	}


	@Override
	public final int getPanelIndex() {
		return 23;
	}


	@Override
	public final Window getWindow() {
		return (Window) ((FrameworkGUI) this.properties.get("PROP_FRM_AF_GUI")).getStage();
	}


	@Override
	public final Object getValue2() {
		return new CashFlowPieChart();
	}


	@Override
	public final Checkable getRecord() {

		// Returns whatever the totals table's reset call produces.
		return this.eventTable.reset();
	}


	@Override
	public final String getTitle4() {
		return this.categoryTotalsLabel.getText();
	}


	@Override
	public final String[] getColumnNames() {
		return null;
	}


	@Override
	public final String getMessage() {
		return this.categoryTotalsLabel.getText();
	}
}
