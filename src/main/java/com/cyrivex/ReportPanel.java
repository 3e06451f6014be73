/*
 * Builds a modal loan report window. Its form shows an account header, start and end dates, an
 * effective date and a tolerance above a content node that subclasses supply through
 * createContent. The constructor lays out the form and wires the listeners. update then fills the
 * fields, parses them into millisecond and tolerance values, builds a LoanInterestCalculator for
 * the current account and pushes its items to the content through refreshData. saveOriginalValues
 * snapshots the field texts so updateButtonStates can enable refresh after edits and reset when
 * fields differ from their defaults. The show* hooks are read by both the constructor and
 * getItems, so the form layout and the printed header always follow the same choices.
 */
package com.cyrivex;

import com.cyrivex.app.gui.BaseWindowActions;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanBalanceTransaction;
import com.cyrivex.loan.data.account.LoanInterestTransaction;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;
import com.cyrivex.loan.data.account.LoanTransactionUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import javafx.collections.FXCollections;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

/**
 * Base for report windows over one loan account; subclasses supply the content node and its items,
 * and may override the show* hooks to add or drop form rows.
 */
public abstract class ReportPanel extends OffsetLoanReport implements ItemSource, Invokable
{
	/**
	 * Message bundle prefix used for most labels and dialog texts here; a few calls pass the same
	 * literal directly.
	 */
	private static final String bundleName = "lnn.8";

	/**
	 * Marks an unset field: getMillis, getTolerance and validateInput compare field text against
	 * it, and getItems prints "-" for any original value equal to it.
	 */
	private static String emptyText = "";
	private static String blankText = "";
	/**
	 * Text that setFieldTexts writes into the tolerance field and that updateButtonStates compares
	 * against to decide whether reset is needed.
	 */
	private static String defaultTolerance = "0.005";

	/**
	 * update derives default dates only when getSummary() equals this value and the current value
	 * is a LoanDateBalance.
	 */
	private static String dateSelectionMode = "DTE";

	/**
	 * Default date texts, recomputed on every update; they stay empty unless a LoanDateBalance
	 * supplies a period.
	 */
	private String defaultStartDate = "";
	private String defaultEndDate = "";
	private static int maxDecimals = 6;
	private static int minDigits = 3;
	/**
	 * pageSize and timeoutMillis are the pair returned by adjustWidths.
	 */
	private static int pageSize = 100;
	private static int timeoutMillis = 60000;

	/**
	 * Null whenever there is no account, or after flush; refreshData then shows an empty list
	 * instead of calling getItems2.
	 */
	protected LoanInterestCalculator loanSchedule;

	private Label startDateLabel;
	private Label endDateLabel;
	private Label toleranceLabel;
	private Label effectiveDateLabel;
	private Label accountNumberLabel;
	private Label lenderNameLabel;
	private Label daysInYearLabel;
	private String daysInYearSuffix = "";
	private Label accountNumberValue = new Label(emptyText);
	private Label lenderNameValue = new Label(emptyText);
	private Label daysInYearValue = new Label(emptyText);
	protected LimitedTextField startDateField;
	protected LimitedTextField endDateField;
	protected LimitedTextField toleranceField;
	private Label dayCountLabel;
	protected Label dayCountField = new Label(emptyText);
	protected Label errorCountLabel = new Label(emptyText);
	protected LimitedTextField effectiveDateField;
	/**
	 * Snapshots of the four field texts taken by saveOriginalValues; updateButtonStates compares
	 * live text against them, and getItems prints them as the applied search values.
	 */
	private String originalStartDate = emptyText;
	private String originalEndDate = emptyText;
	private String originalTolerance = emptyText;
	private String originalEffectiveDate = emptyText;
	protected Button resetButton;
	private Button refreshButton;
	protected EventHandler refreshHandler;

	/**
	 * Parsed from the fields during update; a date that is empty or fails to parse becomes 0, and
	 * so does a bad tolerance.
	 */
	protected long startMillis;
	protected long endMillis;
	protected double tolerance;
	protected long effectiveMillis;
	/**
	 * Copies of the parsed values taken at the end of each update's parsing step.
	 */
	protected long savedStartMillis;
	protected long savedEndMillis;
	protected double savedTolerance;
	protected long savedEffectiveMillis;

