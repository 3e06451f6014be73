package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.lnn.gui.chart.jfreechart.SummaryPayoutChartModelFX;

import java.text.ParseException;
import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.text.TextFlow;
import javafx.stage.Window;

/**
 * PayoffPanel is the "Be Debt Free Sooner" panel. It displays a summary loan
 * payout plan and provides controls to specify a target loan term and payment
 * frequency. When the target term input loses the focus or the term type
 * changes, the new target term is saved in the loan account. When the
 * frequency combo selects a different payment frequency from the one saved
 * in the account, the new value is saved in the account. When data is saved
 * in the account, the account monitor is marked as changed; otherwise the
 * summary is refreshed.
 *
 * @see RateTermSelector
 */
final class PayoffPanel extends PayoffPanelBase implements PanelHost, Configurable {

    final LoanSummaryPanel context;
    private Label summaryLabel;
    private TextFlow summaryFlow;
    private boolean inputsEnabled = true;
    private Label loanTermLabel;
    private Label payLabel;
    final TextField loanTermField;
    private LimitedTextField termInput;
    ComboBox termTypeCombo;
    RateTermSelector termCalculator;
    ComboBox frequencyCombo;
    private Button prepayButton;
    private Button actionButton;
    String lastFrequency;
    private double lastTerm;

