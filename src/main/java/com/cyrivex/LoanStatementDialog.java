/*
 * Dialog for entering or editing one loan statement: start date, end date, year and opening
 * balance. The constructor builds the form, then may preload a statement, either a blank one for
 * an account with no statements or one continuing from a previous statement. loadStatement pushes
 * statement values into the controls and then calls updateOpeningBalance, which may lock the
 * balance field. isCancelable validates every field in a fixed order, and fillStatement and
 * createStatement copy values back only after it passes. Helper listeners and handlers in the
 * package share openingBalField, account and suppressPrompt.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import javafx.scene.layout.Priority;

/**
 * As a DateEditCallback, toDate gives the start picker the stored minDate and gives the end picker
 * the chosen start date.
 */
public final class LoanStatementDialog extends OkCancelDialog implements DateEditCallback {
    private static String bundleKey = "lnn.3";
    @Override public final String getTitle5() { return "lnn.3"; }
    /**
     * Only mode 0 counts as new; any other value, including MODE_EDIT, is treated as editing.
     */
    private static int MODE_NEW = 0;
    private static int MODE_EDIT = 1;

    /**
     * Passes no previous statement, so only the empty-account branch of the main constructor can
     * preload values.
     */
    public LoanStatementDialog(final AppProperty appProperty, final FrameworkGUI frameworkGUI, final String title, final long[] transactionDateRange, final LoanAccount account, final int mode) {
        this(appProperty, frameworkGUI, title, transactionDateRange, null, account, mode);
    }

    public LoanStatementDialog(final AppProperty appProperty, final FrameworkGUI frameworkGUI, final String title, final long[] transactionDateRange, final LoanStatement loanPeriod, final LoanAccount account, final int mode) {
        super(appProperty, frameworkGUI, title + AppProperty.getPrefixedMessage(bundleKey, "title"));
        this.account = account;
        this.transactionDateRange = transactionDateRange;
        this.previousStatement = loanPeriod;
        if (mode == MODE_NEW) { this.isNew = true; } else { this.isNew = false; }
        initLayout();
        // With no statements yet, a fresh LoanStatement is loaded so the fields reflect an empty
        // statement; if a previous statement is also given, the next block loads over it.
        if (account != null && account.getNumOfStatements() == 0) { statement = new LoanStatement(); loadStatement(statement); }
        if (loanPeriod != null) {
            // the new statement starts one day (86400000 ms) after the previous one ends
            statement = new LoanStatement();
            // Only the start date and opening balance are set here, and the opening balance is the
            // previous closing balance; for example, a previous end of 1,000,000,000 ms gives a
            // start of 1,086,400,000 ms.
            statement.setStartDateMs(loanPeriod.getEndDateMs() + 86400000L); statement.setOpeningBalance(loanPeriod.getClosingBalance());
            loadStatement(statement);
        }
    }
    private DatePickerField startDateField, endDateField;
    private LimitedTextField yearField = new LimitedTextField(11, 4);
    /**
     * Package-private so that OpeningBalanceFocusListener and DisabledBalanceClickHandler can
     * read, rewrite and test its editability.
     */
    LimitedTextField openingBalField = new LimitedTextField(11);
    /**
     * Reference date handed out by toDate: the day after the previous statement ends, or else the
     * account's start date.
     */
    private Date minDate;
    private FormGrid formGrid = new FormGrid();
    /**
     * Element 0 is a date the statement must start on or before, and element 1 is a date it must
     * end on or after; a zero or a null array skips that check.
     */
    private long[] transactionDateRange;
    LoanAccount account;
    private LoanStatement previousStatement;
    private LoanStatement statement;
    private boolean isNew;
    /**
     * The statement most recently loaded; it is skipped in the auto-correction search and handed
     * to the overlap check in isCancelable.
     */
    private Period currentPeriod;