	public ReportPanel(AppProperty property, String resourceKey)
	{
		super(property, resourceKey);

		startDateField = new LimitedTextField
			((int)appProperty.valueFor(10.0, 10.0, 7.0), 10);
		endDateField = new LimitedTextField
			((int)appProperty.valueFor(10.0, 10.0, 7.0), 10);
		effectiveDateField = new LimitedTextField
			((int)appProperty.valueFor(10.0, 10.0, 7.0), 10);
		toleranceField = new LimitedTextField(5);
		keepOpen = false;
		modal = true;
		showHeader = false;
		defaultsEnabled = true;
		totalsEnabled = true;
		defaultHeight = appProperty.valueFor(850.0, 750.0, 600.0);
		refreshButton = new Button();
		appProperty.runAm();
		refreshButton.setGraphic((ImageView)appProperty.loadImage("Refresh16.gif"));
		refreshButton.setTooltip(new Tooltip("Refresh results"));

		if (appProperty.flagFor(true, true, false)) {
			refreshButton.setText(AppProperty.getPrefixedMessage(bundleName, "hdr.refresh.txt"));
		}

		resetButton = new Button();
		appProperty.runAm();
		resetButton.setGraphic((ImageView)appProperty.loadImage("Remove16.gif"));
		resetButton.setTooltip(new Tooltip("Reset search values"));

		if (appProperty.flagFor(true, false, false)) {
			resetButton.setText(AppProperty.getPrefixedMessage(bundleName, "hdr.reset.txt"));
		}

		// Starts at 0.005, matching defaultTolerance, so the value is consistent before the first
		// update parses the field.
		tolerance = 0.005;
		savedTolerance = tolerance;
		// Binding managed to visible makes a hidden field drop out of the layout instead of
		// leaving an empty gap.
		effectiveDateField.managedProperty().bind(effectiveDateField.visibleProperty());
		toleranceField.managedProperty().bind(toleranceField.visibleProperty());
		// Must run after the four fields and both buttons exist, because it attaches handlers and
		// focus listeners to them.
		addListeners();

		FormPane formPane = new FormPane(headerLabel);

		accountNumberLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.account.number.txt"));
		lenderNameLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.lender.name.txt"));
		daysInYearLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.days.in.year.txt"));
		daysInYearSuffix = AppProperty.getPrefixedMessage(bundleName, "hdr.days.in.year.suffix.txt");
		accountNumberValue.setAlignment(Pos.CENTER_LEFT);
		lenderNameValue.setAlignment(Pos.CENTER_LEFT);
		daysInYearValue.setAlignment(Pos.CENTER_LEFT);
		HtmlTextUtils.makeBold(accountNumberValue);
		HtmlTextUtils.makeBold(lenderNameValue);
		HtmlTextUtils.makeBold(daysInYearValue);

		HBox headerBox = new HBox(5.0);
		headerBox.getChildren().add(accountNumberLabel);
		HBox.setMargin(accountNumberValue, new Insets(0.0, 35.0, 0.0, 10.0));
		headerBox.getChildren().add(accountNumberValue);
		headerBox.getChildren().add(lenderNameLabel);
		HBox.setMargin(lenderNameValue, new Insets(0.0, 35.0, 0.0, 10.0));
		headerBox.getChildren().add(lenderNameValue);

		// getItems checks the same hook when sizing its header array, so the printed header
		// matches this row.
		if (showDaysInYear()) {
			headerBox.getChildren().add(daysInYearLabel);
			HBox.setMargin(daysInYearValue, new Insets(0.0, 35.0, 0.0, 10.0));
			headerBox.getChildren().add(daysInYearValue);
		}

		formPane.addFullWidth(headerBox, 6.0, 6.0);
		formPane.nextRow();

		if (showExtraPanel()) {
			Pane extraPane = createExtraPane();
			formPane.addFullWidth(extraPane, 3.0, 6.0);
			formPane.nextRow();
		}

		// The error count row only appears when a subclass enables it; setErrorCount fills the
		// label afterwards.
		if (showErrorCount()) {
			Label errorCountHeaderLabel = new Label(AppProperty.getPrefixedMessage("lnn.8", "error.count.txt"));
			errorCountLabel.setAlignment(Pos.CENTER_LEFT);
			HtmlTextUtils.makeBold(errorCountLabel);
			HBox errorBox = new HBox(5.0);
			errorBox.getChildren().add(errorCountHeaderLabel);
			HBox.setMargin(errorCountLabel, new Insets(0.0, 35.0, 0.0, 10.0));
			errorBox.getChildren().add(errorCountLabel);
			formPane.addFullWidth(errorBox, 3.0, 6.0);
			formPane.nextRow();
		}

		startDateLabel = (Label)appProperty.createLabel(bundleName, "hdr.start.date", startDateField);
		endDateLabel = (Label)appProperty.createLabel(bundleName, "hdr.end.date", endDateField);
		formPane.addLabeledRow(startDateLabel, startDateField);
		formPane.addLabeledRow(endDateLabel, endDateField);

		if (showDayCount()) {
			dayCountLabel = new Label(AppProperty.getPrefixedMessage(bundleName, "hdr.day.count.txt"));
			FormPane.setMargin(dayCountField, new Insets(0.0, 35.0, 0.0, 10.0));
			dayCountField.setAlignment(Pos.CENTER_LEFT);
			HtmlTextUtils.makeBold(dayCountField);
			formPane.addLabeledRow(dayCountLabel, dayCountField);
		}

		if (showEffectiveDate()) {
			effectiveDateField.setVisible(showEffectiveDate());
			// This label is read from the subclass's resourceKey rather than bundleName, the same
			// source validateInput uses for the effective date wording in its dialogs.
			effectiveDateLabel = (Label)appProperty.createLabel
				(this.resourceKey, "hdr.effective.date", effectiveDateField);

			formPane.addLabeledRow(effectiveDateLabel, effectiveDateField);
		}

		if (showTolerance()) {
			toleranceField.setVisible(showTolerance());
			toleranceLabel = (Label)appProperty.createLabel(
				bundleName, "hdr.tolerance", toleranceField);

			formPane.addLabeledRow(toleranceLabel, toleranceField);
		}

		// Empty labels keep both buttons in the field column of the form.
		formPane.addLabeledRow(new Label(emptyText), refreshButton);
		formPane.addLabeledRow(new Label(emptyText), resetButton);
		borderPane = formPane;
		// contentNode must be set before attachContextMenu runs, since that method only acts when
		// the content is a GenericTable.
		contentNode = createContent();
		attachContextMenu();
	}

