package com.cyrivex;

import static com.cyrivex.LoanReportData.day;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

/** L18-L20: the loan planning reports; L21: the review-costs reports of the loan summary. */
class LoanPlanningReportJobsTest {

    /** The loan's balance date is the end of its last statement (31 Jan 2020), its balance -99,500. */
    private static final double BALANCE = 99500;

    /** The remaining years of a loan term at the balance date, as the reports' helpers count them. */
    private static double remaining(final LoanAccount loan, final double term) {
        return LoanAccountHelper.computeYearFraction(
                LoanAccountHelper.computeFraction(day(2020, 1, 31), loan.getStartDateMs(), term), term);
    }

    /** The report options (input, radio choices) of a planning report, in their order. */
    private static List<OptionRadioGrid> options(final Stage report) throws Exception {
        return Ui.all(report.getScene().getRoot(), OptionRadioGrid.class);
    }

    /** The cells of a row of a planning report's table. */
    private static String[] row(final GenericTable table, final int index) throws Exception {
        return Ui.onFx(() -> (String[]) table.getItem(index));
    }

    private static Stage open(final AppFrame frame, final String action, final String title) throws Exception {
        Ui.action(frame, action);
        return Ui.window(frame, title);
    }

    private static void close(final AppFrame frame, final Stage report) throws Exception {
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L20: a new rate reprices the remaining term of the account's loan, the report says the rate rises; the
     *  defaults button goes back to the account's rate. */
    @Test
    void interestRateRiseRepricesTheRemainingTerm() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final Stage report = open(frame, "APA_INTRTERSEA", "Interest Rate Rise");
        final List<OptionRadioGrid> options = options(report);
        LoanReportData.enter(options.get(0).input, options.get(1).input, AppProperty.formatPercent(0.07));
        final InterestRateRiseTablePanel table = LoanReportData.table(report, InterestRateRiseTablePanel.class);
        final double years = remaining(loan, 25);
        final double now = AppProperty.roundNumber(LoanCalculator.annuityPayment(BALANCE, 0.06, 12, years));
        final double risen = AppProperty.roundNumber(LoanCalculator.annuityPayment(BALANCE, 0.07, 12, years));
        assertEquals(AppProperty.formatNumber(now), row(table, 0)[2]);
        assertEquals(AppProperty.formatNumber(risen), row(table, 1)[2]);
        assertEquals(AppProperty.formatNumber(risen - now), row(table, 2)[2]);
        final String summary = String.join(" ", Ui.texts(report));
        assertTrue(summary.contains(frame.property.formatLocalized("lnn.17", "desc.line.1",
                new String[] {"rises", AppProperty.formatPercent(0.01), AppProperty.formatPercent(0.07)})), summary);
        Ui.press(report, AppProperty.getPrefixedMessage("lnn.16", "use.defaults.button"));
        assertEquals(AppProperty.formatPercent(0.06), Ui.onFx(() -> options.get(0).input.getText()));
        assertEquals(AppProperty.formatNumber(now), row(table, 1)[2]);
        close(frame, report);
    }

