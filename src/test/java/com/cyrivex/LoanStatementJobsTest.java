package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;

import java.time.LocalDate;
import java.util.List;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L7, L8: loan statements. */
class LoanStatementJobsTest {

    static StatementsPanel table(final AppFrame frame) {
        return ((LspPanel) frame.property.get("PROP_LSP_LSP")).statementsPanel;
    }

    /** Selects these statements in the statements view, as clicks on their rows do. */
    static void selectStatements(final AppFrame frame, final LoanStatement... statements) throws Exception {
        Ui.action(frame, "LAMS_VLSA");
        final StatementsPanel table = table(frame);
        Ui.onFx(() -> {
            table.getTable().getSelectionModel().clearSelection();
            for (final LoanStatement s : statements) {
                table.getTable().getSelectionModel().select(table.indexOfItem(table.keyMapper.wrap(s)));
            }
        });
    }

    static List<String> periods(final LoanAccount account) {
        account.sortPeriodList();
        return ((List<?>) account.getPeriodList()).stream().map(p -> {
            final LoanStatement s = (LoanStatement) p;
            return s + " " + s.getOpeningBalance() + " " + s.getClosingBalance();
        }).toList();
    }

    @Test
    void enterEditSplitMergeAndDeleteStatements() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement january = LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 10), "Repayment", "1,000.00");
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 20), "Repayment", "2,000.00");
        final LoanStatement february = LoanSteps.addStatement(frame, 2, null);
        // a new statement follows on from the last: it opens with its closing balance
        assertEquals(-97_000.0, february.getOpeningBalance(), 0.001);

        selectStatements(frame, january);
        Ui.action(frame, "LAMS_LSEA");
        Stage dialog = LoanSteps.dialog(frame, "Statement");
        Ui.type(dialog, 3, "-101,000.00");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(-98_000.0, january.getClosingBalance(), 0.001);
        // auto-correct: the next statement opens with the new closing balance
        assertEquals(-98_000.0, february.getOpeningBalance(), 0.001);

        selectStatements(frame, january);
        Ui.action(frame, "LAMS_LSSPLTA");
        dialog = LoanSteps.dialog(frame, "Date Range");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 15));
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        // each half keeps its own transactions; the second opens with the first's closing balance
        assertEquals(List.of("2020: 01/01/2020 to 15/01/2020 (1 transaction) -101000.0 -100000.0",
                "2020: 16/01/2020 to 31/01/2020 (1 transaction) -100000.0 -98000.0",
                "2020: 01/02/2020 to 29/02/2020 -98000.0 -98000.0"), periods(loan));

        loan.sortPeriodList();
        final LoanStatement firstHalf = (LoanStatement) loan.getPeriodList().get(0);
        final LoanStatement secondHalf = (LoanStatement) loan.getPeriodList().get(1);
        selectStatements(frame, firstHalf, secondHalf);
        Ui.action(frame, "LAMS_LSMRGA");
        Ui.press(LoanSteps.dialog(frame, "Merge"), "Yes");
        Ui.noDialog(frame);
        assertEquals(List.of("2020: 01/01/2020 to 31/01/2020 (2 transactions) -101000.0 -98000.0",
                "2020: 01/02/2020 to 29/02/2020 -98000.0 -98000.0"), periods(loan));

        selectStatements(frame, february);
        Ui.action(frame, "LAMS_LSDA");
        Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
        Ui.noDialog(frame);
        assertEquals(List.of("2020: 01/01/2020 to 31/01/2020 (2 transactions) -101000.0 -98000.0"), periods(loan));
    }

    @Test
    void printStatements() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 10), "Repayment", "1,000.00");
        LoanSteps.addStatement(frame, 2, null);
        final String html = LoanSteps.preview(frame, "LAMS_LStPrA");
        assertTrue(html.contains("Home Loan") && html.contains("01/01/2020") && html.contains("29/02/2020")
                && html.contains("-99,000.00"), html);
    }

    /** Opens the Add Statement dialog with these dates. */
    static Stage statementDialog(final AppFrame frame, final String action, final LocalDate start, final LocalDate end)
            throws Exception {
        Ui.action(frame, "LAMS_VLSA");
        Ui.action(frame, action);
        final Stage dialog = LoanSteps.dialog(frame, "Statement");
        if (start != null) {
            LoanSteps.date(dialog, 0, start);
            LoanSteps.date(dialog, 1, end);
        }
        return dialog;
    }

    @Test
    void statementDialogRefusesInvalidDates() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement january = LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 10), "Repayment", "1,000.00");

        Stage dialog = statementDialog(frame, "LAMS_LSNA", LocalDate.of(2020, 3, 31), LocalDate.of(2020, 3, 1));
        LoanSteps.refused(frame, dialog, "OK", "Greater End Date");
        LoanSteps.date(dialog, 0, LocalDate.of(2019, 12, 1));
        LoanSteps.date(dialog, 1, LocalDate.of(2019, 12, 31));
        LoanSteps.refused(frame, dialog, "OK", "Greater Start Account Date");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 20));
        LoanSteps.date(dialog, 1, LocalDate.of(2020, 2, 20));
        LoanSteps.refused(frame, dialog, "OK", "Duplicate Date Range");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);

        // a statement keeps the dates of its transactions
        selectStatements(frame, january);
        dialog = statementDialog(frame, "LAMS_LSEA", null, null);
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 15));
        LoanSteps.refused(frame, dialog, "OK", "Greater Start Transaction Date");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 1));
        LoanSteps.date(dialog, 1, LocalDate.of(2020, 1, 5));
        LoanSteps.refused(frame, dialog, "OK", "Greater End Transaction Date");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);
        assertEquals(1, ((LspPanel) frame.property.get("PROP_LSP_LSP")).statementsPanel.getItemCount());
    }

    @Test
    void splitAndMergeRefusals() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement january = LoanSteps.addStatement(frame, 1, "-100,000.00");
        final LoanStatement february = LoanSteps.addStatement(frame, 2, null);
        Stage dialog = statementDialog(frame, "LAMS_LSNA", LocalDate.of(2020, 4, 1), LocalDate.of(2020, 4, 1));
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        loan.sortPeriodList();
        final LoanStatement oneDay = (LoanStatement) loan.getPeriodList().get(2);
        final Stage main = (Stage) LoanSummaryJobsTest.panel(frame).getScene().getWindow();

        selectStatements(frame, january, february);
        refusedAction(frame, "LAMS_LSSPLTA", "Split Too Many");
        selectStatements(frame, oneDay);
        refusedAction(frame, "LAMS_LSSPLTA", "Split One Day");
        selectStatements(frame, january);
        refusedAction(frame, "LAMS_LSMRGA", "Merge Too Few");
        // January and April are not consecutive: March is missing
        selectStatements(frame, january, oneDay);
        refusedAction(frame, "LAMS_LSMRGA", "Merge Consecutive");
        // the split date must lie within the statement
        selectStatements(frame, january);
        Ui.action(frame, "LAMS_LSSPLTA");
        dialog = LoanSteps.dialog(frame, "Date Range");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 2, 10));
        LoanSteps.refused(frame, dialog, "OK", "Invalid Split Date");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);
        assertEquals(3, loan.getNumOfStatements());

        // several statements go at once, after one confirmation
        selectStatements(frame, january, february, oneDay);
        Ui.action(frame, "LAMS_LSDA");
        final Stage confirm = LoanSteps.dialog(frame, "Confirm Delete Multiple");
        Ui.press(confirm, "Yes");
        Ui.noDialog(frame);
        assertEquals(0, loan.getNumOfStatements());
    }

    static void refusedAction(final AppFrame frame, final String action, final String title) throws Exception {
        Ui.action(frame, action);
        Ui.press(LoanSteps.dialog(frame, title), "OK");
        Ui.noDialog(frame);
    }

    @Test
    void positiveOpeningBalanceOfALoanIsConfirmed() throws Exception {
        final AppFrame frame = LoanSteps.build();
        frame.property.setPrefixedProperty("lnn.3", "loan.pos.bal.prompt.show.dialog", "true");
        // a loan that may run into credit: its statements may open with a positive balance, once confirmed
        Ui.action(frame, "LAMS_LANA");
        final Stage account = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(account, 0, "Line of Credit");
        LoanSteps.date(account, 0, LocalDate.of(2020, 1, 1));
        final javafx.scene.control.CheckBox allowPositive = Ui.all(account.getScene().getRoot(),
                javafx.scene.control.CheckBox.class).get(1);
        Ui.later(allowPositive::fire);
        Ui.press(LoanSteps.dialog(frame, "Positive Balance Option"), "Close");
        LoanSteps.shown(2);
        Ui.press(account, "OK");
        Ui.noDialog(frame);
        final LoanAccount loan = (LoanAccount) LoanSteps.accounts(frame).get(0);
        assertTrue(loan.isAllowPositiveBalanceFlag());

        final String[] answers = {"OK", "Cancel"};
        final double[] openings = {5_000.0, -5_000.0};
        for (int i = 0; i < answers.length; i++) {
            final Stage dialog = statementDialog(frame, "LAMS_LSNA", LocalDate.of(2020, i + 1, 1),
                    LocalDate.of(2020, i + 1, 20));
            final javafx.scene.control.TextInputControl year = Ui.all(dialog.getScene().getRoot(),
                    javafx.scene.control.TextInputControl.class).get(2);
            Ui.type(dialog, 3, "5,000.00");
            Ui.later(year::requestFocus);
            Ui.press(LoanSteps.dialog(frame, "Loan Positive Balance"), answers[i]);
            LoanSteps.shown(2);
            Ui.press(dialog, "OK");
            Ui.noDialog(frame);
            assertEquals(openings[i], loan.getLastStatement().getOpeningBalance(), 0.001);
        }
    }
}
