/*
 * Edits a single loan or offset account in a JavaFX form dialog. applyModality builds every row
 * and listener, then loadFromAccount copies an account's values into the controls. isCancelable
 * validates the entries, and saveToAccount writes them back and repairs offset links across
 * allAccounts. offsetAccountMode is the shared switch: loadFromAccount sets it from the account,
 * and updateFormState swaps the opening-balance focus listener and shows either the loan controls
 * or the offset master and percent controls. For a loan account, offsetEdits holds one pending
 * percent edit per linked offset account, and saveToAccount applies these before relinking, while
 * placeholderAccount stands for "no master" and becomes null on save.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.loan.data.account.DaysInYear;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountOffsetPercentEdit;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;

public final class LoanAccountDialog extends OkCancelDialog
  implements DateEditCallback {
  /**
   * Prefix for every message and label lookup in the dialog; each key such as "name" or
   * "dlg.missing.name" is resolved under it.
   */
  private static String unusedKey = "lnn.1";

  /**
   * Hands out the same message prefix used for every lookup here, so callers can resolve the
   * dialog's keys with it.
   */
  @Override
  public final String getTitle5() {
    return unusedKey;
  }
  private static int unusedZero = 0;
  private static int unusedOne = 1;
  /**
   * Chosen by the caller: 0 builds an editable type combo and any other value a fixed type label;
   * loadFromAccount raises penaltyWarningShown only when it is 1.
   */
  private int dialogMode;
  /**
   * Positions in typeLabels and typeStyles, matching typeIndex in loadFromAccount: 0 for a loan, 1
   * for an offset account.
   */
  private static final int TYPE_LOAN = 0;
  private static final int TYPE_OFFSET = 1;
  /**
   * Localized display names for the two account types, ordered loan then offset.
   */
  String[] typeLabels;
  /**
   * Inline CSS for the fixed type label, parallel to typeLabels; the offset entry takes its colour
   * from a user property.
   */
  private String[] typeStyles;
  /**
   * Created only when dialogMode is 0; in other modes it stays null and typeLabel shows the type
   * instead.
   */
  ComboBox typeCombo;
  private Label typeLabel = new FixedWidthLabel(150D);
  private LimitedTextField nameField = new LimitedTextField(30);
  private LimitedTextField accountNumberField = new LimitedTextField(30);
  private LimitedTextField providerField = new LimitedTextField(30);
  private DatePickerField startDatePicker;
  private LimitedTextField loanTermField = new LimitedTextField(6, 10);
  private BorderPane loanTermRow;
  private LimitedTextField openingBalanceField = new LimitedTextField(11);
  /**
   * Start date as last loaded, returned by toDate for the start date picker; null when the account
   * has no start date.
   */
  private Date startDate;
  private Label loanTermLabel = new Label();
  private Label loanTermValueLabel = new Label();
  private Label openingBalanceLabel = new Label();
  private Label startDateLabel = new FixedWidthLabel(180D);
  /**
   * Attached to the opening balance field's focus while a loan account is edited; updateFormState
   * swaps it with offsetDateFocusListener so at most one of the two is attached after each swap.
   */
  private ChangeListener startDateFocusListener;
  /**
   * Focus listener for the opening balance field in offset mode, used in place of
   * startDateFocusListener.
   */
  private ChangeListener offsetDateFocusListener;
  private BorderPane paymentTypeRow;
  private LimitedTextField interestOnlyYearsField = new LimitedTextField(6, 10);
  private Label interestOnlyYearsLabel;
  private Label interestOnlyYearsSuffixLabel;
  private Label paymentTypeLabel;
  private ComboBox paymentTypeCombo;
  private BorderPane daysInYearRow;
  private LimitedTextField daysInYearField = new LimitedTextField(6, 10);
  private Label daysInYearLabel;
  private ComboBox daysInYearCombo;
  private BorderPane interestDaysRow;
  LimitedTextField interestDaysField = new LimitedTextField(4, 3);
  CheckBox autoCorrectCheckBox = new CheckBox();
  private BorderPane autoCorrectRow;
  CheckBox allowPositiveCheckBox = new CheckBox();
  private BorderPane allowPositiveRow;
  private Label allowPositiveLabel;
  private Label allowPositiveRowLabel = new Label();
  /**
   * Interest-days text captured at the end of each load, after the field has been filled.
   */
  String previousInterestDays;
  /**
   * True while the form edits an offset account; it drives updateFormState, startDateLabelText,
   * several validation rules and which branch of saveToAccount runs.
   */
  boolean offsetAccountMode;
  /**
   * Set by loadFromAccount only for dialogMode 1 with a non-offset account that has penalty rates,
   * and cleared on every other load.
   */
  boolean penaltyWarningShown = false;
  private LimitedTextField offsetAccountSummaryField = new LimitedTextField();
  /**
   * The first item is always placeholderAccount, followed by the accounts
   * populateOffsetMasterChoices gets from the filter.
   */
  ComboBox offsetMasterCombo = new ComboBox();
  LimitedTextField offsetPercentField = new LimitedTextField(11);
  private Button manageOffsetsButton = new Button("Manage Linked Offset Account(s)");
  private Label offsetLabel;
  private Label offsetMasterLabel = new Label();
  private Label offsetAccountLabel = new Label();
  private Label offsetPercentLabel = new Label();
  private Label manageOffsetsLabel = new Label();
  private int gridColumns = 7;
  private FormGrid formGrid = new FormGrid();
  /**
   * Taken from AccountStats for the loaded account; when its first entry is non-zero, validation
   * rejects a start date later than it.
   */
  private long[] periodLimits;
  /**
   * Every account known to the caller; it fills the master combo and is walked on save to repair
   * offset links.
   */
  private List allAccounts;
  /**
   * Sentinel shown as the "no master" choice; it is compared by identity and mapped to null when
   * saving.
   */
  LoanAccount placeholderAccount = new LoanAccount("");
  /**
   * One LoanAccountOffsetPercentEdit per offset account linked to the loaded loan account;
   * saveToAccount applies them and relinks the account to exactly this set.
   */
  ArrayList offsetEdits = new ArrayList();
  /**
   * Read from the application properties under PROP_OFSTACFCD; supplies the hint shown with the
   * offset group heading.
   */
  private OffsetCalculator offsetSettings;

  public LoanAccountDialog(AppProperty appProperty, FrameworkGUI frameworkGUI, String titlePrefix, int dialogMode, List allAccounts) {
    super(appProperty, frameworkGUI, titlePrefix + AppProperty.getPrefixedMessage(unusedKey, "title"));
    new Label();
    // Both fields must be set before applyModality, which reads dialogMode to choose the type row
    // and ends by loading a default account.
    this.allAccounts = allAccounts;
    this.dialogMode = dialogMode;
    // gridColumns, 7, is passed here as the grid's vertical gap.
    this.formGrid.setVerticalGap(this.gridColumns);
    applyModality();
  }

  /**
   * Builds every control, row and listener, then loads a fresh default account so all fields start
   * filled. The load has to come last because it writes into the date picker, combos and fields
   * created above.
   */
  private void applyModality() {
    this.offsetSettings = ((OffsetCalculator)this.appProperty.get("PROP_OFSTACFCD"));
    // Starts with no pending offset percent edits; loadFromAccount refills the list for loan
    // accounts.
    this.offsetEdits.clear();
    this.typeLabels = new String[] { AppProperty.getPrefixedMessage(unusedKey, "account.type.loan"), AppProperty.getPrefixedMessage(unusedKey, "account.type.offset") };
    this.typeStyles = new String[] { "-fx-text-fill: blue; -fx-font-weight: bold;", "-fx-text-fill: " + HtmlTextUtils.toRgbString(this.appProperty.getUserProperty("user.offset.account.color")) + "; -fx-font-weight: bold;" };
    // Binding managed to visible makes a hidden control give up its grid space, so switching
    // between loan and offset mode collapses those rows instead of leaving gaps.
    this.offsetMasterCombo.managedProperty().bind(this.offsetMasterCombo.visibleProperty());
    this.offsetMasterLabel.managedProperty().bind(this.offsetMasterLabel.visibleProperty());
    this.offsetAccountLabel.managedProperty().bind(this.offsetAccountLabel.visibleProperty());
    this.offsetAccountSummaryField.managedProperty().bind(this.offsetAccountSummaryField.visibleProperty());
    this.manageOffsetsButton.managedProperty().bind(this.manageOffsetsButton.visibleProperty());
    this.manageOffsetsLabel.managedProperty().bind(this.manageOffsetsLabel.visibleProperty());

    // Auto-correct row: the check box on the left and its explanation text beside it.
    Label autoCorrectValueLabel = new Label(AppProperty.getPrefixedMessage(unusedKey, "auto.correct.balances.value"));
    autoCorrectValueLabel.setAlignment(Pos.CENTER_LEFT);
    this.autoCorrectRow = new BorderPane();
    BorderPane.setMargin(this.autoCorrectCheckBox, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.autoCorrectRow.setLeft(this.autoCorrectCheckBox);this.autoCorrectRow.setCenter(autoCorrectValueLabel);

    this.allowPositiveLabel = new Label(AppProperty.getPrefixedMessage(unusedKey, "allow.positive.balances.value"));
    this.allowPositiveLabel.setAlignment(Pos.CENTER_LEFT);
    this.allowPositiveRow = new BorderPane();
    BorderPane.setMargin(this.allowPositiveCheckBox, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.allowPositiveRow.setLeft(this.allowPositiveCheckBox);this.allowPositiveRow.setCenter(this.allowPositiveLabel);

    // Value label created for loanTermField, shown to the right of the field inside the loan term
    // row.
    this.loanTermValueLabel = ((Label)this.appProperty.createLabel(unusedKey, "loan.term.value", this.loanTermField));
    this.loanTermValueLabel.setAlignment(Pos.CENTER_LEFT);
    this.loanTermRow = new BorderPane();
    BorderPane.setMargin(this.loanTermField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.loanTermRow.setLeft(this.loanTermField);this.loanTermRow.setCenter(this.loanTermValueLabel);

    this.paymentTypeLabel = new Label();
    // Payment types come from LoanAccountHelper; index 0 is the only one that enables the
    // interest-only controls and the only one whose years saveToAccount keeps.
    this.paymentTypeCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(LoanAccountHelper.getPaymentTypes())));
    this.interestOnlyYearsLabel = ((Label)this.appProperty.createLabel(unusedKey, "interest.only.years.value", this.interestOnlyYearsField));
    this.interestOnlyYearsLabel.setAlignment(Pos.CENTER_RIGHT);
    this.interestOnlyYearsSuffixLabel = new Label();
    this.interestOnlyYearsSuffixLabel.setText(AppProperty.getPrefixedMessage(unusedKey, "interest.only.years.value2.txt"));
    this.interestOnlyYearsSuffixLabel.setAlignment(Pos.CENTER_LEFT);
    // The interest-only pane reads label, field, suffix from left to right and sits beside the
    // payment type combo.
    BorderPane interestOnlyPane = new BorderPane();
    interestOnlyPane.setLeft(this.interestOnlyYearsLabel);
    BorderPane.setMargin(this.interestOnlyYearsLabel, new Insets(0.0D, 5.0D, 0.0D, 5.0D));
    BorderPane.setAlignment(this.interestOnlyYearsLabel, Pos.CENTER);
    interestOnlyPane.setCenter(this.interestOnlyYearsField);
    BorderPane.setMargin(this.interestOnlyYearsField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    interestOnlyPane.setRight(this.interestOnlyYearsSuffixLabel);
    BorderPane.setAlignment(this.interestOnlyYearsSuffixLabel, Pos.CENTER);
    this.paymentTypeRow = new BorderPane();
    this.paymentTypeRow.setLeft(this.paymentTypeCombo);
    BorderPane.setMargin(this.paymentTypeCombo, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.paymentTypeRow.setCenter(interestOnlyPane);
    // Interest-only controls start disabled; updateInterestOnlyEnabled turns them on when payment
    // type 0 is selected.
    this.interestOnlyYearsField.setDisable(true);
    this.interestOnlyYearsLabel.setDisable(true);
    this.interestOnlyYearsSuffixLabel.setDisable(true);
    this.paymentTypeCombo.setOnAction(new RecalculateHandler(this));

    // Five day-count options with keys days.option.0 to days.option.4. Their positions are the day
    // type indexes stored in DaysInYear, and index 4 is the one that takes a typed value.
    String[] dayOptions = { AppProperty.getPrefixedMessage(unusedKey, "days.option." + "0"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "1"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "2"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "3"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "4") };
    this.daysInYearCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(dayOptions)));
    this.daysInYearLabel = ((Label)this.appProperty.createLabel(unusedKey, "days.in.year.value", this.daysInYearCombo));
    this.daysInYearLabel.setAlignment(Pos.CENTER_LEFT);
    BorderPane daysValuePane = new BorderPane();
    daysValuePane.setLeft(this.daysInYearField);
    BorderPane.setMargin(this.daysInYearField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    daysValuePane.setCenter(this.daysInYearLabel);
    this.daysInYearRow = new BorderPane();
    this.daysInYearRow.setLeft(this.daysInYearCombo);
    BorderPane.setMargin(this.daysInYearCombo, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.daysInYearRow.setCenter(daysValuePane);
    // The custom day value starts disabled; updateDaysInYearEnabled enables it only for index 4.
    this.daysInYearField.setDisable(true);
    this.daysInYearLabel.setDisable(true);
    this.daysInYearCombo.setOnAction(new RefreshHandler2(this));

    Label interestDaysValueLabel = new Label(AppProperty.getPrefixedMessage(unusedKey, "interest.days.value"));
    interestDaysValueLabel.setAlignment(Pos.CENTER_LEFT);
    this.interestDaysRow = new BorderPane();
    this.interestDaysRow.setLeft(this.interestDaysField);
    BorderPane.setMargin(this.interestDaysField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.interestDaysRow.setCenter(interestDaysValueLabel);
    // Watches focus changes on the interest days field through a handler that holds this dialog.
    this.interestDaysField.focusedProperty().addListener(new DaysPriorChangeListener(this));
    this.manageOffsetsButton.setOnAction(new PenaltyOffsetHandler(this));

    // The percent field and the two year fields get blur listeners here. The two opening-balance
    // listeners are only created, because updateFormState attaches whichever fits the current
    // mode.
    this.offsetPercentField.focusedProperty().addListener(createDateOnBlurListener());
    this.loanTermField.focusedProperty().addListener(createNumberOnBlurListener());
    this.interestOnlyYearsField.focusedProperty().addListener(createNumberOnBlurListener());
    this.startDateFocusListener = createNegativeNumberOnBlurListener();
    this.offsetDateFocusListener = createNumberOnBlurListener();
    this.autoCorrectCheckBox.setOnAction(new AutoCorrectBalanceHandler(this));
    this.allowPositiveCheckBox.setOnAction(new PositiveBalanceHandler(this));

    // Rows are added top to bottom in four groups: account details, interest, offset and editing
    // options.
    addLocalizedRow(this.formGrid, unusedKey, "account.group", false);
    // Mode 0 lets the user pick the type; other modes show it read-only in typeLabel with a
    // coloured style.
    if (this.dialogMode == 0) {
      this.typeCombo = new ComboBox();
      this.typeCombo.getItems().add(this.typeLabels[0]);
      this.typeCombo.getItems().add(this.typeLabels[1]);
      this.typeCombo.setOnAction(new AccountTypeHandler(this));
      addRow(this.formGrid, unusedKey, "account.type", this.typeCombo, Priority.NEVER);
    }
    else {
      this.formGrid.addRow(new Label(AppProperty.getPrefixedMessage(unusedKey, "account.type.txt")), this.typeLabel);
    }
    addRow(this.formGrid, unusedKey, "name", this.nameField);
    addRow(this.formGrid, unusedKey, "account.number", this.accountNumberField);
    addRow(this.formGrid, unusedKey, "provider", this.providerField);
    this.startDateLabel.setAlignment(Pos.CENTER_RIGHT);
    // The picker calls back into this dialog through DateEditCallback, where toDate answers with
    // startDate.
    this.startDatePicker = new DatePickerField(this.appProperty, this);
    // Binding the picker width to the opening balance field keeps the two value columns the same
    // width.
    this.startDatePicker.prefWidthProperty().bind(this.openingBalanceField.widthProperty());
    addRow(this.startDateLabel, this.formGrid, unusedKey, "start.date", this.startDatePicker, Priority.NEVER);
    this.loanTermLabel = ((Label)this.appProperty.createLabel(unusedKey, "loan.term", this.loanTermField));
    this.formGrid.addRow(this.loanTermLabel, this.loanTermRow, Priority.NEVER);
    addRow(this.openingBalanceLabel, this.formGrid, unusedKey, "opening.balance", this.openingBalanceField, Priority.NEVER);

    addLocalizedRow(this.formGrid, unusedKey, "interest.group", this.appProperty.flagFor(new boolean[] { true, true, false }));
    this.formGrid.addRow((Label)this.appProperty.createLabel(unusedKey, "payment.type", this.paymentTypeCombo), this.paymentTypeRow, Priority.NEVER);
    this.formGrid.addRow((Label)this.appProperty.createLabel(unusedKey, "days.in.year", this.daysInYearCombo), this.daysInYearRow, Priority.NEVER);
    this.formGrid.addRow((Label)this.appProperty.createLabel(unusedKey, "interest.days", this.interestDaysField), this.interestDaysRow, Priority.NEVER);
    // The offset group heading carries the hint from offsetSettings.
    addLocalizedRow(this.formGrid, unusedKey, "offset.group", this.offsetSettings.getOffsetHint(), this.appProperty.flagFor(new boolean[] { true, true, false }));
    addRow(this.offsetAccountLabel, this.formGrid, unusedKey, "offset.account", this.offsetAccountSummaryField);
    // The linked-offsets summary is display only: it cannot be edited, Tab skips it and it is
    // greyed, so links are changed through the manage button.
    this.offsetAccountSummaryField.setEditable(false);
    this.offsetAccountSummaryField.setFocusTraversable(false);
    this.offsetAccountSummaryField.setStyle("-fx-base:LIGHTGRAY;");
    // The master combo follows the name field's width.
    this.offsetMasterCombo.prefWidthProperty().bind(this.nameField.widthProperty());
    addRow(this.offsetMasterLabel, this.formGrid, unusedKey, "offset.master.account", this.offsetMasterCombo);
    addRow(this.offsetPercentLabel, this.formGrid, unusedKey, "offset.percent", this.offsetPercentField, Priority.NEVER);
    addRow(this.manageOffsetsLabel, this.formGrid, unusedKey, "manage.linked.offsets", this.manageOffsetsButton, Priority.NEVER);

    addLocalizedRow(this.formGrid, unusedKey, "editing.group", this.appProperty.flagFor(new boolean[] { true, true, false }));
    this.formGrid.addRow((Label)this.appProperty.createLabel(unusedKey, "auto.correct.balances", this.autoCorrectCheckBox), this.autoCorrectRow, Priority.NEVER);
    addRow(this.allowPositiveRowLabel, this.formGrid, unusedKey, "allow.positive.balances", this.allowPositiveRow, Priority.NEVER);

    setContent3(this.formGrid);

    // Fills every control from a newly created default account and applies the layout for its mode
    // through updateFormState.
    loadFromAccount(LoanAccountHelper.createLoanAccount(this.appProperty));
  }

  /**
   * Creates a new value label and row for the loan term field, with the field on the left and the
   * label in the centre.
   */
  private void buildLoanTermRow()
  {
    this.loanTermValueLabel = ((Label)this.appProperty.createLabel(unusedKey, "loan.term.value", this.loanTermField));
    this.loanTermValueLabel.setAlignment(Pos.CENTER_LEFT);
    this.loanTermRow = new BorderPane();
    BorderPane.setMargin(this.loanTermField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.loanTermRow.setLeft(this.loanTermField);this.loanTermRow.setCenter(this.loanTermValueLabel);
  }

  /**
   * Creates the interest days row: the field on the left and its explanation text in the centre.
   */
  private void buildInterestDaysRow()
  {
    Label valueLabel = new Label(AppProperty.getPrefixedMessage(unusedKey, "interest.days.value"));
    valueLabel.setAlignment(Pos.CENTER_LEFT);
    this.interestDaysRow = new BorderPane();
    this.interestDaysRow.setLeft(this.interestDaysField);
    BorderPane.setMargin(this.interestDaysField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.interestDaysRow.setCenter(valueLabel);
  }

  /**
   * Creates the auto-correct row: the check box on the left and its explanation text in the
   * centre.
   */
  private void buildAutoCorrectRow()
  {
    Label valueLabel = new Label(AppProperty.getPrefixedMessage(unusedKey, "auto.correct.balances.value"));
    valueLabel.setAlignment(Pos.CENTER_LEFT);
    this.autoCorrectRow = new BorderPane();
    BorderPane.setMargin(this.autoCorrectCheckBox, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.autoCorrectRow.setLeft(this.autoCorrectCheckBox);this.autoCorrectRow.setCenter(valueLabel);
  }

  /**
   * Creates the positive-balance row and its text label, which updateFormState disables in offset
   * mode.
   */
  private void buildAllowPositiveRow()
  {
    this.allowPositiveLabel = new Label(AppProperty.getPrefixedMessage(unusedKey, "allow.positive.balances.value"));
    this.allowPositiveLabel.setAlignment(Pos.CENTER_LEFT);
    this.allowPositiveRow = new BorderPane();
    BorderPane.setMargin(this.allowPositiveCheckBox, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.allowPositiveRow.setLeft(this.allowPositiveCheckBox);this.allowPositiveRow.setCenter(this.allowPositiveLabel);
  }

  /**
   * Creates the payment type combo and the interest-only pane beside it, with the interest-only
   * controls disabled until the payment type allows them.
   */
  private void buildInterestOnlyRow()
  {
    this.paymentTypeLabel = new Label();
    this.paymentTypeCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(LoanAccountHelper.getPaymentTypes())));
    this.interestOnlyYearsLabel = ((Label)this.appProperty.createLabel(unusedKey, "interest.only.years.value", this.interestOnlyYearsField));
    this.interestOnlyYearsLabel.setAlignment(Pos.CENTER_RIGHT);
    this.interestOnlyYearsSuffixLabel = new Label();
    this.interestOnlyYearsSuffixLabel.setText(AppProperty.getPrefixedMessage(unusedKey, "interest.only.years.value2.txt"));
    this.interestOnlyYearsSuffixLabel.setAlignment(Pos.CENTER_LEFT);
    BorderPane interestOnlyPane = new BorderPane();
    interestOnlyPane.setLeft(this.interestOnlyYearsLabel);
    BorderPane.setMargin(this.interestOnlyYearsLabel, new Insets(0.0D, 5.0D, 0.0D, 5.0D));
    BorderPane.setAlignment(this.interestOnlyYearsLabel, Pos.CENTER);
    interestOnlyPane.setCenter(this.interestOnlyYearsField);
    BorderPane.setMargin(this.interestOnlyYearsField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    interestOnlyPane.setRight(this.interestOnlyYearsSuffixLabel);
    BorderPane.setAlignment(this.interestOnlyYearsSuffixLabel, Pos.CENTER);
    this.paymentTypeRow = new BorderPane();
    this.paymentTypeRow.setLeft(this.paymentTypeCombo);
    BorderPane.setMargin(this.paymentTypeCombo, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.paymentTypeRow.setCenter(interestOnlyPane);
    this.interestOnlyYearsField.setDisable(true);
    this.interestOnlyYearsLabel.setDisable(true);
    this.interestOnlyYearsSuffixLabel.setDisable(true);
    this.paymentTypeCombo.setOnAction(new RecalculateHandler(this));
  }

  /**
   * Interest-only years are editable only for payment type 0; any other index, including -1 when
   * nothing is selected, disables the field and both of its labels.
   */
  final void updateInterestOnlyEnabled()
  {
    boolean disabled = this.paymentTypeCombo.getSelectionModel().getSelectedIndex() != 0;
    this.interestOnlyYearsField.setDisable(disabled);
    this.interestOnlyYearsLabel.setDisable(disabled);
    this.interestOnlyYearsSuffixLabel.setDisable(disabled);
  }

  /**
   * Creates the days-in-year combo with its five localized options and the custom value pane
   * beside it, with the custom value disabled.
   */
  private void buildDaysInYearRow()
  {
    String[] dayOptions = { AppProperty.getPrefixedMessage(unusedKey, "days.option." + "0"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "1"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "2"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "3"), AppProperty.getPrefixedMessage(unusedKey, "days.option." + "4") };
    this.daysInYearCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(dayOptions)));
    this.daysInYearLabel = ((Label)this.appProperty.createLabel(unusedKey, "days.in.year.value", this.daysInYearCombo));
    this.daysInYearLabel.setAlignment(Pos.CENTER_LEFT);
    BorderPane daysValuePane = new BorderPane();
    daysValuePane.setLeft(this.daysInYearField);
    BorderPane.setMargin(this.daysInYearField, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    daysValuePane.setCenter(this.daysInYearLabel);
    this.daysInYearRow = new BorderPane();
    this.daysInYearRow.setLeft(this.daysInYearCombo);
    BorderPane.setMargin(this.daysInYearCombo, new Insets(0.0D, 5.0D, 0.0D, 0.0D));
    this.daysInYearRow.setCenter(daysValuePane);
    this.daysInYearField.setDisable(true);
    this.daysInYearLabel.setDisable(true);
    this.daysInYearCombo.setOnAction(new RefreshHandler2(this));
  }

  /**
   * The custom day value is editable only when the fifth option, index 4, is selected; other
   * indexes and -1 disable it.
   */
  final void updateDaysInYearEnabled()
  {
    boolean disabled = this.daysInYearCombo.getSelectionModel().getSelectedIndex() != 4;
    this.daysInYearField.setDisable(disabled);
    this.daysInYearLabel.setDisable(disabled);
  }

  /**
   * Refills the master choices from scratch: placeholderAccount first, so there is always a "no
   * master" entry, then the array RegistrationController.filterAccounts returns for allAccounts
   * and the account being edited. It must run before a master is selected, because the items are
   * cleared first.
   */
  private void populateOffsetMasterChoices(LoanAccount account) {
    this.offsetMasterCombo.getItems().clear();
    this.offsetMasterCombo.getItems().add(this.placeholderAccount);
    this.offsetMasterCombo.getItems().addAll(FXCollections.observableArrayList(Arrays.asList(RegistrationController.filterAccounts(this.allAccounts, account))));
  }

  /**
   * Detaches both opening-balance focus listeners, then attaches the one for the current mode.
   * JavaFX ignores removal of a listener that is not attached, so repeated calls never stack
   * listeners.
   */
  private void updateDateListeners() {
    this.openingBalanceField.focusedProperty().removeListener(this.startDateFocusListener);
    this.openingBalanceField.focusedProperty().removeListener(this.offsetDateFocusListener);
    if (this.offsetAccountMode) {
      this.openingBalanceField.focusedProperty().addListener(this.offsetDateFocusListener);
    }
    else
      this.openingBalanceField.focusedProperty().addListener(this.startDateFocusListener);
  }

  /**
   * Answers the date callback: the loaded startDate for the start date picker, and null for any
   * other source, including null. startDate changes only in loadFromAccount, so it does not follow
   * later edits in the picker.
   */
  @Override
  public final Date toDate(Object source)
  {
    if (source == null) {
      return null;
    }
    if (source == this.startDatePicker) {
      return this.startDate;
    }
    return null;
  }

  /**
   * Brings listeners and layout in line with offsetAccountMode. Offset mode clears and disables
   * the loan term, forces the opening balance to 0.00, shows the master combo with an editable
   * percent, hides the linked-offsets summary and manage button, and disables the positive-balance
   * and payment controls. Loan mode reverses these steps but leaves the loan term text as it is,
   * and it does not re-enable the interest-only fields.
   */
  final void updateFormState()
  {
    // The same listener swap as updateDateListeners, so a focus change on the opening balance
    // field runs only the listener for the current mode.
    this.openingBalanceField.focusedProperty().removeListener(this.startDateFocusListener);
    this.openingBalanceField.focusedProperty().removeListener(this.offsetDateFocusListener);
    if (this.offsetAccountMode)
      this.openingBalanceField.focusedProperty().addListener(this.offsetDateFocusListener);
    else {
      this.openingBalanceField.focusedProperty().addListener(this.startDateFocusListener);
    }
    if (this.offsetAccountMode) {
      this.loanTermField.setDisable(true);
      this.loanTermLabel.setDisable(true);
      this.loanTermValueLabel.setDisable(true);
      this.loanTermField.setText("");
      this.openingBalanceField.setDisable(true);
      this.openingBalanceLabel.setDisable(true);
      // An offset account always shows a zero opening balance here; validation skips the
      // required-balance check in offset mode, and the text still has to parse.
      this.openingBalanceField.setText("0.00");
      this.startDateLabel.setText(startDateLabelText());
      this.offsetMasterCombo.setDisable(false);
      this.offsetMasterCombo.setVisible(true);
      this.offsetMasterLabel.setDisable(false);
      this.offsetMasterLabel.setVisible(true);
      // In offset mode the percent belongs to the edited account, so the field becomes editable
      // and white.
      this.offsetPercentField.setEditable(true);
      this.offsetPercentField.setFocusTraversable(true);
      this.offsetPercentField.setStyle("-fx-base:WHITE");
      this.offsetAccountLabel.setDisable(true);
      this.offsetAccountLabel.setVisible(false);
      this.offsetAccountSummaryField.setVisible(false);
      this.manageOffsetsButton.setDisable(true);
      this.manageOffsetsButton.setVisible(false);
      this.manageOffsetsLabel.setVisible(false);
      this.allowPositiveCheckBox.setDisable(true);
      this.allowPositiveRowLabel.setDisable(true);
      this.allowPositiveLabel.setDisable(true);

      this.paymentTypeLabel.setDisable(true);
      this.paymentTypeCombo.setDisable(true);
      this.interestOnlyYearsField.setDisable(true);
      this.interestOnlyYearsLabel.setDisable(true);
      this.interestOnlyYearsSuffixLabel.setDisable(true);
    }
    else {
      this.loanTermField.setDisable(false);
      this.loanTermLabel.setDisable(false);
      this.loanTermValueLabel.setDisable(false);
      this.openingBalanceField.setDisable(false);
      this.openingBalanceLabel.setDisable(false);
      this.startDateLabel.setText(startDateLabelText());
      this.offsetMasterCombo.setDisable(true);
      this.offsetMasterCombo.setVisible(false);
      this.offsetMasterLabel.setDisable(true);
      this.offsetMasterLabel.setVisible(false);
      // In loan mode the percent field is read-only and only displays the single linked offset's
      // percent set by resetOffsetPercent.
      this.offsetPercentField.setEditable(false);
      this.offsetPercentField.setFocusTraversable(false);
      this.offsetPercentField.setStyle("-fx-base:LIGHTGRAY");
      this.offsetAccountSummaryField.setVisible(true);
      this.offsetAccountLabel.setDisable(false);
      this.offsetAccountLabel.setVisible(true);
      this.manageOffsetsButton.setDisable(false);
      this.manageOffsetsButton.setVisible(true);
      this.manageOffsetsLabel.setVisible(true);
      this.allowPositiveCheckBox.setDisable(false);
      this.allowPositiveRowLabel.setDisable(false);
      this.allowPositiveLabel.setDisable(false);

      this.paymentTypeLabel.setDisable(false);
      this.paymentTypeCombo.setDisable(false);
    }
    sizeToScene();
  }

  /**
   * Summarises the linked offsets from offsetEdits rather than from the account. None gives "No
   * Offset Accounts Linked", one gives that account's name (empty if the entry is null), and three
   * give "3 Offset Accounts Linked".
   */
  final void updateOffsetSummary()
  {
    String summary = "";
    int count = this.offsetEdits.size();
    if (count == 0) {
      summary = "No Offset Accounts Linked";
    }
    else if (count == 1) {
      if (this.offsetEdits.get(0) != null)
        summary = ((LoanAccountOffsetPercentEdit)this.offsetEdits.get(0)).getName();
    }
    else if (count > 1) {
      summary = count + " Offset Accounts Linked";
    }
    this.offsetAccountSummaryField.setText(summary);
  }

  /**
   * Sets the percent field for the account being loaded. A null or placeholder account blanks it
   * read-only, a non-offset account defers to resetOffsetPercent, and an offset account makes it
   * editable and shows its allowed percent, or blanks it if formatting throws.
   */
  private void updateOffsetPercent(LoanAccount account) {
    if ((account == null) || (account == this.placeholderAccount)) {
      this.offsetPercentField.setText("");
      this.offsetPercentField.setEditable(false);
      this.offsetPercentField.setFocusTraversable(false);
      this.offsetPercentField.setStyle("-fx-base:LIGHTGRAY");
    } else {
      if (!account.isOffsetAccount()) {
        resetOffsetPercent();
        return;
      }
      this.offsetPercentField.setEditable(true);
      this.offsetPercentField.setFocusTraversable(true);
      this.offsetPercentField.setStyle("-fx-base:WHITE;");
      if ((account == null) || (account == this.placeholderAccount)) {
        this.offsetPercentField.setText(AppProperty.getPercentFormat().format(1.0D));
      }
      else
        try {
          this.offsetPercentField.setText(AppProperty.getPercentFormat().format(account.getOffsetPercentAllowed()));
        } catch (Exception e) {
          this.offsetPercentField.setText("");
        }
    }
  }

  /**
   * Makes the percent field read-only and shows a value only when exactly one offset is linked:
   * that edit's percent. With zero or several links, or if formatting fails, the field is blank.
   */
  final void resetOffsetPercent()
  {
    this.offsetPercentField.setEditable(false);
    this.offsetPercentField.setFocusTraversable(false);
    this.offsetPercentField.setStyle("-fx-base:LIGHTGRAY");
    int count = this.offsetEdits.size();
    if (count == 1)
      try {
        this.offsetPercentField.setText(AppProperty.getPercentFormat().format(((LoanAccountOffsetPercentEdit)this.offsetEdits.get(0)).getOffsetPercent()));
      }
      catch (Exception e) {
        this.offsetPercentField.setText("");
      }
    else
      this.offsetPercentField.setText("");
  }

  /**
   * Switches controls between the offset and loan layouts from offsetAccountMode with the same
   * show, hide and enable steps as updateFormState, but without swapping the opening-balance focus
   * listener.
   */
  private void updateOffsetControls()
  {
    if (this.offsetAccountMode) {
      this.loanTermField.setDisable(true);
      this.loanTermLabel.setDisable(true);
      this.loanTermValueLabel.setDisable(true);
      this.loanTermField.setText("");
      this.openingBalanceField.setDisable(true);
      this.openingBalanceLabel.setDisable(true);
      this.openingBalanceField.setText("0.00");
      this.startDateLabel.setText(startDateLabelText());
      this.offsetMasterCombo.setDisable(false);
      this.offsetMasterCombo.setVisible(true);
      this.offsetMasterLabel.setDisable(false);
      this.offsetMasterLabel.setVisible(true);
      this.offsetPercentField.setEditable(true);
      this.offsetPercentField.setFocusTraversable(true);
      this.offsetPercentField.setStyle("-fx-base:WHITE");
      this.offsetAccountLabel.setDisable(true);
      this.offsetAccountLabel.setVisible(false);
      this.offsetAccountSummaryField.setVisible(false);
      this.manageOffsetsButton.setDisable(true);
      this.manageOffsetsButton.setVisible(false);
      this.manageOffsetsLabel.setVisible(false);
      this.allowPositiveCheckBox.setDisable(true);
      this.allowPositiveRowLabel.setDisable(true);
      this.allowPositiveLabel.setDisable(true);

      this.paymentTypeLabel.setDisable(true);
      this.paymentTypeCombo.setDisable(true);
      this.interestOnlyYearsField.setDisable(true);
      this.interestOnlyYearsLabel.setDisable(true);
      this.interestOnlyYearsSuffixLabel.setDisable(true);
    }
    else {
      this.loanTermField.setDisable(false);
      this.loanTermLabel.setDisable(false);
      this.loanTermValueLabel.setDisable(false);
      this.openingBalanceField.setDisable(false);
      this.openingBalanceLabel.setDisable(false);
      this.startDateLabel.setText(startDateLabelText());
      this.offsetMasterCombo.setDisable(true);
      this.offsetMasterCombo.setVisible(false);
      this.offsetMasterLabel.setDisable(true);
      this.offsetMasterLabel.setVisible(false);
      this.offsetPercentField.setEditable(false);
      this.offsetPercentField.setFocusTraversable(false);
      this.offsetPercentField.setStyle("-fx-base:LIGHTGRAY");
      this.offsetAccountSummaryField.setVisible(true);
      this.offsetAccountLabel.setDisable(false);
      this.offsetAccountLabel.setVisible(true);
      this.manageOffsetsButton.setDisable(false);
      this.manageOffsetsButton.setVisible(true);
      this.manageOffsetsLabel.setVisible(true);
      this.allowPositiveCheckBox.setDisable(false);
      this.allowPositiveRowLabel.setDisable(false);
      this.allowPositiveLabel.setDisable(false);

      this.paymentTypeLabel.setDisable(false);
      this.paymentTypeCombo.setDisable(false);
    }
    sizeToScene();
  }

  /**
   * The start date row label and the start-date validation messages both use this text, so they
   * name the date the same way for the current mode.
   */
  private final String startDateLabelText()
  {
    if (this.offsetAccountMode) {
      return AppProperty.getPrefixedMessage(unusedKey, "start.date.offset.txt");
    }
    return AppProperty.getPrefixedMessage(unusedKey, "start.date.txt");
  }

  /**
   * Creates a default account and fills it from the form. If validation fails, saveToAccount
   * writes nothing and the caller gets back the helper's defaults, not null.
   */
  public final LoanAccount buildLayout()
  {
    LoanAccount account = LoanAccountHelper.createLoanAccount(this.appProperty);

    saveToAccount(account);

    return account;
  }

  /**
   * Writes the form into the given account only after isCancelable passes; on failure the account
   * is untouched and the user has already seen the message. Both branches also edit other
   * accounts' links, so a save can change accounts besides the one passed in.
   */
  public final void saveToAccount(LoanAccount account)
  {
    if (isCancelable())
    {
      int dayType = this.daysInYearCombo.getSelectionModel().getSelectedIndex();
      DaysInYear daysInYear;
      // Only index 4 carries a typed value, parsed with the app number format and passed through
      // roundNumber. If parsing throws, validation runs again with its result ignored, and 0.0 is
      // stored.
      if (dayType == 4) {
        double dayValue = 0.0D;
        try {
          dayValue = AppProperty.getNumberFormat().parse(this.daysInYearField.getText()).doubleValue();
        }
        catch (Exception e) {
          isCancelable();
        }
        daysInYear = new DaysInYear(dayType, AppProperty.roundNumber(dayValue));
      }
      else {
        daysInYear = new DaysInYear(dayType);
      }
      try
      {
        // Text fields are stored as typed. Empty numeric fields become 0.0, and a missing start
        // date becomes 0, which loadFromAccount reads back as no date.
        account.setName(this.nameField.getText());
        account.setAccountNumber(this.accountNumberField.getText());
        account.setLenderName(this.providerField.getText());
        account.setStartDateMs(this.startDatePicker.getDate() == null ? 0L : this.startDatePicker.getDate().getTime());
        account.setLoanTerm("".equals(this.loanTermField.getText()) ? 0.0D : AppProperty.parseNumber(this.loanTermField.getText()));
        account.setOpeningBalance("".equals(this.openingBalanceField.getText()) ? 0.0D : AppProperty.parseNumber(this.openingBalanceField.getText()));
        account.setPaymentType(this.paymentTypeCombo.getSelectionModel().getSelectedIndex());
        // Interest-only years are kept only for payment type 0; for any other type they are stored
        // as zero.
        if (this.paymentTypeCombo.getSelectionModel().getSelectedIndex() == 0) {
          account.setInterestOnlyYears("".equals(this.interestOnlyYearsField.getText()) ? 0.0D : AppProperty.parseNumber(this.interestOnlyYearsField.getText()));
        }
        else
          account.setInterestOnlyYears(0.0D);
        account.setDaysInYear(daysInYear);

        // Validation has already checked this is a non-negative integer. If parseInt still throws,
        // the catch below runs isCancelable again and the setters above keep their values.
        account.setDefaultInterestDays(Integer.parseInt(this.interestDaysField.getText()));

        account.setAutoCorrectBalanceFlag(this.autoCorrectCheckBox.isSelected());
        account.setAllowPositiveBalanceFlag(this.allowPositiveCheckBox.isSelected());

        account.setOffsetAccountFlag(this.offsetAccountMode);

        // Offset branch: resolves the chosen master, stores the allowed percent, moves the
        // account's link from any old master to the new one, then sweeps every account for links
        // that no longer fit.
        if (this.offsetAccountMode) {
          // The placeholder entry means "no master" and is turned into null before any link is
          // made.
          LoanAccount master = (LoanAccount)this.offsetMasterCombo.getSelectionModel().getSelectedItem();
          if (master == this.placeholderAccount) {
            master = null;
          }
          // An empty percent is stored as 1.0, the same value the loan branch always stores.
          account.setOffsetPercentAllowed("".equals(this.offsetPercentField.getText()) ? 1.0D : AppProperty.getPercentFormat().parse(this.offsetPercentField.getText()).doubleValue());

          // The old master is read and unlinked before setOffsetMasterAccount overwrites the
          // reference, or it would keep this account in its linked list. Example: moving from
          // master A to master B unlinks the account from A here and links it to B just below.
          if ((account.isOffsetAccount()) && (account.hasOffsetMasterAccount())) {
            account.getOffsetMasterAccount().unlinkOffsetAccount(account);
          }

          account.setOffsetMasterAccount(master);
          account.setOffsetAccount(null);

          if (master != null) {
            master.linkOffsetAccount(account);
          }

          // Drop links that no longer fit the offset structure across all accounts
          Iterator accountIterator = this.allAccounts.iterator();
          // For each account, this drops linked entries that are no longer offset accounts, clears
          // a master that is itself an offset account, and removes the saved account from every
          // account except its chosen master. With no master chosen, every account that still
          // links it is unlinked.
          while (accountIterator.hasNext()) {
            LoanAccount other = (LoanAccount)accountIterator.next();
            if (other.hasOffsetAccount()) {
              // Walks a copy of the linked list so that unlinking during the walk does not alter
              // the list being iterated.
              Iterator linkedIterator = new ArrayList(other.getOffsetAccountList().getList()).iterator();
              while (linkedIterator.hasNext()) {
                LoanAccount linked = (LoanAccount)linkedIterator.next();
                if (!linked.isOffsetAccount()) {
                  other.unlinkOffsetAccount(linked);
                }
              }
            }
            if (other.hasOffsetMasterAccount()) {
              LoanAccount otherMaster = other.getOffsetMasterAccount();
              if (otherMaster.isOffsetAccount()) {
                other.setOffsetMasterAccount(null);
              }
            }
            // account has already been dereferenced above, so the test reduces to: this other
            // account links the saved one and is not the chosen master.
            if ((account != null) && (other.isLinkedToOffsetAccount(account)) && (
              (master == null) ||
              ((master != null) && (other != master)))) {
              other.unlinkOffsetAccount(account);
            }
          }
        }
        else {
          // A loan account has no master and a percent of 1.0; its links are rebuilt from
          // offsetEdits.
          account.setOffsetPercentAllowed(1.0D);
          account.setOffsetMasterAccount(null);
          ArrayList editedAccounts = new ArrayList();
          Iterator editIterator = this.offsetEdits.iterator();
          while (editIterator.hasNext()) {
            LoanAccountOffsetPercentEdit edit = (LoanAccountOffsetPercentEdit)editIterator.next();

            // Each pending percent is written to its linked account before the link set is
            // rebuilt.
            edit.applyOffsetPercent();

            editedAccounts.add(edit.getLoanAccount());
          }

          // Copies the current links so unlinking below does not change the list being walked.
          // Links missing from the edits are dropped and edits not yet linked are added, so links
          // {X, Y} with edits {Y, Z} end as {Y, Z}.
          ArrayList currentLinks = new ArrayList();
          currentLinks.addAll(account.getOffsetAccountList().getList());

          for (Iterator linkIterator = currentLinks.iterator(); linkIterator.hasNext(); ) {
            LoanAccount linked = (LoanAccount)linkIterator.next();
            if (!editedAccounts.contains(linked)) {
              account.unlinkOffsetAccount(linked);
            }
          }

          for (Iterator editedIterator = editedAccounts.iterator(); editedIterator.hasNext(); ) {
            LoanAccount edited = (LoanAccount)editedIterator.next();
            if (!account.getOffsetAccountList().getList().contains(edited)) {
              account.linkOffsetAccount(edited);
            }
          }
        }
      } catch (ParseException e) {
        // A parse failure stops the save where it happens. Setters already called keep their
        // values, and validation runs again.
        isCancelable();
      }
      catch (NumberFormatException e) {
        isCancelable();
      }
    }
  }

  /**
   * Copies an account into every control; a null account changes nothing. Fields are filled first,
   * then the mode flag and type display, then the master choices and percent, and updateFormState
   * runs last so visibility and listeners match the loaded mode.
   */
  public final void loadFromAccount(LoanAccount account)
  {
    if (account != null) {
      // The warning flag is raised only when an existing loan account (mode 1) already has penalty
      // rates.
      if ((this.dialogMode == 1) && (!account.isOffsetAccount()) && (LoanAccountHelper.hasPenaltyRates(account)))
        this.penaltyWarningShown = true;
      else {
        this.penaltyWarningShown = false;
      }
      // Only loan accounts rebuild offsetEdits, with one edit per linked offset account; loading
      // an offset account leaves the list as it was.
      if (!account.isOffsetAccount()) {
        this.offsetEdits.clear();
        Iterator iterator = account.getOffsetAccountList().getList().iterator();
        while (iterator.hasNext()) {
          LoanAccount linked = (LoanAccount)iterator.next();
          this.offsetEdits.add(new LoanAccountOffsetPercentEdit(linked));
        }
      }
      this.nameField.setText(account.getName());
      this.accountNumberField.setText(account.getAccountNumber());
      this.providerField.setText(account.getLenderName());
      // Kept for validation, which compares the entered start date against the first entry.
      this.periodLimits = AccountStats.getPeriodDateRange(account);
      // 0 ms is the saved form of "no start date", so the picker is cleared; a failure while
      // building the date also clears it.
      if (account.getStartDateMs() == 0L) {
        this.startDate = null;
        this.startDatePicker.setValue(null);
      } else {
        try {
          this.startDate = new Date(account.getStartDateMs());
          this.startDatePicker.setDate(new Date(account.getStartDateMs()));
        } catch (Exception e) {
          this.startDate = null;
          this.startDatePicker.setValue(null);
        }
      }

      this.autoCorrectCheckBox.setSelected(account.getAutoCorrectBalanceFlag());
      this.allowPositiveCheckBox.setSelected(account.getAllowPositiveBalanceFlag());
      // A zero term is shown blank, and saveToAccount turns a blank field back into 0.0, so the
      // value round-trips.
      if (account.getLoanTerm() == 0.0D) {
        this.loanTermField.setText("");
      } else {
        try {
          this.loanTermField.setText(AppProperty.formatNumber(account.getLoanTerm()));
        }
        catch (Exception e) {
          this.loanTermField.setText("");
        }
      }
      try {
        this.openingBalanceField.setText(AppProperty.formatNumber(account.getOpeningBalance()));
      }
      catch (Exception e) {
        this.openingBalanceField.setText("");
      }

      try
      {
        // Falls back to the first payment type if selecting the stored index throws.
        this.paymentTypeCombo.getSelectionModel().select(account.getPaymentType());
      }
      catch (Exception e)
      {
        this.paymentTypeCombo.getSelectionModel().select(0);
      }

      // Years are shown only for payment type 0 with a non-zero value; otherwise the field is
      // blank.
      if ((this.paymentTypeCombo.getSelectionModel().getSelectedIndex() == 0) && (!AppProperty.isZero(account.getInterestOnlyYears())))
        this.interestOnlyYearsField.setText(AppProperty.formatNumber(account.getInterestOnlyYears()));
      else {
        this.interestOnlyYearsField.setText("");
      }

      // Must follow the payment selection so that the interest-only controls match it.
      updateInterestOnlyEnabled();
      DaysInYear daysInYear = account.getDaysInYear();
      // An account without a day-count setting shows the first option and a blank custom value.
      if (daysInYear == null) {
        this.daysInYearCombo.getSelectionModel().select(0);
        this.daysInYearField.setText("");
      }
      else {
        this.daysInYearCombo.getSelectionModel().select(daysInYear.getDayType());
        if (daysInYear.getDayType() == 4)
          try {
            this.daysInYearField.setText(AppProperty.formatNumber(daysInYear.getDayValue()));
          }
          catch (Exception e) {
            this.daysInYearField.setText("");
          }
        else {
          this.daysInYearField.setText("");
        }
      }
      // Must follow the day-count selection so that the custom value field is enabled only for
      // index 4.
      updateDaysInYearEnabled();
      try {
        this.interestDaysField.setText(String.valueOf(account.getDefaultInterestDays()));
      }
      catch (Exception e) {
        this.interestDaysField.setText("");
      }

      // Snapshot of the interest days text exactly as loaded.
      this.previousInterestDays = this.interestDaysField.getText();

      this.offsetAccountMode = account.getOffsetAccountFlag();
      // typeIndex picks the label and style: 1 for an offset account, 0 for a loan.
      int typeIndex = this.offsetAccountMode ? 1 : 0;
      if (this.dialogMode == 0) {
        this.typeCombo.getSelectionModel().select(this.typeLabels[typeIndex]);
      }
      else {
        this.typeLabel.setText(this.typeLabels[typeIndex]);
        this.typeLabel.setStyle(this.typeStyles[typeIndex]);
      }
      // Must come before selecting the master because the combo items are rebuilt there. An offset
      // account selects its master or the placeholder, while a loan account always selects the
      // placeholder and refreshes the summary from offsetEdits.
      populateOffsetMasterChoices(account);
      if (account.getOffsetAccountFlag()) {
        this.offsetAccountSummaryField.setText("");
        this.offsetMasterCombo.getSelectionModel().select(account.getOffsetMasterAccount() == null ? this.placeholderAccount : account.getOffsetMasterAccount());
        updateOffsetPercent(account);
      }
      else {
        this.offsetMasterCombo.getSelectionModel().select(this.placeholderAccount);
        updateOffsetSummary();
        updateOffsetPercent(account);
      }

      updateFormState();
    }
  }

  /**
   * Validates the form in a fixed order and stops at the first problem: it shows a localized
   * message, moves focus to the offending control and returns false. It returns true only when
   * every check passes, and saveToAccount writes nothing unless it does.
   */
  @Override
  protected final boolean isCancelable()
  {
    Date enteredDate = null;
    double loanTerm = 0.0D;

    // Only the exact empty string counts as missing, so a name of spaces passes.
    if (this.nameField.getText().equals("")) {
      UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.name"), AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.name.title"), 1);

      this.nameField.requestFocus();
      return false;
    }if (this.startDatePicker.getDate() == null) {
      UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(unusedKey, "dlg.missing.start.date", new String[] { startDateLabelText() }), this.appProperty.formatLocalized(unusedKey, "dlg.missing.start.date.title", new String[] { startDateLabelText() }), 1);

      this.startDatePicker.requestFocus();
      return false;
    }

    // The date is read again inside a try; if getDate throws, the invalid-date message names the
    // expected pattern when one is configured.
    if (this.startDatePicker.getDate() != null)
      try {
        enteredDate = this.startDatePicker.getDate();
      } catch (Exception e) {
        UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(unusedKey, "dlg.invalid.start.date", new String[] { startDateLabelText(), AppProperty.getDateFormatPattern() == null ? "" : new StringBuilder("(").append(AppProperty.getDateFormatPattern()).append(")").toString() }), this.appProperty.formatLocalized(unusedKey, "dlg.invalid.start.date.title", new String[] { startDateLabelText() }), 1);

        this.startDatePicker.requestFocus();
        return false;
      }
    // When the account has period dates and the first is non-zero, the start may not be later:
    // with periodLimits[0] at 1000 ms, a start at 1500 ms is refused and one at 1000 ms is
    // accepted.
    if ((this.periodLimits != null) && (this.periodLimits[0] != 0L) & (enteredDate != null) && (enteredDate.getTime() > this.periodLimits[0])) {
      UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(unusedKey, "dlg.greater.start.period.date", new String[] { startDateLabelText(), AppProperty.getDateFormat().format(new Date(this.periodLimits[0])) }), this.appProperty.formatLocalized(unusedKey, "dlg.greater.start.period.date.title", new String[] { startDateLabelText() }), 1);

      this.startDatePicker.requestFocus();
      return false;
    }

    // The loan term is optional, but when given it must parse and exceed 0.0001, so 0, negatives
    // and 0.00005 fail while 0.5 passes. loanTerm stays 0 when the field is empty, which later
    // turns off the interest-only upper bound.
    if (!"".equals(this.loanTermField.getText())) {
      try {
        loanTerm = AppProperty.parseNumber(this.loanTermField.getText());

        if (loanTerm <= 1.0E-04D) { UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.negative.loan.term"), AppProperty.getPrefixedMessage(unusedKey, "dlg.negative.loan.term.title"), 1);

          this.loanTermField.requestFocus();
          return false;
        }
      } catch (ParseException e) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.loan.term"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.loan.term.title"), 1);

        this.loanTermField.requestFocus();
        return false;
      }
    }
    // The opening balance is required only for loan accounts; in offset mode updateFormState has
    // already written 0.00.
    if ((!this.offsetAccountMode) && (this.openingBalanceField.getText().equals(""))) {
      UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.open.bal"), AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.open.bal.title"), 1);

      this.openingBalanceField.requestFocus();
      return false;
    }

    if (!"".equals(this.openingBalanceField.getText())) {
      try {
        double openingBalance = AppProperty.getNumberFormat().parse(this.openingBalanceField.getText()).doubleValue();

        // For loan accounts the balance must not be positive: -250000 and 0 pass, 100 fails.
        // Offset mode only checks that the text parses.
        if ((!this.offsetAccountMode) && (openingBalance > 0.0D)) {
          UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.positive.open.bal"), AppProperty.getPrefixedMessage(unusedKey, "dlg.positive.open.bal.title"), 1);

          this.openingBalanceField.requestFocus();
          return false;
        }
      } catch (ParseException e) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.open.bal"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.open.bal.title"), 1);

        this.openingBalanceField.requestFocus();
        return false;
      }
    }
    // For the custom day count the value must be present, must parse and must not be negative;
    // zero passes.
    if (this.daysInYearCombo.getSelectionModel().getSelectedIndex() == 4)
    {
      if ("".equals(this.daysInYearField.getText())) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.day.value"), AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.day.value.title"), 1);

        this.daysInYearField.requestFocus();
        return false;
      }try
      {
        double dayValue = AppProperty.getNumberFormat().parse(this.daysInYearField.getText()).doubleValue();
        if (dayValue < 0.0D) {
          UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.day.value"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.day.value.title"), 1);

          this.daysInYearField.requestFocus();
          return false;
        }
      } catch (ParseException e) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.day.value"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.day.value.title"), 1);

        this.daysInYearField.requestFocus();
        return false;
      }
    }

    // Checked only for payment type 0 with text present. The years must not be negative and, when
    // a term is set, must be below it: with a term of 30, 29.5 passes and 30 fails, and with no
    // term only the sign is checked.
    if ((this.paymentTypeCombo.getSelectionModel().getSelectedIndex() == 0) && (!"".equals(this.interestOnlyYearsField.getText())))
    {
      try
      {
        double interestOnlyYears = AppProperty.getNumberFormat().parse(this.interestOnlyYearsField.getText()).doubleValue();
        if (AppProperty.isNegative(interestOnlyYears)) {
          UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(unusedKey, "dlg.invalid.int.only.years.value", new String[] { AppProperty.formatNumber(0.0D), AppProperty.formatNumber(loanTerm) }), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.int.only.years.value.title"), 1);

          this.interestOnlyYearsField.requestFocus();
          return false;
        }if ((loanTerm > 0.0D) && (interestOnlyYears >= loanTerm)) {
          UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(unusedKey, "dlg.invalid.range.int.only.years.value", new String[] { AppProperty.formatNumber(loanTerm) }), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.range.int.only.years.value.title"), 1);

          this.interestOnlyYearsField.requestFocus();
          return false;
        }
      } catch (ParseException e) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.int.only.years.value"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.int.only.years.value.title"), 1);

        this.interestOnlyYearsField.requestFocus();
        return false;
      }
    }
    // Interest days are required and must parse as a non-negative whole number: "0" passes, while
    // "2.5" and "-1" fail.
    if ("".equals(this.interestDaysField.getText())) {
      UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.interest.days"), AppProperty.getPrefixedMessage(unusedKey, "dlg.missing.interest.days.title"), 1);

      this.interestDaysField.requestFocus();
      return false;
    }try {
      int interestDays = Integer.parseInt(this.interestDaysField.getText());
      if (interestDays < 0) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.interest.days"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.interest.days.title"), 1);

        this.interestDaysField.requestFocus();
        return false;
      }
    } catch (NumberFormatException e) {
      UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.interest.days"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.interest.days.title"), 1);

      this.interestDaysField.requestFocus();
      return false;
    }

    LoanAccount selectedMaster;

    // In offset mode a chosen master with penalty rates is refused. The placeholder skips the
    // check, and selectedMaster is assigned only when offsetAccountMode is true.
    if ((this.offsetAccountMode) && ((selectedMaster = (LoanAccount)this.offsetMasterCombo.getSelectionModel().getSelectedItem()) != this.placeholderAccount) && (LoanAccountHelper.hasPenaltyRates(selectedMaster)))
    {
      UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.penalty.offset.select.master"), AppProperty.getPrefixedMessage(unusedKey, "dlg.penalty.offset.select.master.title"), 1);

      this.offsetMasterCombo.requestFocus();
      return false;
    }

    // Checked in both modes whenever text is present: the parsed value must lie between 0 and 1
    // inclusive, so a value parsing to 1.2 or -0.1 is refused.
    if (!this.offsetPercentField.getText().equals("")) {
      try {
        double offsetPercent = AppProperty.getPercentFormat().parse(this.offsetPercentField.getText()).doubleValue();

        if ((offsetPercent < 0.0D) || (offsetPercent > 1.0D)) {
          UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.discount"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.discount.title"), 1);

          this.offsetPercentField.requestFocus();
          return false;
        }
      } catch (ParseException e) {
        UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.discount"), AppProperty.getPrefixedMessage(unusedKey, "dlg.invalid.discount.title"), 1);

        this.offsetPercentField.requestFocus();
        return false;
      }
    }
    return true;
  }
}