    /** L18: a higher repayment pays the balance off in the term the payoff formula gives. */
    @Test
    void increaseRepaymentsShortensTheTerm() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final Stage report = open(frame, "APA_INCRRPYTRPTA", "Increase Repayments");
        final List<OptionRadioGrid> options = options(report);
        LoanReportData.enter(options.get(0).input, options.get(1).input, "800.00");
        final IncreaseRepaymentsTablePanel table = LoanReportData.table(report, IncreaseRepaymentsTablePanel.class);
        final double payoff = LoanAccountHelper.roundToDay(LoanCalculator.periodsToPayOff(800, BALANCE, 0.06, 12));
        assertEquals(AppProperty.formatNumber(
                AppProperty.roundNumber(LoanCalculator.annuityPayment(BALANCE, 0.06, 12, remaining(loan, 25)))),
                row(table, 0)[4]);
        assertEquals(AppProperty.formatNumber(payoff), row(table, 1)[3]);
        assertEquals("800.00", row(table, 1)[4]);
        close(frame, report);
    }

    /** L18-L20: the repayment type is not changed in a report: a click on it explains so, in a prompt that takes the
     *  input while the report is open, and the type stays. */
    @Test
    void repaymentTypeIsExplainedNotChanged() throws Exception {
        final AppFrame frame = LoanReportData.build();
        LoanReportData.loan(frame, 500, -99000, -99500);
        final Stage report = open(frame, "APA_INCRRPYTRPTA", "Increase Repayments");
        final ComboBox<?> type = Ui.all(report.getScene().getRoot(), ComboBox.class).stream()
                .filter(b -> b.getItems().equals(Arrays.asList(LoanAccountHelper.getPaymentTypes())))
                .findFirst().orElseThrow();
        final int selected = type.getSelectionModel().getSelectedIndex();
        Ui.later(() -> type.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null)));
        final Stage prompt = Ui.window(frame, AppProperty.getPrefixedMessage("lnn.16", "payment.type.prompt.title"));
        assertEquals(Modality.APPLICATION_MODAL, prompt.getModality());
        Ui.press(prompt, AppProperty.getPrefixedMessage("lnn.16", "payment.type.prompt.ok.btn"));
        Ui.window(frame, s -> s == report && !prompt.isShowing());
        assertEquals(selected, type.getSelectionModel().getSelectedIndex());
        close(frame, report);
    }

    /** L18: without a loan term on the account the report has nothing to plan and its errors button says why. */
    @Test
    void increaseRepaymentsNeedsTheLoanTerm() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        Ui.onFx(() -> loan.setLoanTerm(0));
        final Stage report = open(frame, "APA_INCRRPYTRPTA", "Increase Repayments");
        assertTrue(Ui.texts(report).contains("For this report to work, the Loan Term on the account must be set."));
        assertEquals(0, (int) Ui.onFx(LoanReportData.table(report, IncreaseRepaymentsTablePanel.class)::getItemCount));
        Ui.press(report, AppProperty.getPrefixedMessage("lnn.16", "show.errors.button"));
        LoanReportData.message(frame, AppProperty.getPrefixedMessage("lnn.16", "dlg.zero.loan.term.title"));
        close(frame, report);
    }

    /** The loan-term choice of the payout plan and the field beside it. */
    private static ComboBox<String> termChoice(final Stage report) throws Exception {
        for (final ComboBox<?> box : Ui.all(report.getScene().getRoot(), ComboBox.class)) {
            if (box.getItems().contains("  Target Loan Term (years) ")) {
                @SuppressWarnings("unchecked")
                final ComboBox<String> choice = (ComboBox<String>) box;
                return choice;
            }
        }
        throw new AssertionError("no loan term choice");
    }

    private static TextInputControl termField(final ComboBox<String> choice) throws Exception {
        return Ui.onFx(() -> {
            final List<Node> row = choice.getParent().getChildrenUnmodifiable();
            return (TextInputControl) row.get(row.indexOf(choice) + 1);
        });
    }

    /** L19: a target loan term gives the repayment that pays the balance off over what is left of that term. */
    @Test
    void payoutPlanRepaysWithinTheTargetTerm() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final Stage report = open(frame, "APA_PYTPLNA", "Payout Plan");
        final ComboBox<String> choice = termChoice(report);
        LoanReportData.enter(termField(choice), options(report).get(0).input, "20");
        final PayoutPlanTablePanel table = LoanReportData.table(report, PayoutPlanTablePanel.class);
        final double years = remaining(loan, 20);
        assertEquals(AppProperty.formatNumber(20), row(table, 1)[1]);
        assertEquals(AppProperty.formatDateMillis(LoanAccountHelper.addInterestTime(loan.getStartDateMs(), 20)),
                row(table, 1)[2]);
        assertEquals(AppProperty.formatNumber(years), row(table, 1)[3]);
        assertEquals(AppProperty.formatNumber(
                AppProperty.roundNumber(LoanCalculator.annuityPayment(BALANCE, 0.06, 12, years))), row(table, 1)[4]);
        close(frame, report);
    }

    /** L19: no target term, or a pay-off date before the loan starts, is refused through the errors button. */
    @Test
    void payoutPlanRefusesAMissingOrEarlyTarget() throws Exception {
        final AppFrame frame = LoanReportData.build();
        LoanReportData.loan(frame, 500, -99000, -99500);
        final Stage report = open(frame, "APA_PYTPLNA", "Payout Plan");
        final String errors = AppProperty.getPrefixedMessage("lnn.16", "show.errors.button");
        final ComboBox<String> choice = termChoice(report);
        Ui.press(report, errors);
        LoanReportData.message(frame, frame.property.formatLocalized("lnn.16", "dlg.invalid.loan.term.title",
                new String[] {"Target Loan Term (years)"}));
        Ui.onFx(() -> choice.getSelectionModel().select(1));
        LoanReportData.enter(termField(choice), options(report).get(0).input, "01/01/2019");
        Ui.press(report, errors);
        LoanReportData.message(frame, frame.property.formatLocalized("lnn.16", "dlg.invalid.loan.term.date.title",
                new String[] {"Pay Off Loan By (date)"}));
        assertEquals(0, (int) Ui.onFx(LoanReportData.table(report, PayoutPlanTablePanel.class)::getItemCount));
        close(frame, report);
    }

    /** The report buttons of the loan summary (Check For Errors, Review Your Costs, Plan For The Future). */
    private static List<Button> reportButtons() throws Exception {
        final Stage main = Ui.onFx(() -> (Stage) Window.getWindows().stream()
                .filter(w -> w instanceof Stage && ((Stage) w).getOwner() == null && w.isShowing())
                .findFirst().orElseThrow());
        final List<Button> buttons = new ArrayList<>();
        for (final Button b : Ui.all(main.getScene().getRoot(), Button.class)) {
            if (b.getStyleClass().contains("report-button")) {
                buttons.add(b);
            }
        }
        assertEquals(10, buttons.size());
        return buttons;
    }

    /** L21 and the report buttons: off while the account has no statement, then Yearly Totals shows its costs. */
    @Test
    void reviewCostsFromTheLoanSummary() throws Exception {
        final AppFrame frame = LoanReportData.build();
        LoanReportData.addAccount(frame, "No Statements");
        Ui.action(frame, "LAMS_VWLNSMMYACT");
        for (final Button b : reportButtons()) {
            assertTrue(b.isDisabled(), b.getText());
        }
        LoanReportData.loan(frame, 500, -99000, -99500);
        for (final Button b : reportButtons()) {
            assertFalse(b.isDisabled(), b.getText());
        }
        final Button yearly = reportButtons().stream()
                .filter(b -> AppProperty.getMessage("action.report.yearly.total.name").equals(b.getText()))
                .findFirst().orElseThrow();
        Ui.later(yearly::fire);
        final Stage report = Ui.window(frame, AppProperty.getMessage("action.report.yearly.total.name"));
        final List<String> texts = Ui.texts(report);
        final int interest = texts.indexOf("INTEREST");
        assertTrue(interest >= 0, texts.toString());
        assertEquals(AppProperty.formatNumber(-500), texts.get(interest + 1));
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }
}
