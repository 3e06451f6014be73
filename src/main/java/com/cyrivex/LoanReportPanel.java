/*
 * Builds a JavaFX form panel for loan planning reports and keeps a LoanSummary in step with what
 * the user enters. The panel has a read-only loan details grid, an options grid of editable
 * fields, and a summary area above report content that a subclass supplies. update() loads the
 * summary and populateFields copies its values into the fields. recalculate then parses every
 * field back into the summary, marks it ready only if all inputs parse and pass their checks,
 * calls the subclass hook, and refreshes the summary lines and button states. The section flags
 * set by resetFlags decide which rows buildLeftForm creates, which inputs recalculate and
 * validateInputs check, and which rows getItems exports.
 */
package com.cyrivex;

import com.cyrivex.app.gui.BaseWindowActions;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.lnn.gui.chart.jfreechart.SummaryPayoutChartModelFX;

import java.text.ParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Window;

/**
 * Base panel for the loan planning reports.
 */
public abstract class LoanReportPanel extends OffsetLoanReport implements ItemSource, PanelHost {

	/**
	 * Prefix passed to getPrefixedMessage and formatLocalized for every label, tooltip and dialog
	 * text in this panel.
	 */
	private static final String BUNDLE = "lnn.16";

	/**
	 * Row spacing applied to the options grid and to both loan detail sub-grids.
	 */
	private int verticalGap = 3;

	private int reportIndex;

	private Node summaryNode;
	private GridPane loanDetailsGrid;
	private GridPane summaryGrid;
	private GridCellConstraints summaryConstraints;

	/**
	 * Shared, mutable placement for cells in the loan details grid. addToGrid clears margin, grow
	 * and fill after each add, so set gridX, gridY and margin again before every addInputNode
	 * call.
	 */
	private GridCellConstraints loanConstraints = new GridCellConstraints();
	protected Node reportContent;

	private FormGrid reportOptionsGrid;
	private BorderPane summaryPane;

	protected LoanSummary summary;

	/**
	 * Read-only loan details. populateFields writes these labels and recalculate parses their text
	 * back, so their text must stay in the AppProperty number and date formats.
	 */
	private Label originalBalanceField = new Label(" ");
	private Label loanTermField = new Label(" ");
	private Label spareField;
	private Label minimumPaymentField = new Label(" ");
	private Label startDateField = new Label(" ");
	private Label endDateField = new Label(" ");
	private Label accountDateLabel = new Label(" ");
	/**
	 * Editable option fields. Each one sits inside an OptionRadioGrid, and recalculate and
	 * validateInputs parse its text.
	 */
	private LimitedTextField currentBalanceField = new LimitedTextField(11);
	private LimitedTextField lumpSumField = new LimitedTextField(11);
	private LimitedTextField offsetBalanceField = new LimitedTextField(11);
	private LimitedTextField balanceDateField = new LimitedTextField(11, 10);
	private ComboBox frequencyBox;
	private Label showSavedLabel = new Label(" ");
	private BorderPane showSavedPane = new BorderPane();
	private ComboBox paymentFrequencyBox;
	protected CheckBox showSavedCheckBox;
	private LimitedTextField currentInterestField = new LimitedTextField(11);
	private LimitedTextField targetInterestField = new LimitedTextField(11);
	private LimitedTextField targetRepaymentField = new LimitedTextField(11);
	private ComboBox loanTermBox;
	protected RateTermSelector loanTermController;
	/**
	 * Holds the value for whichever option is chosen in loanTermBox; loanTermController reads the
	 * two together.
	 */
	private LimitedTextField loanTermFieldX = new LimitedTextField(11);

	private Label originalBalanceLabel;
	private Label loanTermLabel;
	private Label startDateLabel;
	private Label endDateLabel;
	private Label spareLabel;
	private Label currentBalanceLabel;
	private Label balanceDateLabel;
	private Label lumpSumLabel;
	/**
	 * Created on every build whatever the flags say. Its managed property is bound to visible, so
	 * hiding it also removes its space from the grid.
	 */
	Label offsetBalanceLabel;
	private Label currentInterestLabel;
	private Label targetInterestLabel;
	private Label targetRepaymentLabel;
	private Label paymentFrequencyLabel;
	protected OptionRadioGrid currentInterestController;
	protected OptionRadioGrid lumpSumController;
	protected OptionRadioGrid targetInterestController;
	protected OptionRadioGrid currentBalanceController;
	protected OptionRadioGrid offsetBalanceController;
	protected OptionRadioGrid balanceDateController;
	protected OptionRadioGrid targetRepaymentController;
	private ComboBox paymentTypeBox;
	private Label paymentTypeLabel;
	/**
	 * Static, so it is shared by every panel instance; resetFlags in any instance sets it back to
	 * false.
	 */
	protected static boolean paymentTypeEnabled = false;

	private Label summaryLine1;
	private Label summaryLine2;

	private Button showErrorsButton;
	private Button useDefaultsButton;
	private Button buttonBar1;

	private static final int NONE_INDEX = 0;
	private static final int FIRST_INDEX = 1;
	private static int DEFAULT_SCALE_PERCENT = 100;
	private static int REFRESH_DELAY_MS = 60 * 1000;

	private static int WEEKS_PER_YEAR = 52;
	private static int FORTNIGHTS_PER_YEAR = 26;
	private static int TWICE_MONTHLY_PER_YEAR = 24;
	private static int MONTHS_PER_YEAR = 12;
	private static int BIMONTHS_PER_YEAR = 6;
	private static int QUARTERS_PER_YEAR = 4;
	private static int HALF_YEARS_PER_YEAR = 2;
	private static int YEARLY_PER_YEAR = 1;

	/**
	 * ZERO_VALUE and ONE_VALUE are the two recalculate modes. Mode 1 clamps a low target repayment
	 * up to the minimum, and mode 0 replaces it with the required amount.
	 */
	private static final int ZERO_VALUE = 0;
	private static final int ONE_VALUE = 1;
	private static final int TWO_VALUE = 2;
	private static final int THREE_VALUE = 3;

	/**
	 * Defaults for the section flags. resetFlags assigns them again before the form is built.
	 */
	private boolean showLoanTermSection = true;
	private boolean showPaymentFrequencySection = true;
	private boolean showCurrentInterestSection = true;
	private boolean showCurrentBalanceSection = true;
	private boolean showBalanceDateSection = true;
	private boolean showLumpSumSection = true;
	protected boolean hasTargetRepayment = false;
	protected boolean hasTargetInterest = false;
	protected boolean hasTargetAmount = false;
	protected boolean showSavedOption = false;
	protected boolean hasOffsetBalance = false;

	protected LoanTypeHandler loanType;
	private ButtonFactory chartRefresher;

	/**
	 * Display text for the 26-per-year frequency; it is the default in the payment frequency box.
	 */
	protected static String defaultPaymentFrequency;

	private static String[] paymentFrequencyNames;

	/**
	 * Message key whose text becomes frequencyNames[1]. That entry maps to 26 payments per year in
	 * frequencyPeriods.
	 */
	private static String defaultFrequencyKey = "frq.au.26";

	private static String[] frequencyNames;

	private static String defaultFrequencyName;

	/**
	 * Maps each localised frequency name to payments per year. The keys are the resolved message
	 * texts, so a lookup only matches a string taken from frequencyNames.
	 */
	private static Map frequencyPeriods;

	static {
		// The names must be built before the map, because the map keys are these exact strings. If
		// two messages resolve to the same text, the later put overwrites the earlier entry.
		frequencyNames = new String[] { AppProperty.getPrefixedMessage(BUNDLE, "frq.52"),
				AppProperty.getPrefixedMessage(BUNDLE, defaultFrequencyKey), AppProperty.getPrefixedMessage(BUNDLE, "frq.24"),
				AppProperty.getPrefixedMessage(BUNDLE, "frq.12"), AppProperty.getPrefixedMessage(BUNDLE, "frq.6"),
				AppProperty.getPrefixedMessage(BUNDLE, "frq.4"), AppProperty.getPrefixedMessage(BUNDLE, "frq.2"),
				AppProperty.getPrefixedMessage(BUNDLE, "frq.1") };
		// The 12-per-year text, whereas defaultPaymentFrequency is the 26-per-year text.
		defaultFrequencyName = AppProperty.getPrefixedMessage(BUNDLE, "frq.12");
		// Only the first two names (52 and 26 per year), so the payment frequency box can only
		// yield 52, 26 or 0 from periodsForSelection.
		paymentFrequencyNames = new String[] { AppProperty.getPrefixedMessage(BUNDLE, "frq.52"),
				AppProperty.getPrefixedMessage(BUNDLE, defaultFrequencyKey) };
		defaultPaymentFrequency = AppProperty.getPrefixedMessage(BUNDLE, defaultFrequencyKey);

		// Payments per year for each frequency name
		frequencyPeriods = new HashMap<>();
		// Example: frequencyNames[3], the "frq.12" text, maps to 12, so periodsForFrequency on
		// that text returns 12.
		frequencyPeriods.put(frequencyNames[0], new Integer(52));
		frequencyPeriods.put(frequencyNames[1], new Integer(26));
		frequencyPeriods.put(frequencyNames[2], new Integer(24));
		frequencyPeriods.put(frequencyNames[3], new Integer(12));
		frequencyPeriods.put(frequencyNames[4], new Integer(6));
		frequencyPeriods.put(frequencyNames[5], new Integer(4));
		frequencyPeriods.put(frequencyNames[6], new Integer(2));
		frequencyPeriods.put(frequencyNames[7], new Integer(1));
	}