    /**
     * Creates an instance of the class and lays out the panel.
     */
    public PayoffPanel(final LoanSummaryPanel context) {
        super(context);
        this.context = context;
        lastFrequency = "";
        summaryFlow = new TextFlow();
        termInput = new LimitedTextField(8, 10);
        loanTermField = new LimitedTextField(5, 5);
        frequencyCombo = new ComboBox(FXCollections
                .observableArrayList(Arrays.asList(LoanReportPanel.getFrequencyNames())));
        final int minRow = 0;
        int row = minRow;
        addHeader(this, "Be Debt Free Sooner");
        // ----- row 1: summary text -----
        constraints.column = 0;
        constraints.row = ++row;
        constraints.columnSpan = Integer.MAX_VALUE;
        constraints.fillWidth = true;
        constraints.fillHeight = true;
        constraints.margin = new Insets(gap, 0, gap * 3, 0);
        summaryFlow.setStyle("-fx-background-color: WHITE;");
        summaryFlow.setPadding(new Insets(5, 10, 5, 20));
        summaryFlow.setPrefHeight(60);
        LoanSummaryPanel.addToGrid(this, constraints, summaryFlow);
        // ----- row 2 -----
        row = minRow + 2;
        constraints.hAlignment = HPos.LEFT;
        constraints.vAlignment = VPos.CENTER;
        constraints.fillWidth = false;
        constraints.fillHeight = true;
        constraints.columnSpan = 1;
        // ----- row 2, column 1 -----
        constraints.row = row;
        constraints.column = 0;
        loanTermLabel = new Label("Loan Term ");
        constraints.margin = new Insets(gap, 0, gap * 3, 10);
        LoanSummaryPanel.addToGrid(this, constraints, loanTermLabel);
        // ----- row 2, column 2 -----
        constraints.column = 1;
        loanTermField.setEditable(false);
        loanTermField.setFocusTraversable(false);
        loanTermField.setStyle("-fx-base:LIGHTGRAY");
        constraints.margin = new Insets(gap, 0, gap * 3, 0);
        LoanSummaryPanel.addToGrid(this, constraints, loanTermField);
        loanTermField.setOnMouseClicked(new LoanTermClickHandler2(this, context));
        // ----- row 2, column 3 -----
        constraints.column = 2;
        Label label = new Label("");
        constraints.margin = new Insets(gap, 0, gap * 3, spacing + 5);
        LoanSummaryPanel.addToGrid(this, constraints, label);
        // ----- row 2, column 4 -----
        String[] text = {"Target Loan Term ", "Pay Off Loan By ", "Reduce Loan Term By "};
        termTypeCombo = new ComboBox(FXCollections.observableArrayList(Arrays.asList(text)));
        // Create an instance of the term calculator component
        termCalculator = new RateTermSelector(termTypeCombo, termInput, false);
        termTypeCombo.getSelectionModel().selectedItemProperty()
                .addListener(new TermTypeChangeListener(this, context));
        constraints.column = 3;
        constraints.margin = new Insets(gap, 0, gap * 3, spacing);
        LoanSummaryPanel.addToGrid(this, constraints, termTypeCombo);
        // ----- row 2, column 5 -----
        constraints.column = 4;
        label = new Label("");
        constraints.margin = new Insets(gap, 0, gap * 3, spacing / 2);
        LoanSummaryPanel.addToGrid(this, constraints, label);
        // ----- row 2, column 6 -----
        constraints.column = 5;
        constraints.margin = new Insets(gap, 0, gap * 3, spacing);
        LoanSummaryPanel.addToGrid(this, constraints, termInput);
        // ----- row 2, column 7 -----
        constraints.column = 6;
        payLabel = new Label("Pay ");
        constraints.margin = new Insets(gap, 0, gap * 3, spacing + 5);
        LoanSummaryPanel.addToGrid(this, constraints, payLabel);
        // ----- row 2, column 8 -----
        constraints.column = 7;
        constraints.margin = new Insets(gap, 0, gap * 3, spacing);
        LoanSummaryPanel.addToGrid(this, constraints, frequencyCombo);
        lastFrequency = (String) frequencyCombo.getValue();
        // ----- row 2, columns 9 and 10 -----
        prepayButton = ButtonFactory.createIconButton(context.properties, this);
        if (prepayButton != null) {
            prepayButton.setText("");
            context.chartPanel.setButtonEnabled(prepayButton, false);
            // spacer label before the button
            constraints.column = 8;
            constraints.margin = new Insets(gap, 0, gap * 3, spacing);
            label = new Label(" ");
            LoanSummaryPanel.addToGrid(this, constraints, label);
            // set up button with icon
            constraints.column = 9;
            constraints.margin = new Insets(gap, 0, gap * 3, spacing);
            LoanSummaryPanel.addToGrid(this, constraints, prepayButton);
        }
        // ----- row 2, next free column (depends on whether the prepay button was added) -----
        constraints.column++;
        constraints.margin = new Insets(gap, 0, gap * 3, spacing);
        label = new Label(" ");
        LoanSummaryPanel.addToGrid(this, constraints, label);
        // ----- row 2, last column -----
        constraints.column++;
        constraints.margin = new Insets(gap, spacing + 5, gap * 3, 0);
        actionButton = (Button) context.properties.createButton(this);
        actionButton.setText("");
        LoanSummaryPanel.addToGrid(this, constraints, actionButton);
        // ----- event handlers -----
        FocusChangeListener2 changeListener = new FocusChangeListener2(this, context);
        termInput.focusedProperty().addListener(changeListener);
        frequencyCombo.getSelectionModel().selectedItemProperty()
                .addListener(new FrequencyChangeListener(this, context));
    }

    @Override
    public final String getTitle6() {
        return AppProperty.getContextHelp("lnn.18");
    }

    @Override
    public final boolean isReady() {
        return context.properties.hasContextHelp("lnn.18");
    }

    @Override
    public final Boolean getStatus() {
        return true;
    }

    @Override
    public final boolean isVisible2() {
        return true;
    }

    @Override
    public final int getPanelIndex() {
        return 22;
    }
    @Override
    public final Window getWindow() {
        return (Window) ((FrameworkGUI) context.properties.get("PROP_FRM_AF_GUI")).getStage();
    }
    @Override
    public final Object getValue2() {
        return new SummaryPayoutChartModelFX();
    }