    /**
     * Builds the pickers, wires their listeners, picks the blur listener for the balance field,
     * sets minDate and adds the four rows in display order.
     */
    private void initLayout() {
        this.startDateField = new DatePickerField(this.appProperty, this); this.endDateField = new DatePickerField(this.appProperty, this);
        // Both pickers follow the balance field's width so the form's columns line up.
        this.startDateField.prefWidthProperty().bind(openingBalField.widthProperty()); this.endDateField.prefWidthProperty().bind(openingBalField.widthProperty());
        this.startDateField.valueProperty().addListener(new StartDateChangeListener(this)); this.endDateField.valueProperty().addListener(new EndDateChangeListener(this));
        this.startDateField.focusedProperty().addListener(new StartDateFocusListener(this)); this.endDateField.focusedProperty().addListener(new EndDateFocusListener(this));
        // The plain number listener is used when LoanAccountHelper.isNotOffset is false, when
        // there is no account, or when positive balances are allowed; only the remaining case gets
        // the negative-number listener.
        if (!LoanAccountHelper.isNotOffset(account) || account == null || account.isAllowPositiveBalanceFlag()) {
            openingBalField.focusedProperty().addListener(createNumberOnBlurListener());
        } else { openingBalField.focusedProperty().addListener(createNegativeNumberOnBlurListener()); }
        this.minDate = null;
        // Example: a previous statement ending at 500,000,000 ms gives a minDate of 586,400,000
        // ms.
        if (this.previousStatement != null) { this.minDate = new Date(this.previousStatement.getEndDateMs() + 86400000L); }
        else { this.minDate = new Date(this.account.getStartDateMs()); }
        // A second focus listener on the same field raises the positive-balance prompt; a click
        // handler explains why the field is read-only.
        openingBalField.focusedProperty().addListener(new OpeningBalanceFocusListener(this));
        openingBalField.setOnMouseClicked(new DisabledBalanceClickHandler(this));
        addRow(this.formGrid, "lnn.3", "start.date", startDateField, Priority.NEVER);
        addRow(this.formGrid, "lnn.3", "end.date", endDateField, Priority.NEVER);
        addRow(this.formGrid, "lnn.3", "year", yearField, Priority.NEVER);
        addRow(this.formGrid, "lnn.3", "open.bal", openingBalField, Priority.NEVER);
        setContent3(this.formGrid);
    }
    /**
     * Returns minDate for the start picker, and the start date, or minDate when none is chosen,
     * for the end picker; any other object, including null, gives null.
     */
    @Override public final Date toDate(final Object obj) {
        if (obj == null) { return null; }
        if (obj == this.startDateField) { return this.minDate; }
        else if (obj == this.endDateField) {
            if (this.startDateField.getDate() != null) { try { return this.startDateField.getDate();
            } catch (final Exception exception) { return this.minDate; } }
            return this.minDate;
        } else { return null; }
    }
    /**
     * Fills the year from the end date only when editing, when the year is still blank and when an
     * end date exists; otherwise it returns without change.
     */
    public final void updateYear() {
        if (this.isNew) { return; }
        if (!yearField.getText().equals("") || this.endDateField.getValue() == null) { return; }
        try {
            final Date localDate = endDateField.getDate(); final String s = DateUtil.format3(localDate, "yyyy");
            // parseInt confirms the formatted text is numeric before it is written, and any
            // failure is swallowed so the year stays blank.
            Integer.parseInt(s); yearField.setText(s);
        } catch (final Exception exception) {}
    }
    /**
     * Decides whether the opening balance comes from an adjoining statement. Without a usable
     * start date it returns and leaves the field as it is.
     */
    final void updateOpeningBalance() {
        boolean success = true; Date startDate = null;
        if (this.startDateField.getDate() == null) { success = false; }
        else { try { startDate = this.startDateField.getDate(); } catch (final Exception exception) { success = false; } }
        if (!success) { return; }
        // with auto-correction the opening balance is taken from the statement ending the day before
        if (account != null && account.getAutoCorrectBalanceFlag()) {
            for (final LoanStatement period : (List<LoanStatement>) this.account.getPeriodList()) {
                // The match needs exact millisecond equality: for a start of S ms, only a
                // statement ending at S − 86,400,000 ms qualifies, and the statement being edited
                // is excluded.
                if (period != currentPeriod && period.getEndDateMs() == startDate.getTime() - 86400000L) {
                    openingBalField.setEditable(false); openingBalField.setFocusTraversable(false); openingBalField.setStyle("-fx-base:LIGHTGRAY");
                    try { openingBalField.setText(AppProperty.getNumberFormat().format(period.getClosingBalance()));
                    } catch (final Exception exception) { openingBalField.setText(""); }
                    // The first match wins; the field stays locked and gray until a later call
                    // finds no match.
                    return;
                }
            }
        }
        // Reached with no auto-correction or no adjoining statement; the field becomes editable
        // again.
        openingBalField.setEditable(true); openingBalField.setFocusTraversable(true);
    }
    /**
     * Set once the positive-balance prompt has been shown, so that later blur events skip it;
     * loadStatement resets it.
     */
    boolean suppressPrompt = false;
    /**
     * Returns a new statement, left with its initial values when validation fails.
     */
    public final LoanStatement createStatement() { final LoanStatement loanPeriod = new LoanStatement(); fillStatement(loanPeriod); return loanPeriod; }
    /**
     * Runs the full validation first; on failure the messages have already been shown and the
     * statement is left untouched.
     */
    public final void fillStatement(final LoanStatement loanPeriod) {
        if (!isCancelable()) { return; }
        try { loanPeriod.setStartDateMs(this.startDateField.getDate().getTime()); loanPeriod.setEndDateMs(this.endDateField.getDate().getTime()); loanPeriod.setYear(Integer.parseInt(yearField.getText())); loanPeriod.setOpeningBalance(AppProperty.getNumberFormat().parse(openingBalField.getText()).doubleValue());
        } catch (final ParseException parseException) { isCancelable(); return; }
    }
    /**
     * Copies a statement into the controls, treating 0 ms dates and a 0 year as empty. A null
     * statement leaves the controls as they are but still clears currentPeriod.
     */
    public final void loadStatement(final LoanStatement loanPeriod) {
        this.suppressPrompt = false;
        this.currentPeriod = loanPeriod;
        if (loanPeriod != null) {
            if (loanPeriod.getStartDateMs() == 0L) { startDateField.setDate(null);
            } if (loanPeriod.getStartDateMs() != 0L) { try { startDateField.setDate(new Date(loanPeriod.getStartDateMs())); } catch (final Exception exception) { startDateField.setDate(null); } }
            if (loanPeriod.getEndDateMs() == 0L) { endDateField.setDate(null); } else { try { endDateField.setDate(new Date(loanPeriod.getEndDateMs())); } catch (final Exception exception1) { endDateField.setDate(null); } }
            if (loanPeriod.getYear() == 0) { yearField.setText(""); } else { yearField.setText(new Integer(loanPeriod.getYear()).toString()); }
            try { openingBalField.setText(AppProperty.getNumberFormat().format(loanPeriod.getOpeningBalance()));
            } catch (final Exception exception2) { openingBalField.setText(""); }
        }
        // Runs after the start date is set, so the lock decision uses the loaded start date.
        updateOpeningBalance();
    }
    /**
     * Checks start date, account start, end date, end after start, transaction range, overlap,
     * year and opening balance, in that order. The first failure shows a message from bundleKey,
     * focuses the field at fault and returns false.
     */
    @Override protected final boolean isCancelable() {
        if (this.startDateField.getDate() == null) {
            UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.start.date"), AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.start.date.title"), 1);
            this.startDateField.requestFocus(); return false; }
        Date startDate;
        try { startDate = this.startDateField.getDate();
        } catch (final Exception exception) { UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(bundleKey, "dlg.invalid.start.date", new String[] {(AppProperty.getDateFormatPattern() == null ? "" : "(" + AppProperty.getDateFormatPattern() + ")")}), AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.start.date.title"), 1); this.startDateField.requestFocus(); return false; }
        // The start may not precede the account's start date; an account start of 0 disables this
        // check.
        if (account != null && account.getStartDateMs() != 0 && startDate != null && startDate.before(new Date(account.getStartDateMs()))) { UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(bundleKey, "dlg.greater.start.account.date", new String [] { AppProperty.getDateFormat().format(new Date(account.getStartDateMs()))}), AppProperty.getPrefixedMessage(bundleKey, "dlg.greater.start.account.date.title"), 1); this.startDateField.requestFocus(); return false; }
        if (this.endDateField.getDate() == null) {
            UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.end.date"), AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.end.date.title"), 1);
            this.endDateField.requestFocus(); return false; }
        Date endDate;
        try { endDate = this.endDateField.getDate(); } catch (final Exception exception) { UpdateChecker.showMessage(this.appProperty, this, this.appProperty.formatLocalized(bundleKey, "dlg.invalid.end.date", new String[] {(AppProperty.getDateFormatPattern() == null ? "" : "(" + AppProperty.getDateFormatPattern() + ")")}), AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.end.date.title"), 1); this.endDateField.requestFocus(); return false; }
        // before() is strict, so an end date equal to the start date passes.
        if (endDate.before(startDate)) { UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.greater.end.date"), AppProperty.getPrefixedMessage(bundleKey, "dlg.greater.end.date.title"), 1); this.endDateField.requestFocus(); return false; }
        if (transactionDateRange != null) {
            // Example: with transactions from T0 to T1, a start later than T0 or an end earlier
            // than T1 is refused, so the statement must cover the whole transaction range.
            if (transactionDateRange[0] != 0 && startDate.getTime() > transactionDateRange[0]) { UpdateChecker.showMessage(appProperty, this, appProperty.formatLocalized(bundleKey, "dlg.greater.start.tran.date", new String[] {AppProperty.getDateFormat().format(new Date(transactionDateRange[0]))}), AppProperty.getPrefixedMessage(bundleKey, "dlg.greater.start.tran.date.title"), 1); this.startDateField.requestFocus(); return false; }
            if (transactionDateRange[1] != 0 && endDate.getTime() < transactionDateRange[1]) { UpdateChecker.showMessage(appProperty, this, appProperty.formatLocalized(bundleKey, "dlg.greater.end.tran.date", new String[] {AppProperty.getDateFormat().format(new Date(transactionDateRange[1]))}), AppProperty.getPrefixedMessage(bundleKey, "dlg.greater.end.tran.date.title"), 1); this.endDateField.requestFocus(); return false; } }
        // The current statement is passed with the account's period list so
        // AccountStats.isPeriodRangeFree can judge the new range against the other statements.
        if (!AccountStats.isPeriodRangeFree(startDate.getTime(), endDate.getTime(), this.currentPeriod, account.getPeriodList())) { UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.duplicate.date.range"), AppProperty.getPrefixedMessage(bundleKey, "dlg.duplicate.date.range.title"), 1); this.startDateField.requestFocus(); return false; }
        if (yearField.getText().equals("")) { UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.year"), AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.year.title"), 1); this.yearField.requestFocus(); return false; }
        try { Integer.parseInt(yearField.getText());
        } catch (final NumberFormatException numberFormatException) { UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.year"), AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.year.title"), 1); this.yearField.requestFocus(); return false; }
        if (openingBalField.getText().equals("")) { UpdateChecker.showMessage(this.appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.open.bal"), AppProperty.getPrefixedMessage(bundleKey, "dlg.missing.open.bal.title"), 1); openingBalField.requestFocus(); return false; }
        // Uses the same NumberFormat as fillStatement, so text that passes here also parses there.
        try { AppProperty.getNumberFormat().parse(openingBalField.getText()).doubleValue();
        } catch (final ParseException parseException) { UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.open.bal"), AppProperty.getPrefixedMessage(bundleKey, "dlg.invalid.open.bal.title"), 1); openingBalField.requestFocus(); return false; }
        return true;
    }
}