	/**
	 * The summary must exist before initialise, which calls summary.load() and update().
	 * refreshAfterEdit then recalculates again in mode 0, after populateFields has already
	 * recalculated once.
	 */
	public LoanReportPanel(AppProperty property, String s) {

		super(property, s);

		this.summary = new LoanSummary(this);

		this.initialise();
		this.refreshAfterEdit();

	}

	/**
	 * Builds the whole panel in a fixed order: flags, left form, summary area, subclass content,
	 * context menu, footer buttons, listeners, then loading the data. Each later step uses nodes
	 * that an earlier step created.
	 */
	private void initialise() {

		this.showSavedCheckBox = new CheckBox();
		this.showSavedCheckBox.setSelected(false);

		super.showHeader = false;
		super.totalsEnabled = true;
		super.keepOpen = false;

		// Without this handler the panel cannot be built, so construction fails with a
		// RuntimeException.
		this.loanType = (LoanTypeHandler) this.appProperty
				.get("PROP_PLNNGRPTFCD");
		if (this.loanType == null) {
			throw new RuntimeException("APRM.i plLRF null");
		}

		this.chartRefresher = (ButtonFactory) this.appProperty.getRequiredProperty(
				"LSP.chRFIn constr", (Object) "PROP_CHRTFCD");

		// resetFlags must run before buildLeftForm, because the flags choose which rows are
		// created. This call happens inside the constructor, so a subclass override runs before
		// that subclass's own field initialisers.
		this.resetFlags();

		this.borderPane = new BorderPane();
		this.headerLabel.setPadding(new Insets(10, 10, 10, 15));
		this.borderPane.setTop(this.headerLabel);

		// ==================================================================
		// Build the left form.
		// ==================================================================
		this.buildLeftForm();

		// ==================================================================
		// Summary panel
		// ==================================================================
		this.contentNode = new BorderPane();
		// The summary area is two centred bold lines in summaryGrid, placed below a scaled title.
		this.summaryPane = new BorderPane();
		this.summaryGrid = new GridPane();
		this.summaryConstraints = new GridCellConstraints();

		Label summaryTitle;
		summaryTitle = new Label(AppProperty.getPrefixedMessage(BUNDLE, "summary.panel.title"));
		summaryTitle.setPadding(new Insets(0, 0, 0, 15));
		summaryTitle.setFont(HtmlTextUtils.scaleFont(summaryTitle.getFont(), 1.2));

		this.summaryLine1 = new Label(" ");
		this.summaryLine1.setAlignment(Pos.CENTER);
		this.summaryLine1.setStyle("-fx-font-weight:bold; -fx-text-fill:blue;");
		// Every constraint is set again before each add, because addToGrid clears margin, grow and
		// fill after use.
		this.summaryConstraints.gridX = 0;
		this.summaryConstraints.gridY = 0;
		this.summaryConstraints.margin = null;
		this.summaryConstraints.hAlignment = HPos.CENTER;
		this.summaryConstraints.fillWidth = true;
		this.summaryConstraints.hGrow = Priority.ALWAYS;
		this.addSummaryNode(this.summaryLine1);

		this.summaryLine2 = new Label(" ");
		this.summaryLine2.setAlignment(Pos.CENTER);
		this.summaryLine2.setStyle("-fx-font-weight:bold; -fx-text-fill:blue;");
		this.summaryConstraints.gridX = 0;
		this.summaryConstraints.gridY = 1;
		this.summaryConstraints.margin = null;
		this.summaryConstraints.hAlignment = HPos.CENTER;
		this.summaryConstraints.fillWidth = true;
		this.summaryConstraints.hGrow = Priority.ALWAYS;
		this.addSummaryNode(this.summaryLine2);

		this.summaryPane.setTop(summaryTitle);
		this.summaryPane.setCenter(this.summaryGrid);
		this.summaryPane.setPadding(new Insets(0, 0,
				this.appProperty.valueFor(new double[] { 25.0, 25.0, 10.0 }), 0));
		((BorderPane) this.contentNode).setTop(this.summaryPane);

		// ==============================================================
		// Report Content node
		// ==============================================================
		this.buildReportContent();
		// A subclass may leave reportContent null, in which case the centre of the content pane
		// stays empty.
		if (this.reportContent != null) {
			((BorderPane) this.contentNode).setCenter(this.reportContent);
		}

		// Has to follow buildReportContent, because the menu is attached only when reportContent
		// is a GenericTable.
		this.installContextMenu();

		// ==============================================================
		// Footer additions
		// ==============================================================
		this.showErrorsButton = new Button(AppProperty.getPrefixedMessage(BUNDLE,
				"show.errors.button"), (ImageView) this.appProperty
				.loadIcon("Errors16.gif"));
		// Starts disabled. recalculate enables it whenever the summary is not ready.
		this.showErrorsButton.setDisable(true);
		this.useDefaultsButton = new Button(AppProperty.getPrefixedMessage(BUNDLE,
				"use.defaults.button"), (ImageView) this.appProperty
				.loadIcon("Remove16.gif"));

		// Runs after both footer buttons exist, because it sets their action handlers.
		this.installListeners();

		// update() loads the summary again and then calls populateFields, which ends with
		// recalculate(0).
		this.summary.load();
		this.update();
	}

	private void installContextMenu() {
		ContextMenu menu;
		// The context menu comes from the shared window actions. It is attached to the table and
		// given the report content as its user data, so the menu can reach the table it was opened
		// on.
		menu = ((BaseWindowActions) this.appProperty
				.get("PROP_MSCA_FRMEMNSTCTR")).getContextMenu();
		if (menu != null && (this.reportContent instanceof GenericTable)) {
			((GenericTable) this.reportContent).getTable().setContextMenu(menu);
			menu.setUserData(this.reportContent);
		}
	}

	private void installListeners() {
		// Blur listeners reformat each field when it loses focus. The two interest fields get the
		// listener built by createDateOnBlurListener, and the balance date field gets the format
		// listener.
		this.currentInterestField.focusedProperty().addListener(
				PersistentWindow.createDateOnBlurListener());
		this.targetInterestField.focusedProperty().addListener(
				PersistentWindow.createDateOnBlurListener());
		this.balanceDateField.focusedProperty().addListener(
				PersistentWindow.createFormatOnBlurListener());

		// The current balance field gets the negative-number listener for accounts that
		// LoanAccountHelper reports as not offset, and the plain number listener otherwise.
		if (LoanAccountHelper.isNotOffset((LoanAccount) this.getAccount())) {
			this.currentBalanceField.focusedProperty().addListener(
					PersistentWindow.createNegativeNumberOnBlurListener());
		} else {
			this.currentBalanceField.focusedProperty().addListener(
					PersistentWindow.createNumberOnBlurListener());
		}
		this.lumpSumField.focusedProperty().addListener(
				PersistentWindow.createNumberOnBlurListener());
		this.offsetBalanceField.focusedProperty().addListener(
				PersistentWindow.createNumberOnBlurListener());
		this.targetRepaymentField.focusedProperty().addListener(
				PersistentWindow.createNumberOnBlurListener());

		// Each combo box and the checkbox gets its own handler type, and every handler receives
		// this panel.
		this.loanTermBox.setOnAction(new RecalcActionHandler(this));
		this.frequencyBox.setOnAction(new RefreshActionHandler(this));
		paymentTypeBox.setOnAction(new SummaryRefreshHandler(this));
		this.paymentFrequencyBox
				.setOnAction(new SelectAndRefreshHandler(this));
		this.showSavedCheckBox.setOnAction(new DetailRefreshHandler(this));

		// One shared listener watches focus on every editable input.
		UnselectedListener mr = new UnselectedListener(this);

		this.currentBalanceField.focusedProperty().addListener(mr);
		this.lumpSumField.focusedProperty().addListener(mr);
		this.offsetBalanceField.focusedProperty().addListener(mr);
		this.balanceDateField.focusedProperty().addListener(mr);
		this.frequencyBox.focusedProperty().addListener(mr);
		this.paymentFrequencyBox.focusedProperty().addListener(mr);
		this.showSavedCheckBox.focusedProperty().addListener(mr);
		this.currentInterestField.focusedProperty().addListener(mr);
		this.targetInterestField.focusedProperty().addListener(mr);
		this.targetRepaymentField.focusedProperty().addListener(mr);
		this.loanTermFieldX.focusedProperty().addListener(mr);

		// The defaults button gets a CommitActionHandler and the errors button gets a
		// CancelActionHandler.
		this.useDefaultsButton.setOnAction(new CommitActionHandler(this));
		this.showErrorsButton.setOnAction(new CancelActionHandler(this));
	}