    /**
     * Returns the pay-off plan summary record calculated from the current
     * input values.
     *
     * @return the pay-off plan summary row
     */
    @Override
    public final Checkable getRecord() {
        double loanTerm = 0.0;
        long timeBase = 0L;
        if (account != null) {
            loanTerm = account.getLoanTerm();
            timeBase = account.getStartDateMs();
        }
        double selectedTerm;
        String value = "";
        int selectedIndex = 0;
        try {
            value = termInput.getText();
            selectedIndex = termTypeCombo.getSelectionModel().getSelectedIndex();
            selectedTerm = termCalculator.computeValue(loanTerm, timeBase);
        } catch (Exception e) {
            selectedTerm = 0.0;
        }
        Object[] results = context.payoutPlanPanel.buildRowWithFlag("lnn.18", context.properties, account,
                selectedTerm, selectedIndex, value, (String) frequencyCombo.getValue(),
                getPaymentPeriods(), true);
        return (Checkable) results[3];
    }
    @Override
    public final String getTitle4() {
        return "Your Payout Plan";
    }

    /**
     * Returns the column names that belong to the record returned by
     * {@link #getRecord()}.
     *
     * @return the column names of the pay-off plan summary row
     */
    @Override
    public final String[] getColumnNames() {
        double loanTerm = 0.0;
        long timeBase = 0L;
        if (account != null) {
            loanTerm = account.getLoanTerm();
            timeBase = account.getStartDateMs();
        }
        double selectedTerm;
        String value = "";
        int selectedIndex = 0;
        try {
            value = termInput.getText();
            selectedIndex = termTypeCombo.getSelectionModel().getSelectedIndex();
            selectedTerm = termCalculator.computeValue(loanTerm, timeBase);
        } catch (Exception e) {
            selectedTerm = 0.0;
        }
        Object[] results = context.payoutPlanPanel.buildRowWithFlag("lnn.18", context.properties, account,
                selectedTerm, selectedIndex, value, (String) frequencyCombo.getValue(),
                getPaymentPeriods(), true);
        return new String[] { (String) results[4], (String) results[5] };
    }

    /**
     * Returns the title of the summary section of the pay-off plan.
     *
     * @return the introductory section message
     */
    @Override
    public final String getMessage() {
        return "Summary Payout Plan";
    }

    /**
     * Parses the target loan term entered by the user. Returns zero when the
     * text cannot be parsed or the value is not greater than 0 and at most 99.
     *
     * @return Loan term entered by user.
     */
    private double parseTargetTerm() {
        double term;
        try {
            term = AppProperty.parseNumber(termInput.getText());
            if (term <= 0 || term > 99) {
                term = 0.0;
            }
        } catch (ParseException pe) {
            term = 0.0;
        }
        return term;
    }

    /**
     * Extracts the number of payment periods per year from the selected
     * payment frequency string from {@code frequencyCombo} and returns it.
     * When the frequency string is not recognized, 0 is returned.
     *
     * @return the number of payment periods per year as a numeric value
     */
    final int getPaymentPeriods() {
        int periods = LoanReportPanel.periodsForFrequency((String) frequencyCombo.getValue());
        if (periods <= 0) {
            periods = 0;
        }
        return periods;
    }

    /**
     * Saves the target loan term and the selected term type in the loan
     * account data object. When neither has changed, the summary is
     * refreshed instead.
     */
    private void saveTargetTerm() {
        if (account == null) {
            return;
        }
        double targetTerm;
        try {
            targetTerm = termCalculator.computeValue(account.getLoanTerm(), account.getStartDateMs());
        } catch (Exception pe) {
            targetTerm = 0.0;
        }
        int selectedIndex = termTypeCombo.getSelectionModel().getSelectedIndex();
        boolean termChanged = Math.abs(targetTerm - account.getTargetLoanTerm()) > 0.00001;
        boolean indexChanged = selectedIndex != account.getTargetLoanTermSelectedIndex();
        if (!termChanged && !indexChanged) {
            refreshSummary();
            return;
        }
        account.setTargetLoanTerm(targetTerm);
        account.setTargetLoanTermSelectedIndex(selectedIndex);
        account.getMonitor().markChanged();
    }