	protected boolean showDaysInYear()
	{
		return false;
	}

	protected boolean showDayCount()
	{
		return false;
	}

	protected boolean showErrorCount()
	{
		return false;
	}

	/**
	 * Shows the error count in green when it is zero and in red otherwise, with the colours read
	 * from user properties.
	 */
	protected final void setErrorCount
	(
		int errorCount
	)
	{
		if (errorCount == 0) {
			errorCountLabel.setText(AppProperty.getPrefixedMessage(bundleName, "error.count.no.errors"));
			errorCountLabel.setStyle("-fx-text-fill: " + HtmlTextUtils.toRgbString
				(appProperty.getUserProperty("green.rgb.txt")));
		}
		else {
			String singularText = AppProperty.getPrefixedMessage(bundleName, "error.count.single");
			String pluralText   = appProperty.formatLocalized(bundleName, "error.count.plural", new String[]{String.valueOf(errorCount)});
			// For a count of 3, the plural text is formatted with "3"; pluralize chooses between
			// that and the singular text, and the result fills error.count.errors.
			String countPhrase  = PluralFormatter.pluralize(singularText, pluralText, errorCount, 1);
			errorCountLabel.setText(appProperty.formatLocalized(bundleName, "error.count.errors", new String[]{countPhrase}));
			errorCountLabel.setStyle("-fx-text-fill: " + HtmlTextUtils.toRgbString
				(appProperty.getUserProperty("red.rgb.txt")));
		}
	}

	protected boolean showTolerance()
	{
		return true;
	}

	protected boolean showEffectiveDate()
	{
		return true;
	}

	protected abstract Node createContent();

	protected abstract Collection getItems2();

	protected void attachContextMenu()
	{
		// Fetches a shared context menu from the application properties and attaches it only to a
		// table content. The table is stored as the menu's user data, so the menu's actions know
		// which table they act on.
		ContextMenu contextMenu = ((BaseWindowActions)appProperty.get
			("PROP_MSCA_FRMEMNSTCTR")).getContextMenu();

		if (contextMenu != null && contentNode instanceof GenericTable)
		{
			((GenericTable)contentNode).getTable().setContextMenu(contextMenu);
			contextMenu.setUserData((GenericTable)contentNode);
		}
	}

	/**
	 * Pushes the schedule's items to the table and, when usesCollectionData is on, to setItems.
	 * Without a schedule the table gets an empty list and setItems gets null, so stale rows never
	 * remain. The items are copied into a new list for the table.
	 */
	protected void refreshData()
	{
		if (contentNode instanceof GenericTable)
		{
			if (loanSchedule == null) {
				((GenericTable)contentNode).setValue
					(FXCollections.observableArrayList(new ArrayList()));
			}
			else {
				((GenericTable)contentNode).setValue
					(FXCollections.observableArrayList(new ArrayList(getItems2())));
			}
		}

		if (usesCollectionData())
		{
			if (loanSchedule == null) {
				setItems(null);
			}
			else {
				setItems(getItems2());
			}
		}
	}