	/**
	 * Get the frequency name for a number of payments per year.
	 * 
	 * @param e payments per year
	 * @return frequency name, or null if none matches
	 */
	public static String frequencyNameForPeriods(final int e) {

		// Scans frequencyNames in order and returns the first name whose period count equals e.
		// For example, 26 returns frequencyNames[1], and 3 matches nothing, so the method returns
		// null.
		for (int i = 0; i < frequencyNames.length; i++) {
			Integer d;
			d = (Integer) frequencyPeriods.get(frequencyNames[i]);
			if (d != null && d.intValue() == e)
				return frequencyNames[i];
		}

		return null;

	}

	/**
	 * Returns 0 when the name is null or not one of frequencyNames, so callers must treat 0 as
	 * "unknown frequency". For example, the "frq.4" text returns 4.
	 */
	public static int periodsForFrequency(final String g) {
		Integer d;
		d = (Integer) frequencyPeriods.get(g);

		if (d == null)
			return 0;
		return d.intValue();

	}

	/**
	 * Returns the static array itself, not a copy.
	 */
	public static String[] getFrequencyNames() {
		return frequencyNames;
	}

	public static String getDefaultFrequencyName() {
		return defaultFrequencyName;
	}

	/**
	 * Looks up the box's selected item in frequencyPeriods. It returns 0 when nothing is selected
	 * or the item is not a frequency name.
	 */
	private static int periodsForSelection(ComboBox box) {
		Integer d;
		d = (Integer) frequencyPeriods.get(box.getSelectionModel().getSelectedItem());

		if (d == null)
			return 0;
		return d.intValue();
	}

	/**
	 * Final, so no subclass can allow offsets on this panel.
	 */
	@Override
	protected final boolean isOffsetAllowed() {
		return false;
	}

	/**
	 * Sets which sections of the report options are shown.
	 */
	protected void resetFlags() {
		// Default layout: six sections shown and the target, saved-amount, payment type and offset
		// options off. Subclasses override this method and call it to change the layout.
		this.showLoanTermSection = true;
		this.showCurrentBalanceSection = true;
		this.showLumpSumSection = true;
		this.showBalanceDateSection = true;
		this.showPaymentFrequencySection = true;
		this.showCurrentInterestSection = true;
		this.hasTargetRepayment = false;
		this.hasTargetInterest = false;
		this.hasTargetAmount = false;
		this.showSavedOption = false;
		paymentTypeEnabled = false;
		this.hasOffsetBalance = false;

	}