    /**
     * Saves the new value of the selected payment frequency in the loan
     * account data object. When the number of periods per year is unchanged,
     * the summary is refreshed instead.
     */
    private void savePaymentFrequency() {
        if (lastFrequency.equals(frequencyCombo.getValue())) {
            return;
        }
        lastFrequency = (String) frequencyCombo.getValue();
        int numOfPeriods = getPaymentPeriods();
        if (numOfPeriods == account.getPaymentPeriodsPerYear()) {
            refreshSummary();
            return;
        }
        account.setPaymentPeriodsPerYear(numOfPeriods);
        account.getMonitor().markChanged();
    }

    /**
     * Recalculates the pay-off plan summary from the current input values,
     * shows it, and enables or disables the input controls accordingly.
     */
    final void refreshSummary() {
        // Loan term and start date from the account.
        double loanTerm = 0.0;
        long timeBase = 0L;
        if (account != null) {
            loanTerm = account.getLoanTerm();
            timeBase = account.getStartDateMs();
        }
        double selectedTerm;
        String value = "";
        int selectedIndex = 0;
        try {
            value = termInput.getText();
            selectedIndex = termTypeCombo.getSelectionModel().getSelectedIndex();
            selectedTerm = termCalculator.computeValue(loanTerm, timeBase);
        } catch (Exception e) {
            selectedTerm = 0.0;
        }
        int numOfPayments = getPaymentPeriods();
        // Recalculate the pay-off plan
        final Object[] results = context.payoutPlanPanel.buildRow("lnn.18", context.properties,
                account, selectedTerm, selectedIndex, value,
                (String) frequencyCombo.getValue(), numOfPayments);
        HtmlTextUtils.fillTextFlow(summaryFlow, (String) results[1]);
        inputsEnabled = (Boolean) results[0];
        summaryFlow.setDisable(!inputsEnabled);
        loanTermField.setDisable(!inputsEnabled);
        loanTermLabel.setDisable(!inputsEnabled);
        termInput.setDisable(!inputsEnabled);
        termTypeCombo.setDisable(!inputsEnabled);
        frequencyCombo.setDisable(!inputsEnabled);
        payLabel.setDisable(!inputsEnabled);
        context.chartPanel.setButtonEnabled(prepayButton, (Boolean) results[2]);
    }

    /**
     * Reloads all fields of the panel from the loan account and refreshes
     * the summary.
     */
    private void reloadFromAccount() {
        double defaultTerm, targetTerm;
        String loanTermStr;
        if (account != null && account.getLoanTerm() > 0.0) {
            defaultTerm = account.getLoanTerm();
            loanTermStr = AppProperty.formatNumber(account.getLoanTerm());
        } else {
            defaultTerm = 0.0;
            loanTermStr = "";
        }
        boolean hasTarget = false;
        if (account != null && account.getTargetLoanTerm() > 0.0) {
            targetTerm = account.getTargetLoanTerm();
            hasTarget = true;
        } else {
            targetTerm = 0.0;
        }
        String frequencyStr = null;
        if (account != null) {
            frequencyStr = LoanReportPanel
                    .frequencyNameForPeriods(account.getPaymentPeriodsPerYear());
        }
        if (frequencyStr == null) {
            frequencyStr = LoanReportPanel.getDefaultFrequencyName();
        }
        lastFrequency = frequencyStr;
        loanTermField.setText(loanTermStr);
        frequencyCombo.setValue(frequencyStr);
        termInput.setText("");
        int selectedIndex = 0;
        if (account != null) {
            selectedIndex = account.getTargetLoanTermSelectedIndex();
        }
        long timeBase = (account != null) ? account.getStartDateMs() : 0L;
        termCalculator.select2(selectedIndex, targetTerm, defaultTerm, timeBase, hasTarget);
        refreshSummary();
    }

    /**
     * Sets the loan account for this panel, and reloads all custom fields
     * from the loan account data.
     */
    @Override
    public final void setAccount(final Account2 newAccount) {
        account = (LoanAccount) newAccount;
        reloadFromAccount();
    }

    /**
     * Reloads the fields from the loan account data when the panel is visible
     * and the summary tab is selected.
     */
    @Override
    public final void refresh() {
        if (!isVisible() || !context.isSummaryTabSelected()) {
            return;
        }
        reloadFromAccount();
    }
}