	/**
	 * Records the current field texts as the applied search, applies the tolerance to a chart
	 * content and recomputes the button states. After this call the refresh button is disabled
	 * until a field changes.
	 */
	final void saveOriginalValues()
	{
		originalStartDate = startDateField.getText();
		originalEndDate = endDateField.getText();
		originalTolerance = toleranceField.getText();
		originalEffectiveDate = effectiveDateField.getText();
		applyTolerance();
		updateButtonStates();
	}

	/**
	 * Ignores maxWidth and returns the two static values, 100 and 60000.
	 */
	@Override
	public final int[] adjustWidths(int[] maxWidth)
	{
		return new int[]{ pageSize, timeoutMillis };
	}

	/**
	 * Reloads the report for the current value. Defaults are derived first, then written into the
	 * fields, then parsed back into startMillis, endMillis, tolerance and effectiveMillis, and
	 * copied into the saved fields. The account header is filled next, the schedule is rebuilt and
	 * the originals are snapshotted.
	 */
	@Override
	public final void update
	()
	{
		defaultStartDate = emptyText;
		defaultEndDate = emptyText;

		// With the matching summary and a selected LoanDateBalance, its period start and end
		// become the default dates; any other value leaves both empty.
		if (dateSelectionMode.equals(getSummary()) &&
			getValue() instanceof LoanDateBalance)
		{
			LoanDateBalance loanDateBalance = (LoanDateBalance)getValue();
			defaultStartDate = AppProperty.formatDateMillis(loanDateBalance.getPeriodStart());
			defaultEndDate = AppProperty.formatDateMillis(loanDateBalance.getPeriodEnd());
		}

		super.update();
		setFieldTexts();
		// Parsing happens after setFieldTexts so the values reflect the texts just written, not
		// earlier user edits.
		startMillis = getMillis(startDateField);
		endMillis = getMillis(endDateField);
		tolerance = getTolerance(toleranceField);
		effectiveMillis = getMillis(effectiveDateField);
		savedStartMillis = startMillis;
		savedEndMillis = endMillis;
		savedTolerance = tolerance;
		savedEffectiveMillis = effectiveMillis;
		LoanAccount loanAccount = (LoanAccount)getAccount();

		if (loanAccount == null)
		{
			// A single space rather than empty text keeps the labels holding text when there is no
			// account.
			accountNumberValue.setText(" ");
			lenderNameValue.setText(" ");
			daysInYearValue.setText(" ");
		}
		else
		{
			accountNumberValue.setText(loanAccount.getAccountNumber());
			lenderNameValue.setText(loanAccount.getLenderName());

			// An account without a days-in-year setting shows a blank; otherwise its text is
			// followed by the suffix from the bundle.
			if (loanAccount.getDaysInYear() == null) {
				daysInYearValue.setText(" ");
			}
			else {
				daysInYearValue.setText(loanAccount.getDaysInYear().
					getDaysInYearText() + " " + daysInYearSuffix);
			}

		}

		// The schedule is rebuilt before saveOriginalValues, so the button states are computed
		// against the newly loaded search.
		rebuildSchedule();
		saveOriginalValues();
		onLoaded();
	}

	/**
	 * Computes the default dates with the same rule as the first step of update.
	 */
	private void loadDefaultValues
	(
	)
	{
		defaultStartDate = emptyText;
		defaultEndDate = emptyText;

		if (dateSelectionMode.equals(getSummary()) &&
			getValue() instanceof LoanDateBalance)
		{
			LoanDateBalance loanDateBalance = (LoanDateBalance)getValue();
			defaultStartDate = AppProperty.formatDateMillis(loanDateBalance.getPeriodStart());
			defaultEndDate = AppProperty.formatDateMillis(loanDateBalance.getPeriodEnd());
		}
	}

	/**
	 * Hook run at the very end of update, after the schedule and button states are current.
	 */
	protected void onLoaded()
	{
	}

	/**
	 * Discards the old schedule, builds a new one only when an account is present, and refreshes
	 * the content. It is also used after a transaction edit, so the rows pick up the change.
	 */
	private void rebuildSchedule()
	{
		LoanAccount loanAccount = (LoanAccount)getAccount();
		loanSchedule = null;

		if (loanAccount != null) {
			loanSchedule = new LoanInterestCalculator(appProperty, resourceKey, loanAccount);
		}

		refreshData();
	}

	/**
	 * When a subclass returns true, refreshData also passes the items to setItems.
	 */
	protected boolean usesCollectionData()
	{
		return false;
	}