	/**
	 * Builds two areas. The loan details box goes in the centre of borderPane, and the report
	 * options box goes at the bottom. Rows are added to reportOptionsGrid in a fixed order, each
	 * only if its flag allows.
	 */
	private void buildLeftForm() {

		// ====================================================================
		// LEFT FORM into borderPane
		// ====================================================================

		BorderPane borderPane1;
		borderPane1 = new BorderPane();

		Label loanDetailsLabel;

		loanDetailsLabel = new Label(AppProperty.getPrefixedMessage(BUNDLE,
				"loan.details.panel.title"));
		loanDetailsLabel.setPadding(new Insets(0, 0, 0, 15));
		loanDetailsLabel.setFont(HtmlTextUtils.scaleFont(loanDetailsLabel.getFont(), 1.2));

		// ==========================
		// Build Center
		// ==========================
		this.loanDetailsGrid = new GridPane(); // Loan Term Details
		borderPane1.setTop(loanDetailsLabel);
		borderPane1.setCenter(this.loanDetailsGrid);

		this.borderPane.setCenter(borderPane1);

		BorderPane reportConfPanel = new BorderPane();

		Label reportOptionsLabel;
		reportOptionsLabel = new Label(AppProperty.getPrefixedMessage(
				BUNDLE, "report.options.panel.title"));
		reportOptionsLabel.setPadding(new Insets(0, 0, 0, 15));
		reportOptionsLabel.setFont(HtmlTextUtils.scaleFont(reportOptionsLabel
				.getFont(), 1.2));

		this.reportOptionsGrid = new FormGrid();
		this.reportOptionsGrid.setVerticalGap(this.verticalGap);

		// All three combo boxes are created even when their rows are hidden, because
		// installListeners, recalculate and populateFields use them whatever the flags say.
		this.frequencyBox = new ComboBox();
		this.paymentFrequencyBox = new ComboBox();
		paymentTypeBox = new ComboBox();

		this.frequencyBox.setItems(FXCollections
				.observableArrayList(Arrays.asList(frequencyNames)));

		this.paymentFrequencyBox
				.setItems(FXCollections
						.observableArrayList(Arrays.asList(paymentFrequencyNames)));

		paymentTypeBox.setItems(FXCollections
				.observableArrayList(Arrays.asList(LoanAccountHelper.getPaymentTypes())));

		// The position chosen here is stored as summary.termUnitIndex in recalculate, so these
		// three entries must stay in this order.
		String[] loanTermOptions = new String[] {
				"  Target Loan Term (years) ", "  Pay Off Loan By (date) ",
				"  Reduce Loan Term By (years) " };

		ComboBox loanTermBox;
		loanTermBox = new ComboBox();
		loanTermBox.setItems(FXCollections
				.observableArrayList(Arrays.asList(loanTermOptions)));

		this.loanTermBox = loanTermBox;
		// Created even when hasTargetRepayment is false, because populateFields always calls
		// select2 on it.
		this.loanTermController = new RateTermSelector(loanTermBox,
				this.loanTermFieldX, true);

		// Two FormGrids sit side by side in loanDetailsGrid. Column 0 holds balance and term with
		// a 10 px left margin; column 1 holds the start and end dates with a 50 px left margin.
		if (this.showLoanTermSection) {

			this.originalBalanceLabel = new Label();
			this.loanTermLabel = new Label();
			this.startDateLabel = new Label();
			this.endDateLabel = new Label();

			this.loanTermField.setTooltip(new Tooltip(AppProperty.getPrefixedMessage(BUNDLE,
					"loan.term.field.tooltip")));

			FormGrid x;
			x = new FormGrid();
			x.setRowIndex(1);
			x.setVerticalGap(this.verticalGap);
			FormDialog.addRow(this.appProperty, this.originalBalanceLabel, x,
					BUNDLE, "original.balance.field",
					this.originalBalanceField, Priority.NEVER);
			FormDialog.addRow(this.appProperty, this.loanTermLabel, x,
					BUNDLE, "loan.term.field",
					this.loanTermField, Priority.NEVER);
			this.loanConstraints.gridX = 0;
			this.loanConstraints.gridY = 0;
			this.loanConstraints.margin = new Insets(0, 0, 0, 10);
			this.addInputNode(x);

			FormGrid y;
			y = new FormGrid();
			y.setRowIndex(1);
			y.setVerticalGap(this.verticalGap);
			FormDialog.addRow(this.appProperty, this.startDateLabel, y,
					BUNDLE, "start.date.field",
					this.startDateField, Priority.NEVER);
			FormDialog.addRow(this.appProperty, this.endDateLabel, y,
					BUNDLE, "end.date.field",
					this.endDateField, Priority.NEVER);
			this.loanConstraints.gridX = 1;
			this.loanConstraints.gridY = 0;
			this.loanConstraints.margin = new Insets(0, 0, 0, 50);
			this.addInputNode(y);

		}

		// targetRepaymentController exists only when this flag is set, which is why recalculate
		// and updateRepaymentLimits check it for null. The "required" option is listed before the
		// "minimum" option, matching values[0] and values[1] filled by updateRepaymentLimits.
		if (this.hasTargetAmount) {

			this.targetRepaymentLabel = new Label("");

			this.targetRepaymentLabel.setStyle("-fx-font-weight: bold;");
			this.targetRepaymentController = new OptionRadioGrid(this,
					this.targetRepaymentField, new String[] {
							AppProperty.getPrefixedMessage(BUNDLE, "required.amount"),
							AppProperty.getPrefixedMessage(BUNDLE, "minimum.amount") }, 4);

			FormDialog.addRow(this.appProperty, this.targetRepaymentLabel,
					this.reportOptionsGrid, BUNDLE,
					"target.repayment.amount.field",
					this.targetRepaymentController, Priority.NEVER);

		}

		// This row uses the loan term option combo itself as the row label, followed by its value
		// field.
		if (this.hasTargetRepayment) {
			this.reportOptionsGrid.addRow(loanTermBox, this.loanTermFieldX,
					Priority.NEVER);
		}

		if (this.hasTargetInterest) {
			this.targetInterestLabel = new Label("");
			this.targetInterestLabel.setStyle("-fx-font-weight: bold;");
			this.targetInterestController = new OptionRadioGrid(this,
					this.targetInterestField, new String[] { AppProperty
							.getPrefixedMessage(BUNDLE, "last.statement") }, TWO_VALUE);

			FormDialog.addRow(this.appProperty, this.targetInterestLabel,
					this.reportOptionsGrid, BUNDLE,
					"target.interest.rate.field",
					this.targetInterestController, Priority.NEVER);
		}

		// The frequency box fills the row. When showSavedOption is set, the checkbox, its text and
		// the payment frequency box are added on the right.
		if (this.showPaymentFrequencySection) {

			BorderPane x = new BorderPane();
			x.setCenter(this.frequencyBox);

			if (this.showSavedOption) {

				this.showSavedLabel.setText(" Show amount saved if paid  ");

				this.showSavedPane.setPadding(new Insets(0, 0, 0, 10));
				this.showSavedPane.setLeft(this.showSavedCheckBox);
				this.showSavedPane.setCenter(this.showSavedLabel);
				this.showSavedPane.setRight(this.paymentFrequencyBox);

				BorderPane.setAlignment(this.showSavedLabel,
						Pos.CENTER_LEFT);
				BorderPane.setAlignment(this.showSavedCheckBox,
						Pos.CENTER_LEFT);
				BorderPane.setAlignment(this.paymentFrequencyBox,
						Pos.CENTER_LEFT);

				x.setRight(this.showSavedPane);
			}
			this.paymentFrequencyLabel = new Label();

			FormDialog.addRow(this.appProperty, this.paymentFrequencyLabel,
					this.reportOptionsGrid, BUNDLE,
					"payment.frequency.field", x, Priority.NEVER);
		}

		// The payment type row is always added, whatever the flags say.
		paymentTypeLabel = new Label();

		FormDialog
				.addRow(this.appProperty, paymentTypeLabel,
						this.reportOptionsGrid, BUNDLE, "payment.type.field",
						paymentTypeBox, Priority.NEVER);

		// Only when paymentTypeEnabled is false is a PaymentTypeClickHandler attached to mouse
		// clicks on the box.
		if (LoanReportPanel.paymentTypeEnabled) {
			paymentTypeBox.setDisable(false);
		} else {
			paymentTypeBox.setDisable(false);
			paymentTypeBox.setOnMouseClicked(new PaymentTypeClickHandler(this));

		}

		// Each optional row gets its own label and OptionRadioGrid. The label text comes from the
		// bundle key passed to FormDialog.addRow.
		if (this.showCurrentInterestSection) {
			this.currentInterestLabel = new Label();
			this.currentInterestController = new OptionRadioGrid(this,
					this.currentInterestField, new String[] { AppProperty.getPrefixedMessage(BUNDLE,
							"last.statement") }, TWO_VALUE);

			FormDialog.addRow(this.appProperty, this.currentInterestLabel,
					this.reportOptionsGrid, BUNDLE,
					"current.interest.rate.field", this.currentInterestController,
					Priority.NEVER);
		}

		if (this.showCurrentBalanceSection) {
			this.currentBalanceLabel = new Label();
			this.currentBalanceController = new OptionRadioGrid(this,
					this.currentBalanceField, new String[] { AppProperty.getPrefixedMessage(BUNDLE,
							"last.statement") }, 4);

			FormDialog.addRow(this.appProperty, this.currentBalanceLabel,
					this.reportOptionsGrid, BUNDLE,
					"current.balance.field", this.currentBalanceController,
					Priority.NEVER);
		}

		// Offset balance row, hidden together with its label
		this.offsetBalanceLabel = new Label();
		this.offsetBalanceController = new OptionRadioGrid(this,
				this.offsetBalanceField,
				new String[] { AppProperty.getPrefixedMessage(BUNDLE, "zero.offset"),
						AppProperty.getPrefixedMessage(BUNDLE, "allowable.offset") }, 4);

		// Binding managed to visible means that setting either node invisible also collapses its
		// grid space.
		this.offsetBalanceLabel.managedProperty().bind(
				this.offsetBalanceLabel.visibleProperty());
		this.offsetBalanceController.managedProperty().bind(
				this.offsetBalanceController.visibleProperty());

		FormDialog.addRow(this.appProperty, this.offsetBalanceLabel,
				this.reportOptionsGrid, BUNDLE, "offset.balance.field",
				this.offsetBalanceController, Priority.NEVER);

		if (this.showLumpSumSection) {
			this.lumpSumLabel = new Label();
			this.lumpSumController = new OptionRadioGrid(this, this.lumpSumField,
					new String[] { AppProperty.getPrefixedMessage(BUNDLE, "zero.lump.sum") }, 4);

			FormDialog.addRow(this.appProperty, this.lumpSumLabel,
					this.reportOptionsGrid, BUNDLE,
					"lump.sum.field", this.lumpSumController, Priority.NEVER);
		}

		if (this.showBalanceDateSection) {
			this.balanceDateLabel = new Label();
			this.balanceDateController = new OptionRadioGrid(this,
					this.balanceDateField, new String[] {
							AppProperty.getPrefixedMessage(BUNDLE, "last.statement"),
							AppProperty.getPrefixedMessage(BUNDLE, "today") }, 0);

			FormDialog.addRow(this.appProperty, this.balanceDateLabel,
					this.reportOptionsGrid, BUNDLE,
					"current.balance.date.field", this.balanceDateController,
					Priority.NEVER);
		}

		// Align the field widths with the payment type box
		this.lumpSumField.prefWidthProperty().bind(paymentTypeBox.widthProperty());
		this.balanceDateField.prefWidthProperty()
				.bind(paymentTypeBox.widthProperty());
		this.targetRepaymentField.prefWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.loanTermFieldX.prefWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.targetInterestField.prefWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.frequencyBox.prefWidthProperty().bind(paymentTypeBox.widthProperty());
		this.currentInterestField.prefWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.currentBalanceField.prefWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.offsetBalanceField.prefWidthProperty().bind(
				paymentTypeBox.widthProperty());

		this.lumpSumField.prefWidthProperty().bind(paymentTypeBox.widthProperty());
		this.balanceDateField.prefWidthProperty()
				.bind(paymentTypeBox.widthProperty());

		this.lumpSumField.minWidthProperty().bind(paymentTypeBox.widthProperty());
		this.balanceDateField.minWidthProperty()
				.bind(paymentTypeBox.widthProperty());
		this.targetRepaymentField.minWidthProperty().bind(
				paymentTypeBox.widthProperty());

		this.loanTermFieldX.minWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.targetInterestField.minWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.frequencyBox.minWidthProperty().bind(paymentTypeBox.widthProperty());
		this.currentInterestField.minWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.currentBalanceField.minWidthProperty().bind(
				paymentTypeBox.widthProperty());
		this.offsetBalanceField.minWidthProperty().bind(
				paymentTypeBox.widthProperty());

		this.lumpSumField.minWidthProperty().bind(paymentTypeBox.widthProperty());
		this.balanceDateField.minWidthProperty()
				.bind(paymentTypeBox.widthProperty());

		reportConfPanel.setTop(reportOptionsLabel);
		reportConfPanel.setCenter(this.reportOptionsGrid);

		this.borderPane.setBottom(reportConfPanel);

		return;

	}

	// =====================================================================

	protected abstract void buildReportContent();

	/**
	 * Called by every recalculate after parsing, whether or not summary.ready is set. Text and
	 * style it leaves in summary.prefixText, suffixText and labelStyle appear in the summary lines
	 * when the summary is ready.
	 */
	protected abstract void summaryRecalculationRequired();

	// ==============================================================
	// Footer
	// ==============================================================

	/** Builds the button bar with the errors, defaults and chart buttons. */
	@Override
	public final FlowPane getButtonBar() {

		FlowPane borderPane;
		// Adds the errors and defaults buttons, then asks ButtonFactory to add its icon button to
		// the same pane. recalculate passes buttonBar1 to the chart refresher, and it is null
		// until this method has run.
		borderPane = new FlowPane(10, 10);
		borderPane.setAlignment(Pos.CENTER);
		borderPane.setPadding(new Insets(10));

		borderPane.getChildren().add(this.showErrorsButton);
		borderPane.getChildren().add(this.useDefaultsButton);

		this.buttonBar1 = ButtonFactory.createIconButtonIn(this.appProperty,
				this, borderPane);

		return borderPane;
	}

	/**
	 * Recalculates the summary in the default mode.
	 */
	private void refreshAfterEdit() {
		// Mode 0: a target repayment below the computed minimum is replaced with the required
		// amount.
		this.recalculate(ZERO_VALUE);
	}

