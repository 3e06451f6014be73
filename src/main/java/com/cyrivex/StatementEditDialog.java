/*
 * Modal dialog for entering or editing a bank statement's start date, end date, year and opening
 * balance. The constructor builds the four form rows. When given a previous statement, it preloads
 * a follow-on statement that starts one day after the previous end and opens with the previous
 * closing balance. loadStatement copies a statement into the fields and fillStatement copies them
 * back, both scaling the balance by a sign factor taken from the account. isCancelable validates
 * the fields before any store, and toDate gives the date pickers their default dates.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;

import java.text.ParseException;
import java.util.Date;

import javafx.scene.layout.Priority;

/**
 * Entry dialog for a bank statement.
 */
public final class StatementEditDialog extends OkCancelDialog
    implements DateEditCallback {
  /**
   * Resource bundle prefix for the title, labels and most messages of this dialog.
   */
  private static String bundleKey = "bank.15";

  private DatePickerField startDateField;
  private DatePickerField endDateField;
  private LimitedTextField yearField = new LimitedTextField(5, 4);
  private LimitedTextField openingBalanceField = new LimitedTextField();
  /**
   * Default date offered by the start picker: one day after the previous statement's end, or the
   * start of today when there is no previous statement.
   */
  private Date startDate;
  private Account account;
  /**
   * Set from OptionsEditor.getBalanceSign for the account; it keeps its default of 0.0 when the
   * account is null.
   */
  private double currencyMultiplier;
  /**
   * Statement this one follows, or null; it drives both the default start date and the preloaded
   * values.
   */
  private Statement previousStatement;

  private FormGrid layout = new FormGrid();

  /**
   * Constructor with entry mode.
   * 
   * @param builder
   *          AppProperty, the application properties
   * @param frameWork
   *          FrameworkGUI, the parent frame
   * @param entryMode
   *          String, the title qualifier
   * @param account
   *          Account, the account
   */
  public StatementEditDialog(AppProperty builder,
      FrameworkGUI frameWork, String entryMode, Account account) {
    // Delegates with no previous statement, so only the date defaults are filled in.
    this(builder, frameWork, entryMode, null, account);
  }

  /**
   * Constructor with entry mode.
   * 
   * @param builder
   *          AppProperty, the application properties
   * @param frameWork
   *          FrameworkGUI, the parent frame
   * @param entryMode
   *          String, the title qualifier
   * @param previousStatement
   *          Statement, the previous statement
   * @param account
   *          Account, the account
   */
  public StatementEditDialog(AppProperty builder,
      FrameworkGUI frameWork, String entryMode,
      Statement previousStatement, Account account) {
    // The title is the entry mode text followed directly by the localized dialog title.
    super(builder, frameWork, entryMode
        + AppProperty.getPrefixedMessage(bundleKey, "title"));

    this.previousStatement = previousStatement;
    if (account != null) {
      this.currencyMultiplier = OptionsEditor.getBalanceSign(
          builder, account);
    }

    // applyModality creates the date pickers, so it must run before loadStatement below, which
    // writes into them.
    this.modal = true;
    this.applyModality();
    if (previousStatement != null) {      
      Statement statement = new Statement();
      // 86400000 ms is one day, so a previous end of 1000 ms gives a start of 86401000 ms and a
      // balance carried over unchanged.
      statement.setStartDateMs(previousStatement.getEndDateMs() + 86400000L);
      statement.setOpeningBalance(previousStatement.getClosingBalance());
      loadStatement(statement);
    }
  }

  @Override
  public final String getTitle5() {
    return bundleKey;
  }

  /**
   * Creates both date pickers with this dialog as their date callback and lays out the labelled
   * rows in the order start, end, year, balance. It also sets the default start date used by
   * toDate.
   */
  private void applyModality() {
    startDateField = new DatePickerField(appProperty, this);
    endDateField = new DatePickerField(appProperty, this);
    // Both pickers track the balance field's width so the form's input column lines up.
    startDateField.prefWidthProperty().bind(openingBalanceField.widthProperty());
    endDateField.prefWidthProperty().bind(openingBalanceField.widthProperty());
    openingBalanceField.focusedProperty().addListener(createNumberOnBlurListener());
    this.startDate = null;
    if (previousStatement != null) {
      this.startDate = new Date(previousStatement.getEndDateMs()
          + 86400000L);
    } else {
      // Without a previous statement, the current time goes through startOfDay and then
      // roundTripDay to give the default.
      startDate = new Date(
          DateUtil.roundTripDay(DateUtil.startOfDay(System
              .currentTimeMillis())));
    }
    layout.addRow(AppProperty.getPrefixedMessage(bundleKey, "start.date.txt"),
        startDateField, Priority.NEVER);
    layout.addRow(AppProperty.getPrefixedMessage(bundleKey, "end.date.txt"),
        endDateField, Priority.NEVER);
    layout.addRow(AppProperty.getPrefixedMessage(bundleKey, "year.txt"), yearField,
        Priority.NEVER);
    layout.addRow(AppProperty.getPrefixedMessage(bundleKey, "open.bal.txt"),
        openingBalanceField, Priority.NEVER);
    super.setContent3(layout);
  }

  /**
   *Host access to the date field default value.
   * 
   * @param fieldId Object the date field id
   * @return Date, the field default
   */
  @Override
  public final Date toDate(Object fieldId) {
    // Pickers are matched by identity. The start picker defaults to startDate. The end picker
    // defaults to whatever the start picker holds, falling back to startDate when it is empty, so
    // a new end date opens at the chosen start. Unknown ids and null get null.
    if (fieldId == null) {
      return null;
    }
    if (fieldId == startDateField) {
      return startDate;
    }
    if (fieldId == endDateField) {
      if (startDateField.getDate() != null) {
        // Any exception while reading the start picker falls back to the default start date.
        try {
          return startDateField.getDate();
        } catch (Exception edt) {
          // fall back to the default start date
        }
      }
      return startDate;
    }
    return null;
  }

  /**
   * Build a statement from the entries.
   * 
   * @return Statement, the statement
   */
  public Statement buildLayout() {
    // Returns a new statement filled from the fields; if validation fails, fillStatement stores
    // nothing and the statement keeps its default values.
    Statement statement = new Statement();
    fillStatement(statement);
    return statement;
  }

  /**
   * Store the entries into a statement.
   * 
   * @param statement
   *          Statement, the statement
   */
  public void fillStatement(Statement statement) {
    // Validation runs again here, so calling this with bad fields shows a message and leaves the
    // statement untouched.
    if (! this.isCancelable()) {
      return;
    }
    
    // Fields are stored in order. If parsing the balance fails, the dates and year are already
    // set. The balance is multiplied by currencyMultiplier: with a factor of -1, a text of 250 is
    // stored as -250.0.
    try {
      statement.setStartDateMs(startDateField.getDate().getTime());
      statement.setEndDateMs(endDateField.getDate().getTime());
      statement.setYear(
          Integer.parseInt(yearField.getText()));
      statement.setOpeningBalance(
          AppProperty.getNumberFormat().parse(
              openingBalanceField.getText()).doubleValue()
                  * currencyMultiplier);
    } catch (ParseException ode) {
      if (! this.isCancelable()) {
        return;
      }
    }
  }

  /**
   * Load data from a statement.
   * 
   * @param statement
   *          Statement, the statement
   */
  public void loadStatement(Statement statement) {
    // A null statement leaves every field as it is.
    if (statement == null) {
      return;
    }
    // A zero time means no date and clears the picker; a failure while setting the date clears it
    // too.
    if (statement.getStartDateMs() == 0) {
      startDateField.setDate(null);
    } else {
      try {
        startDateField.setDate(new Date(
            statement.getStartDateMs()));
      } catch (Exception exod) {
        startDateField.setDate(null);
      }
    }
    if (statement.getEndDateMs() == 0) {
      endDateField.setDate(null);
    } else {
      try {
        endDateField.setDate(new Date(
            statement.getEndDateMs()));
      } catch (Exception exod) {
        endDateField.setDate(null);
      }
    }
    // A year of 0 shows as empty, so validation will ask for a year.
    if (statement.getYear() == 0) {
      yearField.setText("");
    } else {
      yearField.setText(new Integer(statement.getYear()).toString());
    }
    try {
      // Shows the balance times the sign factor: -120.5 with a factor of -1 displays as 120.5 in
      // the app number format. Any formatting failure leaves the field blank.
      openingBalanceField.setText(
          AppProperty.getNumberFormat().format(
              statement.getOpeningBalance() * currencyMultiplier));
    } catch (Exception nfe) {
      openingBalanceField.setText("");
    }
  }

  /**
   * Validate the entries.
   */
  @Override
  protected final boolean isCancelable() {
    // Checks the fields in form order and stops at the first problem. The start date must be
    // present and readable, and so must the end date. The end must not be before the start. The
    // year must be non-empty and an int, and the balance non-empty and parseable. Each failure
    // shows a message and focuses that field; true means every check passed.
    if (startDateField.getDate() == null) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.start.date"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.missing.start.date.title"),
          1);
      startDateField.requestFocus();
      return false;
    }
    Date startDate = null;
    // If reading the date throws, the message includes the app's date format pattern in
    // parentheses when one is set.
    try {
      startDate = startDateField.getDate();
    } catch (Exception edt) {
      UpdateChecker.showMessage(appProperty, this,
          appProperty.formatLocalized(bundleKey, "dlg.invalid.start.date",
              new String[] { AppProperty.getDateFormatPattern() == null ? "" : 
                "(" + AppProperty.getDateFormatPattern() + ")" }), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.invalid.start.date.title"),
          1);
      startDateField.requestFocus();
      return false;
    }
    if (endDateField.getDate() == null) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.end.date"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.missing.end.date.title"),
          1);
      endDateField.requestFocus();
      return false;
    }
    Date date = null;
    try {
      date = endDateField.getDate();
    } catch (Exception edt) {
      UpdateChecker.showMessage(appProperty, this,
          appProperty.formatLocalized("bank.15", "dlg.invalid.end.date",
              new String[] { AppProperty.getDateFormatPattern() == null ? ""
                  : "(" + AppProperty.getDateFormatPattern() + ")" }), AppProperty
              .getPrefixedMessage("bank.15", "dlg.invalid.end.date.title"),
          1);
      endDateField.requestFocus();
      return false;
    }
    // An end equal to the start passes; only an end strictly earlier is refused, for example start
    // day 10 and end day 9.
    if (date.before(startDate)) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.greater.end.date"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.greater.end.date.title"),
          1);
      endDateField.requestFocus();
      return false;
    }
    if (yearField.getText().equals("")) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.year"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.missing.year.title"),
          1);
      yearField.requestFocus();
      return false;
    }
    // Any text Integer.parseInt accepts passes, so a leading minus sign is allowed.
    try {
      Integer.parseInt(yearField.getText());
    } catch (NumberFormatException nfe) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.year"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.invalid.year.title"),
          1);
      yearField.requestFocus();
      return false;
    }
    if (openingBalanceField.getText().equals("")) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.open.bal"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.missing.open.bal.title"),
          1);
      openingBalanceField.requestFocus();
      return false;
    }
    // The parsed value is discarded; this only checks that the app number format can read the
    // text, and NumberFormat.parse reads from the start of the text without requiring all of it to
    // be consumed.
    try {
      AppProperty.getNumberFormat()
          .parse(openingBalanceField.getText()).doubleValue();
    } catch (ParseException ode) {
      UpdateChecker.showMessage(appProperty, this,
          AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.open.bal"), AppProperty
              .getPrefixedMessage(bundleKey, "dlg.invalid.open.bal.title"),
          1);
      openingBalanceField.requestFocus();
      return false;
    }
    return true;
  }
}