	protected boolean showExtraPanel()
	{
		return false;
	}

	protected Pane createExtraPane()
	{
		return null;
	}

	protected void setItems
	(
		Collection items
	)
	{
	}

	protected int getExtraColumnCount()
	{
		return 0;
	}

	/**
	 * Subclasses fill extra header cells starting after columnIndex and return the last index they
	 * used; the default adds none.
	 */
	protected int addExtraColumns
	(
		ReportColumn[] column,
		int columnIndex,
		int defaultRowHeight
	)
	{
		return columnIndex;
	}

	/**
	 * Opens the selected row for editing. The selected row comes either from the table content or
	 * from the table inside the selected tab; other content is ignored.
	 */
	@Override
	public final void execute
	()
	{
		if (contentNode instanceof GenericTable)
		{
			onTransactionChanged(((GenericTable)contentNode).getSelectedItem());
		}
		else if (contentNode instanceof TabPane)
		{
			Tab selectedTab = (Tab)((TabPane)contentNode).getSelectionModel().getSelectedItem();

			if (selectedTab.getContent() instanceof GenericTable) {
				onTransactionChanged(((GenericTable)selectedTab.getContent()).getSelectedItem());
			}
		}
	}

	/**
	 * Only rows that are LoanDateBalance entries with an ordinary transaction are edited; interest
	 * and balance transactions, and rows without a transaction, are skipped. The schedule is
	 * rebuilt only when editTransaction reports a change.
	 */
	public final void onTransactionChanged
	(
		Object selectedObject
	)
	{
		if (selectedObject == null || !(selectedObject instanceof LoanDateBalance)) {
			return;
		}

		LoanDateBalance loanDateBalance = (LoanDateBalance)selectedObject;
		LoanTransaction loanTransaction = loanDateBalance.getTransaction();

		if (loanTransaction == null) {
			return;
		}
		else if (loanTransaction instanceof LoanInterestTransaction) {
			return;
		}
		else if (loanTransaction instanceof LoanBalanceTransaction) {
			return;
		}

		LoanAccount loanAccount = (LoanAccount)getAccount();
		LoanStatement loanStatement = loanDateBalance.getStatement();

		if (LoanTransactionUtils.editTransaction(appProperty, loanAccount,
			loanStatement, loanTransaction))
		{
			rebuildSchedule();
		}
	}

	/**
	 * Resets the form to its defaults: the tolerance text, today's date as the effective date, and
	 * the default start and end dates.
	 */
	final void setFieldTexts
	(
	)
	{
		toleranceField.setText(defaultTolerance);
		effectiveDateField.setText(getTodayText());
		startDateField.setText(defaultStartDate);
		endDateField.setText(defaultEndDate);
	}

	/**
	 * Truncates the current time to the start of its UTC day before formatting, so the text stays
	 * the same throughout that day and updateButtonStates can compare it with the field.
	 */
	private static String getTodayText
	(
	)
	{
		long currentTime = System.currentTimeMillis();
		currentTime = DateUtil.startOfUtcDay(currentTime);
		return AppProperty.formatDateMillis(currentTime);
	}

	/**
	 * One FlagChangeListener instance is shared by all four fields' focus changes. Only the three
	 * date fields get a format-on-blur listener; the tolerance field keeps its raw text.
	 */
	private void addListeners
	(
	)
	{
		refreshHandler = new LayoutRefreshHandler(this);
		refreshButton.setOnAction(refreshHandler);
		resetButton.setOnAction((EventHandler)new ActionRelayHandler(this));
		FlagChangeListener fieldChangeListener = new FlagChangeListener(this);
		startDateField.focusedProperty().addListener(fieldChangeListener);
		endDateField.focusedProperty().addListener(fieldChangeListener);
		toleranceField.focusedProperty().addListener(fieldChangeListener);
		effectiveDateField.focusedProperty().addListener(fieldChangeListener);
		startDateField.focusedProperty().addListener(PersistentWindow.createFormatOnBlurListener());
		endDateField.focusedProperty().addListener(PersistentWindow.createFormatOnBlurListener());
		effectiveDateField.focusedProperty().addListener(PersistentWindow.createFormatOnBlurListener());
	}

	/**
	 * Only a ToleranceColorChart content receives the tolerance; other content types ignore it.
	 */
	protected void applyTolerance()
	{
		if (contentNode instanceof ToleranceColorChart) {
			((ToleranceColorChart)contentNode).setTolerance(tolerance);
		}
	}