	/**
	 * Recalculates the summary after a field change; the target repayment
	 * field uses mode 1.
	 */
	protected final void onFieldFocusChanged(Object tb) {

		// Only the target repayment field uses mode 1. A value typed there that is below the
		// minimum is raised to the minimum instead of being replaced with the required repayment.
		if (tb == this.targetRepaymentField) {
			this.recalculate(ONE_VALUE);
		} else {
			this.recalculate(ZERO_VALUE);
		}

	}

	/**
	 * Reads and validates the inputs into the summary, recalculates and
	 * updates the summary labels.
	 */
	private void recalculate(final int mode) {

		// Clears any earlier results first. Every failure inside the try block jumps to the catch,
		// which resets again, so summary.ready stays false and no half-parsed values remain.
		this.summary.reset();

		try {

			// Parse the input fields
			this.summary.openingBalance = AppProperty
					.parseNumber(this.originalBalanceField.getText());

			// The end date text goes into repaymentMonths and the account date label into
			// accountIdSaved. The field names in the summary differ from what they hold here.
			this.summary.startDateMs = AppProperty.parseDate(
					this.startDateField.getText()).getTime();
			this.summary.repaymentMonths = AppProperty.parseDate(
					this.endDateField.getText()).getTime();
			this.summary.loanTerm = AppProperty.parseNumber(this.loanTermField
					.getText());

			this.summary.minRepayment = AppProperty
					.parseNumber(this.minimumPaymentField.getText());

			this.summary.accountIdSaved = AppProperty.parseDate(
					this.accountDateLabel.getText()).getTime();

			// A zero loan term is treated as invalid input. The not-ready branch below tests
			// loanTerm to choose its message.
			if (AppProperty.isZero(this.summary.loanTerm)) {
				throw new Exception("0.0");
			}

			this.summary.extraPayment = AppProperty
					.parseNumber(this.currentBalanceField.getText());

			// The balance is negative for money owed, and the offset must not be larger than the
			// debt. Example: balance -200000 with offset 50000 passes (50000 is not greater than
			// 200000), and extraPayment becomes -150000. An offset of 250000 fails.
			if (this.hasOffsetBalance) {
				this.summary.totalInterest = AppProperty
						.parseNumber(this.offsetBalanceField.getText());

				if (this.summary.totalInterest > -this.summary.extraPayment) {
					throw new Exception();
				}
				this.summary.extraPayment = AppProperty
						.roundNumber(this.summary.extraPayment
								+ this.summary.totalInterest);

			}

			if (this.showLumpSumSection) {
				this.summary.maxRepayment = AppProperty.parseNumber(this.lumpSumField
						.getText());

				// Compared against the balance after any offset. Example: -150000 after the offset
				// allows a lump sum up to 150000, and 160000 fails.
				if (this.summary.maxRepayment > -this.summary.extraPayment) {
					throw new Exception();
				}
			}

			this.summary.startDate = AppProperty.parseDate(
					this.balanceDateField.getText()).getTime();

			this.summary.offsetAmount = AppProperty
					.parsePercent(this.currentInterestField.getText());

			// computeValue throws on an invalid target term. validateInputs interprets its message
			// codes "1", "2" and "3" to show a matching dialog.
			if (this.hasTargetRepayment) {
				this.summary.extraPaymentAmount = this.loanTermController
						.computeValue(this.summary.loanTerm,
								this.summary.startDateMs);
				this.summary.termUnitIndex = this.loanTermBox
						.getSelectionModel().getSelectedIndex();
			}

			this.summary.principalPaid = AppProperty
					.parsePercent(this.targetInterestField.getText());

			this.summary.interestPaid = AppProperty
					.parseNumber(this.targetRepaymentField.getText());

			int periods;
			// extraTermIndex receives payments per year, not a list position. For example, the
			// monthly name gives 12, and no selection gives 0.
			periods = periodsForSelection(this.frequencyBox);
			if (periods < 0) {
				throw new Exception();
			}
			this.summary.extraTermIndex = periods;

			if (LoanReportPanel.paymentTypeEnabled) {
				this.summary.paymentTypeCopy = paymentTypeBox
						.getSelectionModel().getSelectedIndex();
			}

			if (this.showSavedOption) {
				// repayIndex becomes 52 or 26, the only entries in the payment frequency box.
				periods = periodsForSelection(this.paymentFrequencyBox);
				if (periods < 0) {
					throw new Exception();
				}
				this.summary.repayIndex = periods;
				this.summary.interestOnly = this.showSavedCheckBox
						.isSelected();
			}

			// ==========================================
			// final check - we have all necessary info
			// ==========================================
			if (this.showCurrentInterestSection) {
				// A rate whose magnitude is below 0.000001 counts as missing, but only for
				// sections that are shown.
				if (Math.abs(this.summary.offsetAmount) < 0.000001) {
					throw new Exception();
				}
			}
			if (this.hasTargetInterest) {
				if (Math.abs(this.summary.principalPaid) < 0.000001)
					throw new Exception();
			}

			// Update the limits on the target repayment
			if (this.targetRepaymentController != null) {
				String fname;

				fname = (String) this.frequencyBox.getSelectionModel()
						.getSelectedItem();
				// Recomputes the limits into the controller's values before they are read:
				// values[0] is the required repayment and values[1] the minimum.
				this.updateRepaymentLimits(this.summary.extraPayment,
						this.summary.offsetAmount, fname,
						this.summary.startDateMs, this.summary.startDate,
						this.summary.loanTerm);

				OptionRadioGrid c = this.targetRepaymentController;

				double minimum;
				double maximum;
				Object[] result;
				result = c.values;
				minimum = ((Double) result[1]).doubleValue();
				maximum = ((Double) result[0]).doubleValue();

				// If interestPaid below minimum - reset it
				if (this.summary.interestPaid < minimum) {
					if (mode == 1) {
						this.summary.interestPaid = minimum;
						this.targetRepaymentField.setText(AppProperty
								.formatNumber(minimum));
					} else {
						this.summary.interestPaid = maximum;
						this.targetRepaymentField.setText(AppProperty
								.formatNumber(maximum));
					}
				}

				if (mode != 1) {
					c.syncSelection();
				}
			}

			// All inputs are valid
			this.summary.ready = true;
		} catch (Exception ex) {
			this.summary.reset();
		}

		if (this.showSavedOption) {
			// The amount saved is only available for monthly payments
			if (this.summary.extraTermIndex == 12) {
				this.showSavedCheckBox.setDisable(false);
				this.showSavedLabel.setDisable(false);
				this.paymentFrequencyBox.setDisable(false);
			} else {
				this.showSavedCheckBox.setDisable(true);
				this.showSavedLabel.setDisable(true);
				this.paymentFrequencyBox.setDisable(true);

				if (this.summary.interestOnly
						|| this.showSavedCheckBox.isSelected()) {
					this.summary.interestOnly = false;
					this.showSavedCheckBox.setSelected(false);
				}
			}
		}

		// Execute Calculations...
		this.summaryRecalculationRequired();

		// Update summary panel...
		if (this.summary.ready) {

			// A null prefix or suffix shows as a single space. If labelStyle is null, the lines
			// keep their current style, including the red set by an earlier failure.
			this.summaryLine1.setText(
					(this.summary.prefixText == null) ? " "
							: this.summary.prefixText);
			this.summaryLine2.setText(
					(this.summary.suffixText == null) ? " "
							: this.summary.suffixText);

			if (this.summary.labelStyle != null) {
				this.summaryLine1.setStyle(this.summary.labelStyle);
				this.summaryLine2.setStyle(this.summary.labelStyle);
			}
		}

		else {

			// If loanTerm not set - display message.

			if (AppProperty.isZero(this.summary.loanTerm)) {
				this.summaryLine1.setText(
						"For this report to work, the Loan Term on the account must be set.");
				this.summaryLine2.setText(
						"Click on the Errors button below for more details.");
			} else {
				this.summaryLine1.setText(
						"Click on the Errors button below for more details.");
				this.summaryLine2.setText(" ");
			}

			this.summaryLine1.setStyle("-fx-text-fill: red;");
			this.summaryLine2.setStyle("-fx-text-fill: red;");
		}

		// Show errors & chart buttons, then recalculate table (if ready).
		this.showErrorsButton.setDisable(this.summary.ready);
		this.chartRefresher.setButtonEnabled(this.buttonBar1,
				this.summary.ready);
		this.setButtonEnabled(this.summary.ready);

	}

	/**
	 * Fills the target repayment controller with two limits for the remaining term: values[0] is
	 * the full repayment and values[1] the interest-only minimum. The controller's own values
	 * array is written in place and then passed back through setValues.
	 */
	final void updateRepaymentLimits(final double balance, final double interestRate,
			final String frequencyName, final long startDateMs,
			final long balanceDateMs, final double loanTerm) {

		// some reports do not have this field
		if (this.targetRepaymentController == null)
			return;

		double numberOfFullPeriods;
		// computeFraction turns the balance date, start date and loan term into a period count,
		// and computeYearFraction converts that count into the years used by the annuity formula.
		numberOfFullPeriods = LoanAccountHelper.computeFraction(balanceDateMs,
				startDateMs, loanTerm);
		double years;
		years = LoanAccountHelper.computeYearFraction(numberOfFullPeriods,
				loanTerm);

		Object[] limits;
		OptionRadioGrid c = this.targetRepaymentController;
		limits = c.values;

		// Required repayment over the remaining term
		{
			double d1;

			try {
				double k0;
				// The balance is stored negative, so negating it gives a positive principal. For
				// example, -200000 becomes 200000.
				k0 = -1.0 * balance;

				int ndp;
				ndp = LoanReportPanel.periodsForFrequency(frequencyName);

				// Any exception from the period lookup, the annuity calculation or rounding makes
				// this limit 0.
				d1 = LoanCalculator.annuityPayment(k0, interestRate, ndp, years);

				d1 = AppProperty.roundNumber(d1);

			} catch (Exception ex) {
				d1 = 0;
			}
			limits[0] = new Double(d1);
		}

		// Minimum repayment: interest only
		{
			double d1;

			try {
				double k0;
				k0 = -1.0 * balance;

				int ndp;
				ndp = LoanReportPanel.periodsForFrequency(frequencyName);

				// Interest for one period plus one cent. Example: 120000 × 0.05 / 12 = 500, so the
				// minimum is 500.01. An unknown frequency gives ndp 0; double division by zero
				// yields infinity or NaN rather than an exception, so the catch does not apply.
				d1 = k0 * interestRate / ndp + 0.01;

				d1 = AppProperty.roundNumber(d1);

			} catch (Exception ex) {
				d1 = 0;
			}
			limits[1] = new Double(d1);
		}

		c.setValues(limits);
	}

	/**
	 * Places content in gp using c, with a null margin treated as zero insets and fillHeight
	 * always false. It then resets margin, grow and fill on c. gridX, gridY, spans and alignments
	 * carry over to the next call.
	 */
	static void addToGrid(GridPane gp, GridCellConstraints c, Node content) {

		GridPane.setConstraints(content, c.gridX, c.gridY, c.colSpan, c.rowSpan,
				c.hAlignment, c.vAlignment, c.hGrow, c.vGrow, c.margin == null ?
						new Insets(0) : c.margin);
		GridPane.setFillWidth(content, c.fillWidth);
		GridPane.setFillHeight(content, false);
		gp.getChildren().add(content);

		c.margin = null;
		c.hGrow = Priority.NEVER;
		c.vGrow = Priority.NEVER;
		c.fillWidth = false;
		c.fillHeight = false;
	}

	@Override
	public final int[] adjustWidths(final int[] columns) {
		// Ignores the requested columns and always returns two zero widths.
		return new int[2];
	}

	@Override
	public void update() {
		// The superclass update runs first. The summary is then reloaded, and populateFields
		// rewrites the fields and recalculates.
		super.update();
		this.summary.load();
		this.populateFields();
	}

	/**
	 * Populates the input fields from the loaded summary.
	 */
	public final void populateFields() {

		this.originalBalanceField.setText(AppProperty
				.formatNumber(this.summary.openingBalance));

		this.startDateField.setText(AppProperty.formatDateMillis(
				this.summary.startDateMs));

		this.endDateField.setText(AppProperty.formatDateMillis(
				this.summary.repaymentMonths));

		this.loanTermField.setText(AppProperty
				.formatNumber(this.summary.loanTerm));

		this.minimumPaymentField.setText(AppProperty
				.formatNumber(this.summary.minRepayment));

		this.accountDateLabel.setText(AppProperty.formatDateMillis(
				this.summary.accountIdSaved));

		// Highlight a missing loan term
		if (this.summary.loanTerm == 0.0) {

			this.loanTermField.setStyle("-fx-text-fill: red;");
		} else {

			this.loanTermField.setStyle("-fx-text-fill: black;");
		}

		this.frequencyBox.getSelectionModel().select(
				this.summary.paymentFrequency);

		paymentTypeBox.getSelectionModel().select(this.summary.paymentType);

		this.paymentFrequencyBox.getSelectionModel().select(
				this.summary.paymentFrequencyCode);

		this.showSavedCheckBox.setSelected(false);

		String text;

		text = AppProperty.formatNumber(this.summary.loanBalance);
		this.currentBalanceField.setText(text);

		text = AppProperty.formatNumber(0.0);
		this.lumpSumField.setText(text);

		text = AppProperty.formatNumber(0.0);
		this.offsetBalanceField.setText(text);

		text = AppProperty.formatDateMillis(
				this.summary.accountId);
		this.balanceDateField.setText(text);

		text = AppProperty.formatPercent(this.summary.rate);
		this.currentInterestField.setText(text);

		text = AppProperty.formatPercent(this.summary.rateUsed);
		this.targetInterestField.setText(text);

		text = AppProperty.formatNumber(this.summary.repaymentResult);
		this.targetRepaymentField.setText(text);

		// The target term text is cleared first, then select2 sets the option and value again.
		// hasTargetTerm is true only when targetTerm is positive.
		text = "";
		this.loanTermFieldX.setText(text);

		boolean hasTargetTerm;
		hasTargetTerm = (this.summary.targetTerm > 0.0) ? true : false;

		this.loanTermController.select2(this.summary.targetTermIndex,
				this.summary.targetTerm, this.summary.loanTerm,
				this.summary.startDateMs, hasTargetTerm);

		this.recalculate(0);
	}

	/**
	 * Empty text and text that fails to parse as a date both give 0.
	 */
	private long parseDateField(TextField field) {

		if (field.getText().equals("")) {
			return 0;
		}

		long result;

		try {
			result = AppProperty.parseDate(field.getText()).getTime();
		} catch (ParseException ex) {
			result = 0;
		}

		return result;
	}

	/**
	 * Uses Double.parseDouble rather than AppProperty parsing, so formatted text is not
	 * understood. For example, "1,000" gives 0.0, as does empty text.
	 */
	private static double parseDoubleField(TextField field) {

		if (field.getText().equals(""))
			return 0;

		try {
			return Double.parseDouble(field.getText());
		} catch (NumberFormatException ex) {
		}

		return 0.0;

	}

	@Override
	public final String getMessage(String key) {
		// Looks messages up under resourceKey, not BUNDLE.
		return AppProperty.getPrefixedMessage(this.resourceKey, key);
	}