	/**
	 * Refresh is enabled once any field differs from its snapshot, and reset once any field
	 * differs from its default. For example, changing the tolerance from 0.005 to 0.01 enables
	 * both, and typing 0.005 back disables both again if nothing else changed.
	 */
	protected final void updateButtonStates
	(
	)
	{
		if (originalStartDate.equals(startDateField.getText()) &&
			originalEndDate.equals(endDateField.getText()) &&
			originalTolerance.equals(toleranceField.getText()) &&
			originalEffectiveDate.equals(effectiveDateField.getText()))
		{
			refreshButton.setDisable(true);
		}
		else {
			refreshButton.setDisable(false);
		}

		if (defaultStartDate.equals(startDateField.getText()) &&
			defaultEndDate.equals(endDateField.getText()) &&
			defaultTolerance.equals(toleranceField.getText()) &&
			getTodayText().equals(effectiveDateField.getText()))
		{
			resetButton.setDisable(true);
		}
		else {
			resetButton.setDisable(false);
		}
	}

	/**
	 * Returns 0 both for an empty field and for text that fails to parse, so callers cannot tell
	 * the two cases apart.
	 */
	long getMillis
	(
		TextField textField
	)
	{
		if (textField.getText().equals(emptyText)) {
			return 0;
		}

		try {
			Date date = AppProperty.parseDate(textField.getText());
			return date.getTime();
		}
		catch (ParseException e) {
			return 0;
		}
	}