	/**
	 * Validate the inputs and show a message for the first invalid one.
	 */
	protected final boolean validateInputs() {

		if (AppProperty.isZero(this.summary.loanTerm)) {

			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.zero.loan.term"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.zero.loan.term.title"));
			return false;
		}

		// Validate Target Loan Term.
		if (this.hasTargetRepayment) {
			try {
				this.summary.extraPaymentAmount = this.loanTermController.computeValue(
						this.summary.loanTerm, this.summary.startDateMs);
			} catch (Exception ex) {

				ComboBox box;
				box = this.loanTermBox;

				// The chosen option text, trimmed of its padding, fills the dialog placeholders.
				String option = (String) box.getSelectionModel().getSelectedItem();
				option = option.trim();

				// computeValue reports why the term is invalid through its exception message. "1",
				// "2" and "3" each choose a specific dialog; the date dialog includes the start
				// date and the years dialog the loan term. Any other message gets the generic
				// dialog.
				if ("1".equals(ex.getMessage())) {
					UpdateChecker.showMessage(this.appProperty, this.controller, 1,
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.neg",
									new String[] { option }),
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.neg.title",
									new String[] { option }));
				} else if ("2".equals(ex.getMessage())) {
					UpdateChecker.showMessage(this.appProperty, this.controller, 1,
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.date",
									new String[] { option,
											AppProperty.formatDateMillis(this.summary.startDateMs) }),
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.date.title",
									new String[] { option }));
				} else if ("3".equals(ex.getMessage())) {
					UpdateChecker.showMessage(this.appProperty, this.controller, 1,
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.years",
									new String[] { option,
											AppProperty.formatNumber(this.summary.loanTerm) }),
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.years.title",
									new String[] { option }));
				} else {
					UpdateChecker.showMessage(this.appProperty, this.controller, 1,
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term",
									new String[] { option }),
							this.appProperty.formatLocalized(BUNDLE,
									"dlg.invalid.loan.term.title",
									new String[] { option }));
				}

				this.loanTermFieldX.requestFocus();
				return false;
			}
		}

		// Validate Target Interest Rate.
		if (this.targetInterestField.getText().equals("")) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.target.interest.rate"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.target.interest.rate.title"));
			this.targetInterestField.requestFocus();
			return false;
		}

		try {
			double rate = AppProperty.parsePercent(this.targetInterestField
					.getText());
			if (this.hasTargetInterest && Math.abs(rate) < 1.0E-6) {
				throw new ParseException("", 0);
			}
		} catch (ParseException ex) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.target.interest.rate"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.target.interest.rate.title"));
			this.targetInterestField.requestFocus();
			return false;
		}

		// Validate Target Repayment Amount.
		if (this.targetRepaymentField.getText().equals("")) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.repayment.amount"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.repayment.amount.title"));
			this.targetRepaymentField.requestFocus();
			return false;
		}

		try {
			AppProperty.parseNumber(this.targetRepaymentField.getText());
		} catch (ParseException ex) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.repayment.amount"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.repayment.amount.title"));
			this.targetRepaymentField.requestFocus();
			return false;
		}

		// Validate Current Interest Rate.
		if (this.currentInterestField.getText().equals("")) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.interest.rate"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.interest.rate.title"));
			this.currentInterestField.requestFocus();
			return false;
		}
		try {
			double rate = AppProperty.parsePercent(this.currentInterestField
					.getText());
			// Empty text is always rejected, but a zero rate fails only when the current interest
			// section is shown.
			if (this.showCurrentInterestSection && Math.abs(rate) < 1.0E-6) {
				throw new ParseException("", 0);
			}
		} catch (ParseException ex) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.interest.rate"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.interest.rate.title"));
			this.currentInterestField.requestFocus();
			return false;
		}

		// Validate Current Balance
		if (this.currentBalanceField.getText().equals("")) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.current.balance"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.current.balance.title"));
			this.currentBalanceField.requestFocus();
			return false;
		}
		double currentBalance;
		try {
			currentBalance = AppProperty.parseNumber(this.currentBalanceField
					.getText());
		} catch (ParseException ex) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.current.balance"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.current.balance.title"));
			this.currentBalanceField.requestFocus();
			return false;
		}

		if (this.hasOffsetBalance) {
			if (this.offsetBalanceField.getText().equals("")) {
				UpdateChecker.showMessage(this.appProperty, this.controller, 1,
						AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.offset.balance"),
						AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.offset.balance.title"));
				this.offsetBalanceField.requestFocus();
				return false;
			} else {
				double offsetBalance;
				try {
					offsetBalance = AppProperty.parseNumber(this.offsetBalanceField
							.getText());

					// Same rule as recalculate: with a balance of -200000, any offset above 200000
					// is rejected.
					if (offsetBalance > -currentBalance) {
						UpdateChecker.showMessage(this.appProperty, this.controller, 1,
								AppProperty.getPrefixedMessage(BUNDLE, "dlg.too.large.offset.balance"),
								AppProperty.getPrefixedMessage(BUNDLE, "dlg.too.large.offset.balance.title"));
						this.offsetBalanceField.requestFocus();
						return false;
					}
				} catch (ParseException ex) {
					UpdateChecker.showMessage(this.appProperty, this.controller, 1,
							AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.offset.balance"),
							AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.offset.balance.title"));
					this.offsetBalanceField.requestFocus();
					return false;
				}

				// From here currentBalance includes the offset, so the lump sum limit is checked
				// against the combined figure.
				currentBalance += offsetBalance;
			}

		}

		if (this.showLumpSumSection) {

			if (this.lumpSumField.getText().equals("")) {
				UpdateChecker.showMessage(this.appProperty, this.controller, 1,
						AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.lump.sum"),
						AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.lump.sum.title"));
				this.lumpSumField.requestFocus();
				return false;
			}

			try {
				double lumpSum = AppProperty.parseNumber(this.lumpSumField
						.getText());

				// Example: a balance of -200000 and an offset of 50000 leave 150000. A lump sum of
				// 160000 is rejected, and the offset dialog quotes 150000 via
				// formatNumber(-currentBalance).
				if (lumpSum > -currentBalance) {
					if (this.hasOffsetBalance) {
						UpdateChecker.showMessage(this.appProperty, this.controller, 1,
								this.appProperty.formatLocalized(BUNDLE,
										"dlg.too.large.lump.sum.combined",
										new String[] { AppProperty
												.formatNumber(-currentBalance) }),
								AppProperty.getPrefixedMessage(BUNDLE,
										"dlg.too.large.lump.sum.combined.title"));
					} else {
						UpdateChecker.showMessage(this.appProperty, this.controller, 1,
								AppProperty.getPrefixedMessage(BUNDLE, "dlg.too.large.lump.sum"),
								AppProperty.getPrefixedMessage(BUNDLE, "dlg.too.large.lump.sum.title"));
					}
					this.lumpSumField.requestFocus();
					return false;
				}
			} catch (ParseException ex) {
				UpdateChecker.showMessage(this.appProperty, this.controller, 1,
						AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.lump.sum"),
						AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.lump.sum.title"));
				this.lumpSumField.requestFocus();
				return false;
			}
		}

		// Validate Balance Date.
		if (this.balanceDateField.getText().equals("")) {
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.balance.date"),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.missing.balance.date.title"));
			this.balanceDateField.requestFocus();
			return false;
		}
		try {
			AppProperty.parseDate(this.balanceDateField.getText());
		} catch (ParseException ex) {
			// The expected pattern is shown in parentheses, or left out when AppProperty has none.
			String f = AppProperty.getDateFormatPattern();
			f = ((f == null) ? "" : "(" + f + ")");
			UpdateChecker.showMessage(this.appProperty, this.controller, 1,
					this.appProperty.formatLocalized(BUNDLE,
							"dlg.invalid.balance.date",
							new String[] { f }),
					AppProperty.getPrefixedMessage(BUNDLE, "dlg.invalid.balance.date.title"));
			this.balanceDateField.requestFocus();
			return false;
		}
		return true;
	}

	private void addInputNode(final Node aNode) {
		// Places the node using loanConstraints, which the caller must set first.
		addToGrid(this.loanDetailsGrid, this.loanConstraints, aNode);
	}

	private void addSummaryNode(final Node aNode) {
		addToGrid(this.summaryGrid, this.summaryConstraints, aNode);
	}

	@Override
	public final Object getData() {
		// A new renderer is returned on every call.
		return new ReportRenderer();
	}

	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final int getCount() {
		return 0;
	}

	@Override
	public final boolean isReady2() {
		return true;
	}

	@Override
	public final Object getOwner2() {
		return getOwnerWindow();
	}

	/**
	 * Lays out the form for printing as label and value cells: labels in column 0, values in
	 * column 3, one row per section, and "-" for empty values. The two summary lines follow in
	 * column -1. The array size is 29 minus 8 for a hidden loan term section and minus 2 for each
	 * other hidden section, plus 1.
	 */
	@Override
	public final ReportColumn[] getItems() {
		int hiddenCount = 0;
		int colsRequired = 0;

		if (!this.showLoanTermSection) {
			hiddenCount = hiddenCount + 8;
		}
		if (!this.hasTargetRepayment) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.hasTargetAmount) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.hasTargetInterest) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.showPaymentFrequencySection) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.showCurrentInterestSection) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.showCurrentBalanceSection) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.hasOffsetBalance) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.showLumpSumSection) {
			hiddenCount = hiddenCount + 2;
		}
		if (!this.showBalanceDateSection) {
			hiddenCount = hiddenCount + 2;
		}
		// Worked example with the resetFlags defaults: target amount, target repayment, target
		// interest and offset are hidden, so 29 - 8 = 21 and the array has 22 slots. These are 8
		// loan term cells, 12 cells for six two-cell rows and 2 summary lines.
		colsRequired = 29 - hiddenCount;

		if (colsRequired == 0) {
			return null;
		}
		colsRequired = colsRequired + 1;

		ReportColumn[] result;
		result = new ReportColumn[colsRequired];

		int index = 0;
		int col = 0;
		int row1 = 0;
		int width = 0;

		// Every label cell uses this one width, taken from the loan term label plus 20.
		width = (int) this.loanTermLabel.getWidth() + 20;

		// The eight loan term cells are written at fixed positions. index ends at 7, the last
		// filled slot, and each row is the previous cell's row plus one.
		if (this.showLoanTermSection) {

			// Original Balance
			result[0] = new ReportColumn(this.originalBalanceLabel.getText(),
					true, 0, 0, width, 12, 20);
			index = index + 1;
			result[1] = new ReportColumn(
					"".equals(this.originalBalanceField.getText()) ?
					"-" : this.originalBalanceField.getText(), false, 3, 0,
					(int) (this.originalBalanceField.getWidth() + 2),
					12, 20);
			index = index + 1;

			// Start Date
			int startRow = result[1].getRow() + 1;
			result[2] = new ReportColumn(this.startDateLabel.getText(),
					true, 0, startRow, width, 12, 20);
			index = index + 1;
			result[3] = new ReportColumn(
					"".equals(this.startDateField.getText()) ?
					"-" : this.startDateField.getText(), false, 3, startRow,
					(int) (this.startDateField.getWidth() + 2), 12, 20);
			index = index + 1;

			// End Date
			int endRow = result[3].getRow() + 1;
			result[4] = new ReportColumn(this.endDateLabel.getText(),
					true, 0, endRow, width, 12, 20);
			index = index + 1;
			result[5] = new ReportColumn(
					"".equals(this.endDateField.getText()) ?
					"-" : this.endDateField.getText(), false, 3, endRow,
					(int) (this.endDateField.getWidth() + 2), 12, 20);
			index = index + 1;

			// Loan Term
			row1 = result[5].getRow() + 1;
			result[6] = new ReportColumn(this.loanTermLabel.getText(),
					true, 0, row1, width, 12, 20);
			index = index + 1;
			col = 3;
			result[7] = new ReportColumn(
					"".equals(this.loanTermField.getText()) ?
					"-" : this.loanTermField.getText(), false, 3, row1,
					(int) (this.loanTermField.getWidth() + 2), 12, 20);

		}

		// Every later section follows the same pattern. When something is already filled, it moves
		// index to the next free slot and starts a new row below; it then writes the label,
		// advances index and writes the value.
		if (this.hasTargetAmount) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}

			result[index] = new ReportColumn(
					this.targetRepaymentLabel.getText(), true, col, row1,
					width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(
					("".equals(this.targetRepaymentField.getText())) ? "-"
							: this.targetRepaymentField.getText(), false, 3,
					row1, (int) (this.targetRepaymentField.getWidth() + 2),
					12, 20);
		}

		if (this.hasTargetRepayment) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}

			String str;
			str = (String) this.loanTermBox.getSelectionModel()
					.getSelectedItem();
			if (str == null) {
				str = "";
			}

			// The label cell is the chosen term option with its padding trimmed, or empty when
			// nothing is selected.
			result[index] = new ReportColumn(str.trim(), true, col, row1, width,
					12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn("".equals(this.loanTermFieldX
					.getText()) ? "-" : this.loanTermFieldX.getText(), false,
					3, row1, (int) (this.loanTermFieldX.getWidth() + 2),
					12, 20);
		}

		if (this.hasTargetInterest) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			result[index] = new ReportColumn(this.targetInterestLabel.getText(),
					true, col, row1, width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(("".equals(this.targetInterestField
					.getText())) ? "-" : this.targetInterestField.getText(),
					false, 3, row1, (int) (this.targetInterestField.getWidth() + 2),
					12, 20);
		}

		if (this.showPaymentFrequencySection) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			ComboBox fbox = this.frequencyBox;
			result[index] = new ReportColumn(this.paymentFrequencyLabel.getText(),
					true, col, row1, width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(fbox.getSelectionModel()
					.getSelectedItem().toString(), false, 3, row1,
					(int) (fbox.getWidth() + 2), 12, 20);
		}

		// The payment type row is always exported, matching its always-present form row.
		if (index > 0) {
			index = index + 1;
			col = 0;
			row1 = result[(index - 1)].getRow() + 1;
		}
		result[index] = new ReportColumn(paymentTypeLabel.getText(), true, col,
				row1, width, 12, 20);
		index = index + 1;
		col = 3;
		result[index] = new ReportColumn(paymentTypeBox.getSelectionModel()
				.getSelectedItem().toString(), false, 3, row1,
				(int) (paymentTypeBox.getWidth() + 2), 12, 20);

		if (this.showCurrentInterestSection) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			result[index] = new ReportColumn(
					this.currentInterestLabel.getText(), true, col, row1,
					width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(
					("".equals(this.currentInterestField.getText())) ? "-"
							: this.currentInterestField.getText(), false, 3,
					row1, (int) (this.currentInterestField.getWidth() + 2),
					12, 20);
		}

		if (this.showCurrentBalanceSection) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			result[index] = new ReportColumn(this.currentBalanceLabel.getText(),
					true, col, row1, width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(
					("".equals(this.currentBalanceField.getText())) ? "-"
							: this.currentBalanceField.getText(), false, 3,
					row1, (int) (this.currentBalanceField.getWidth() + 2),
					12, 20);
		}

		if (this.hasOffsetBalance) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			result[index] = new ReportColumn(this.offsetBalanceLabel.getText(),
					true, col, row1, width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(
					("".equals(this.offsetBalanceField.getText())) ? "-"
							: this.offsetBalanceField.getText(), false, 3,
					row1, (int) (this.offsetBalanceField.getWidth() + 2),
					12, 20);
		}

		if (this.showLumpSumSection) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			result[index] = new ReportColumn(this.lumpSumLabel.getText(), true,
					col, row1, width, 12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(("".equals(this.lumpSumField
					.getText())) ? "-" : this.lumpSumField.getText(), false,
					3, row1, (int) (this.lumpSumField.getWidth() + 2),
					12, 20);
		}

		if (this.showBalanceDateSection) {
			if (index > 0) {
				index = index + 1;
				col = 0;
				row1 = result[(index - 1)].getRow() + 1;
			}
			result[index] = new ReportColumn(
					this.balanceDateLabel.getText(), true, col, row1, width,
					12, 20);
			index = index + 1;
			col = 3;
			result[index] = new ReportColumn(("".equals(this.balanceDateField
					.getText())) ? "-" : this.balanceDateField.getText(),
					false, 3, row1, (int) (this.balanceDateField.getWidth() + 2),
					12, 20);
		}

		// Summary lines
		if (index > 0) {
			index = index + 1;
			col = -1;
			row1 = result[(index - 1)].getRow() + 1;
		}
		result[index] = new ReportColumn(
				this.summaryLine1.getText(), true, col, row1 + 1,
				(int) this.summaryLine1.getWidth(), 12, 22,
				ReportColumn.enabled);
		index = index + 1;
		row1 = result[(index - 1)].getRow() + 1;
		result[index] = new ReportColumn(
				this.summaryLine2.getText(), true, -1, row1,
				(int) this.summaryLine2.getWidth(), 12, 22);

		return result;
	}

	@Override
	public final Object getExtra() {

		// Returns the table model only for GenericTable content; any other content type throws.
		if (this.reportContent instanceof GenericTable) {
			return ((GenericTable) this.reportContent).getModel();

		}
		throw new RuntimeException("APRM.gTM dP Unkonwn Type");
	}

	@Override
	public final Object getDetail() {
		// A new chart model is returned on every call.
		return new SummaryPayoutChartModelFX();
	}

	@Override
	public final String getTitle3() {
		return headerLabel.getText();
	}

	@Override
	public final String getLabel() {
		return this.getMessage("title");
	}

	@Override
	public final boolean isVisible2() {
		return true;
	}

	@Override
	public final int getPanelIndex() {
		// Always reports the fixed panel index 22.
		return 22;

	}

	@Override
	public final Window getWindow() {
		// Returns the framework GUI's stage, looked up from the application properties on every
		// call.
		return (Window) ((FrameworkGUI) this.appProperty
				.get("PROP_FRM_AF_GUI")).getStage();

	}

	@Override
	public final Object getValue2() {
		return new SummaryPayoutChartModelFX();
	}

	@Override
	public final Checkable getRecord() {

		// Returns null until the summary has been loaded or when there is no account. Otherwise it
		// bundles the account, its period and interest views and the summary's computed results.
		LoanSummary loanSummary = this.summary;
		if (!loanSummary.loaded) {
			return null;
		}

		LoanReportPanel owner = loanSummary.owner;
		LoanAccount account;
		account = (LoanAccount) owner.getAccount();

		if (account == null) {
			return null;
		}

		return new LoanSnapshot(account, LoanAccountHelper
				.toPeriodView(account), LoanAccountHelper
				.toInterestView(account), loanSummary.monthlyRepayment,
				loanSummary.fortnightlyRepayment, loanSummary.weeklyRepayment,
				loanSummary.repayCountA, loanSummary.repayCountB,
				loanSummary.balanceA, loanSummary.balanceB, loanSummary.balanceC,
				loanSummary.balanceD, loanSummary.endDateMs, loanSummary.rateA,
				loanSummary.rateB, loanSummary.rateC, loanSummary.rateD,
				loanSummary.rateE, loanSummary.interestOnly,
				loanSummary.paymentTypeCopy, loanSummary.interestOnlyYears);
	}

	@Override
	public final String getTitle4() {
		return headerLabel.getText();
	}

	@Override
	public final String[] getColumnNames() {
		// Returns the summary's own array, or null before the summary is loaded.
		LoanSummary loanSummary = this.summary;
		if (!loanSummary.loaded) {
			return null;
		}

		return loanSummary.summaryLines;
	}

	@Override
	public final String getMessage() {
		return this.getMessage("title");
	}

}