	/**
	 * Turns the text into a number: "0.01" gives 0.01, while an empty field or text such as "abc"
	 * gives 0.
	 */
	static double getTolerance
	(
		TextField textField
	)
	{
		if (textField.getText().equals(emptyText)) {
			return 0;
		}

		try {
			return Double.parseDouble(textField.getText());
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Checks the fields in a fixed order: start date, end date, end against start, effective date,
	 * end against effective date, then tolerance. At the first failure it shows a dialog, focuses
	 * the offending field and returns false. Empty start and end dates are allowed, but a visible
	 * effective date and the tolerance must be filled in.
	 */
	final boolean validateInput
	(
	)
	{
		Date startDate = null;
		Date endDate = null;

		if (! startDateField.getText().equals(emptyText))
		{
			try {
				startDate = AppProperty.parseDate(startDateField.getText());
			}
			catch (ParseException e)
			{
				UpdateChecker.showMessage(appProperty, controller, appProperty.
					formatLocalized(bundleName, "hdr.dlg.invalid.start.date", new String[]{
					(AppProperty.getDateFormatPattern() == null ? "" :
					"(" + AppProperty.getDateFormatPattern() + ")")}),
					AppProperty.getPrefixedMessage("lnn.8", "hdr.dlg.invalid.start.date.title"),
					1);
				startDateField.requestFocus();
				return false;
			}
		}

		if (! endDateField.getText().equals(emptyText))
		{
			try {
				endDate = AppProperty.parseDate(endDateField.getText());
			}
			catch (ParseException e)
			{
				UpdateChecker.showMessage(appProperty, controller, appProperty.
					formatLocalized(bundleName, "hdr.dlg.invalid.end.date", new String[]{
					(AppProperty.getDateFormatPattern() == null ? "" :
					"(" + AppProperty.getDateFormatPattern() + ")")}),
					AppProperty.getPrefixedMessage("lnn.8", "hdr.dlg.invalid.end.date.title"),
					1);
				endDateField.requestFocus();
				return false;
			}

			// The comparison is made only when a start date was entered, because startDate stays
			// null for an empty field.
			if (! startDateField.getText().equals(emptyText) &&
				endDate.before(startDate))
			{

				UpdateChecker.showMessage(appProperty, controller, AppProperty.
					getPrefixedMessage("lnn.8", "hdr.dlg.greater.end.date"),
					AppProperty.getPrefixedMessage("lnn.8", "hdr.dlg.greater.end.date.title"),
					1);
				endDateField.requestFocus();
				return false;
			}
		}

		if (showEffectiveDate())
		{
			String effectiveDateText = AppProperty.getPrefixedMessage
				(resourceKey, "hdr.effective.date.txt");

			if (effectiveDateField.getText().equals(emptyText))
			{
				UpdateChecker.showMessage(appProperty, controller, appProperty.
					formatLocalized(bundleName, "hdr.dlg.missing.effective.date",
					new String[]{effectiveDateText}), appProperty.formatLocalized(
					bundleName, "hdr.dlg.missing.effective.date.title",
					new String[]{effectiveDateText}), 1);
				effectiveDateField.requestFocus();
				return false;
			}

			if (! effectiveDateField.getText().equals(emptyText))

			{
				Date effectiveDate = null;

				try {
					effectiveDate = AppProperty.parseDate(effectiveDateField.getText());
				}
				catch (ParseException e)
				{
					UpdateChecker.showMessage(appProperty, controller, appProperty.
						formatLocalized(bundleName, "hdr.dlg.invalid.effective.date", new String[]{
						effectiveDateText, (AppProperty.getDateFormatPattern() == null ? "" :
						"(" + AppProperty.getDateFormatPattern() + ")")}), appProperty.
						formatLocalized(bundleName, "hdr.dlg.invalid.effective.date.title",
						new String[]{effectiveDateText}), 1);
					effectiveDateField.requestFocus();
					return false;
				}

				// An end date after the effective date is rejected; an end date equal to the
				// effective date passes.
				if (! endDateField.getText().equals(emptyText) &&
					endDate.after(effectiveDate))
				{

					UpdateChecker.showMessage(appProperty, controller, appProperty.
						formatLocalized(bundleName, "hdr.dlg.greater.effective.date",
						new String[]{effectiveDateText}), appProperty.formatLocalized(bundleName,
						"hdr.dlg.greater.effective.date.title", new String[]{effectiveDateText}),
						1);
					effectiveDateField.requestFocus();
					return false;
				}
			}
		}

		if (toleranceField.getText().equals(emptyText))
		{
			UpdateChecker.showMessage(appProperty, controller, AppProperty.
				getPrefixedMessage(bundleName, "hdr.dlg.missing.tolerance"),
				AppProperty.getPrefixedMessage(bundleName, "hdr.dlg.missing.tolerance.title"),
				1);
			toleranceField.requestFocus();
			return false;
		}

		// The parsed value is discarded; this only checks that the text is a valid double.
		try {
			Double.parseDouble(toleranceField.getText());
		}
		catch (NumberFormatException e)
		{
			UpdateChecker.showMessage(appProperty, controller, AppProperty.
				getPrefixedMessage(bundleName, "hdr.dlg.invalid.tolerance"),
				AppProperty.getPrefixedMessage(bundleName, "hdr.dlg.invalid.tolerance.title"),
				1);
			toleranceField.requestFocus();
			return false;
		}

		return true;
	}

	/**
	 * Drops the schedule, empties the content and resnapshots the current field texts as the
	 * originals.
	 */
	@Override
	public final void flush
	(
	)
	{
		loanSchedule = null;
		refreshData();
		saveOriginalValues();
	}

	@Override
	public String getMessage
	(
		String keySuffix
	)
	{
		return AppProperty.getPrefixedMessage(resourceKey, keySuffix);
	}

	/**
	 * Returns a new ReportRenderer on each call.
	 */
	@Override
	public final Object getData
	(
	)
	{
		return new ReportRenderer();
	}

	@Override
	public final boolean isActive
	(
	)
	{
		return true;
	}

	@Override
	public final boolean isReady2
	(
	)
	{
		return false;
	}

	@Override
	public final int getCount
	(
	)
	{
		return 1;
	}

	@Override
	public final Object getOwner2
	(
	)
	{
		return getOwnerWindow();
	}

	// Header cells: account details first, then the search values on the following row
	@Override
	public final ReportColumn[] getItems
	(
	)
	{
		// Each hidden pair of label and value cells removes two slots from the header.
		int skipCount = 0;

		if (!showEffectiveDate ())
		{
			skipCount += 2;
		}

		if (!showTolerance ())
		{
			skipCount += 2;
		}

		if (!showDaysInYear ())
		{
			skipCount += 2;
		}

		if (!showDayCount ())
		{
			skipCount += 2;
		}

		// With every option shown the header has 16 cells; the default hooks hide days-in-year and
		// day count, giving 16 - 4 = 12 cells with indices 0 to 11.
		int columnCount = 16 - skipCount;

		if (showExtraPanel())
		{
			columnCount += getExtraColumnCount();
		}

		ReportColumn[] header = new ReportColumn[columnCount];
		int defaultRowHeight = 10;
		int defaultColSpace = 20;
		int columnIndex = 0;
		header[columnIndex] = new ReportColumn(accountNumberLabel.getText(),
			true, 0, 0, (int)(accountNumberLabel.getWidth() + 2), defaultRowHeight, defaultColSpace);
		++columnIndex;
		header[columnIndex] = new ReportColumn(accountNumberValue.getText(),
			false, 3, 0, (int)(accountNumberValue.getWidth() + 2), defaultRowHeight, defaultColSpace);
		++columnIndex;
		header[columnIndex] = new ReportColumn(lenderNameLabel.getText(),
			true, 6, 0, (int)(lenderNameLabel.getWidth() + 2), defaultRowHeight, defaultColSpace + 1);
		++columnIndex;
		header[columnIndex] = new ReportColumn(lenderNameValue.getText(),
			false, 3, 0, (int)(lenderNameValue.getWidth() + 2), defaultRowHeight, defaultColSpace);

		if (showDaysInYear ())
		{
			++columnIndex;
			header[columnIndex] = new ReportColumn(daysInYearLabel.getText(),
				true, 6, 0, (int)(daysInYearLabel.getWidth() + 2), defaultRowHeight, defaultColSpace + 1);
			++columnIndex;
			header[columnIndex] = new ReportColumn(daysInYearValue.getText(),
				false, 3, 0, (int)(daysInYearValue.getWidth() + 2), defaultRowHeight, defaultColSpace);
		}

		if (showExtraPanel ())
		{
			columnIndex = addExtraColumns(header, columnIndex, defaultRowHeight);
		}

		// r is one past the row of the cell at columnIndex - 1, so the search values start on the
		// row after the account cells (row 1 when the account cells are on row 0).
		int r = header[columnIndex - 1].getRow() + 1;
		++columnIndex;
		header[columnIndex] = new ReportColumn (startDateLabel.getText(),
			true, 0, r, (int)(startDateLabel.getWidth() + 2), defaultRowHeight, defaultColSpace);

		++columnIndex;
		// Value cells print the snapshot from saveOriginalValues, not the live field text, with
		// "-" when the snapshot is empty, and use a fixed width of 80.
		header[columnIndex] = new ReportColumn (originalStartDate.equals(emptyText) ?
			"-" : originalStartDate, false, 3, r, 80, defaultRowHeight, defaultColSpace);

		++columnIndex;
		header[columnIndex] = new ReportColumn (endDateLabel.getText(),
			true, 6, r, (int)(endDateLabel.getWidth() + 2), defaultRowHeight, defaultColSpace + 1);

		++columnIndex;
		header[columnIndex] = new ReportColumn (originalEndDate.equals(emptyText) ?
			"-" : originalEndDate, false, 3, r, 80, defaultRowHeight, defaultColSpace);

		if (showDayCount())
		{
			++columnIndex;
			header[columnIndex] = new ReportColumn (dayCountLabel.getText(),
				true, 6, r, (int)(dayCountLabel.getWidth() + 2), defaultRowHeight, defaultColSpace + 1);
			++columnIndex;
			header[columnIndex] = new ReportColumn(dayCountField.getText(),
				false, 3, r, (int)(dayCountField.getWidth() + 2), defaultRowHeight, defaultColSpace);
		}

		if (showEffectiveDate())
		{
			++columnIndex;
			header[columnIndex] = new ReportColumn (effectiveDateLabel.getText(),
				true, 6, r, (int)(effectiveDateLabel.getWidth() + 2), defaultRowHeight, defaultColSpace + 1);
			++columnIndex;
			header[columnIndex] = new ReportColumn (originalEffectiveDate.
				equals(emptyText) ? "-" : originalEffectiveDate, false, 3, r, 80,
				defaultRowHeight, defaultColSpace);
		}

		if (showTolerance())
		{
			++columnIndex;
			header[columnIndex] = new ReportColumn (toleranceLabel.getText(),
				true, 6, r, (int)(toleranceLabel.getWidth() + 2), defaultRowHeight, defaultColSpace + 1);
			++columnIndex;
			header[columnIndex] = new ReportColumn (originalTolerance.
				equals(emptyText) ? "-" : originalTolerance, false, 3, r, 80, defaultRowHeight, defaultColSpace);
		}

		return header;
	}

	/**
	 * Gives the model of the visible table, either the content itself or the table in the selected
	 * tab. Any other content throws a RuntimeException.
	 */
	@Override
	public final Object getExtra
	(
	)
	{
		if (contentNode instanceof GenericTable)
		{
			return ((GenericTable)contentNode).getModel();
		}

		if (contentNode instanceof TabPane)
		{
			Tab tab = (Tab)((TabPane)contentNode).getSelectionModel().getSelectedItem();

			if (tab.getContent() instanceof GenericTable) {
				return ((GenericTable)tab.getContent()).getModel();
			}
		}

		throw new RuntimeException("ATRM.gTM dP Unkonwn Type");
	}

	@Override
	public final Object getDetail
	(
	)
	{
		return null;
	}

	/**
	 * Uses the header label text set up by the superclass.
	 */
	@Override
	public final String getTitle3
	(
	)
	{
		return headerLabel.getText();
	}

	@Override
	public final String getLabel
	(
	)
	{
		return getMessage("title");
	}
}
