package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.time.LocalDate;

import javafx.scene.control.ComboBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L9, L10: loan transactions. */
class LoanTransactionJobsTest {

    /** The statement's own entries, without its opening and closing balance rows. */
    static java.util.List<?> entries(final LoanStatement statement) {
        return statement.getTransactionList().getList().stream().filter(t -> t.getClass() == LoanTransaction.class)
                .toList();
    }

    static LoanTransaction entry(final LoanStatement statement, final int index) {
        return (LoanTransaction) entries(statement).get(index);
    }

    static void selectRow(final AppFrame frame, final Object item) throws Exception {
        final GenericTable table = (GenericTable) frame.property.get("PROP_TBL_CNCL_EDTNG");
        Ui.onFx(() -> table.selectItem(item));
    }

    @Test
    void enterEditClearAndDeleteTransaction() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement statement = LoanSteps.addStatement(frame, 1, "-100,000.00");

        Ui.action(frame, "LAMS_VLTA");
        Ui.action(frame, "LAMS_LTNA");
        Stage dialog = LoanSteps.dialog(frame, "Transaction");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 15));
        final ComboBox<Object> desc = Ui.all(dialog.getScene().getRoot(), ComboBox.class).get(0);
        Ui.onFx(() -> desc.setValue("Repayment"));
        LoanSteps.choose(dialog, 1, 0);
        final Object category = Ui.all(dialog.getScene().getRoot(), ComboBox.class).get(1).getValue();
        Ui.type(dialog, 2, "");
        Ui.type(dialog, 3, "1,000.00");
        Ui.press(dialog, "Add");
        Ui.noDialog(frame);
        final LoanTransaction repayment = entry(statement, 0);
        assertEquals("Repayment", repayment.getDesc());
        assertEquals(category, repayment.getCategory());
        assertEquals(-99_000.0, statement.getClosingBalance(), 0.001);

        selectRow(frame, repayment);
        Ui.action(frame, "LAMS_LTEA");
        dialog = LoanSteps.dialog(frame, "Transaction");
        Ui.type(dialog, 3, "2,500.00");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(2_500.0, repayment.getAmount(), 0.001);
        assertEquals(-97_500.0, statement.getClosingBalance(), 0.001);

        selectRow(frame, repayment);
        Ui.action(frame, "LAMS_LTCCA");
        Ui.press(LoanSteps.dialog(frame, "Clear"), "Yes");
        Ui.noDialog(frame);
        assertNull(repayment.getCategory());

        selectRow(frame, repayment);
        Ui.action(frame, "LAMS_LTDA");
        Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
        Ui.noDialog(frame);
        assertEquals(0, entries(statement).size());
        assertEquals(-100_000.0, statement.getClosingBalance(), 0.001);
    }

    @Test
    void transactionDialogRulesAndAddMore() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement statement = LoanSteps.addStatement(frame, 1, "-100,000.00");
        Ui.action(frame, "LAMS_VLTA");
        Ui.action(frame, "LAMS_LTNA");
        Stage dialog = LoanSteps.dialog(frame, "Transaction");
        final ComboBox<Object> desc = Ui.all(dialog.getScene().getRoot(), ComboBox.class).get(0);
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 2, 1));
        LoanSteps.refused(frame, dialog, "Add", "Date Not in Range");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 5));
        LoanSteps.refused(frame, dialog, "Add", "Missing Description");
        Ui.onFx(() -> desc.setValue("Fee"));
        Ui.type(dialog, 2, "");
        LoanSteps.refused(frame, dialog, "Add", "Missing Amount");
        // a withdrawal adds to the debt; Add More keeps the dialog for the next one
        Ui.type(dialog, 2, "50.00");
        Ui.press(dialog, "Add More");
        dialog = Ui.window(frame, s -> s.getTitle().contains("Transaction") && entries(statement).size() == 1);
        final ComboBox<Object> desc2 = Ui.all(dialog.getScene().getRoot(), ComboBox.class).get(0);
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 6));
        Ui.onFx(() -> desc2.setValue("Repayment"));
        Ui.type(dialog, 2, "");
        Ui.type(dialog, 3, "500.00");
        Ui.press(dialog, "Add");
        Ui.noDialog(frame);
        assertEquals(-50.0, entry(statement, 0).getAmount(), 0.001);
        assertEquals(500.0, entry(statement, 1).getAmount(), 0.001);
        assertEquals(-99_550.0, statement.getClosingBalance(), 0.001);
    }

    @Test
    void balanceRowsAndUncategorisedEntriesAreLeftAlone() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement statement = LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 10), "Repayment", "1,000.00");
        final Object opening = statement.getTransactionList().getList().stream()
                .filter(t -> t instanceof com.cyrivex.loan.data.account.LoanBalanceOpenTransaction).findFirst().get();

        selectRow(frame, opening);
        Ui.action(frame, "LAMS_LTEA");
        Ui.press(LoanSteps.dialog(frame, "Open Balance Edit"), "Close");
        Ui.noDialog(frame);
        selectRow(frame, opening);
        Ui.action(frame, "LAMS_LTDA");
        Ui.press(LoanSteps.dialog(frame, "Nothing to Delete"), "OK");
        Ui.noDialog(frame);
        selectRow(frame, entry(statement, 0));
        Ui.action(frame, "LAMS_LTCCA");
        Ui.press(LoanSteps.dialog(frame, "Nothing to Clear"), "OK");
        Ui.noDialog(frame);
        assertEquals(3, statement.getNumOfTransactions());
        assertEquals(-99_000.0, statement.getClosingBalance(), 0.001);
    }

    @Test
    void transactionsGoToTheStatementChosenInTheTransactionsView() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement january = LoanSteps.addStatement(frame, 1, "-100,000.00");
        final LoanStatement february = LoanSteps.addStatement(frame, 2, null);
        Ui.action(frame, "LAMS_VLTA");
        final LoanTransactionPanel2 panel = (LoanTransactionPanel2) frame.property.get("PROP_LTP_LTP");
        assertEquals(february, Ui.onFx(() -> panel.statementCombo.getValue()));
        Ui.onFx(() -> panel.statementCombo.setValue(january));
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 10), "Repayment", "1,000.00");
        assertEquals(1, entries(january).size());
        assertEquals(0, entries(february).size());
        // January's repayment carries into February's opening balance
        assertEquals(-99_000.0, february.getOpeningBalance(), 0.001);
        // the statements view follows the choice
        final StatementsPanel statements = ((LspPanel) frame.property.get("PROP_LSP_LSP")).statementsPanel;
        assertEquals(january, Ui.onFx(() -> statements.keyMapper.unwrap(statements.getSelectedItem())));
    }

    @Test
    void interestRateRowOfAStatementEditsTheRate() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanStatement statement = LoanSteps.addStatement(frame, 1, "-100,000.00");
        final com.cyrivex.loan.data.account.LoanInterestRate rate =
                LoanInterestRateJobsTest.addRate(frame, loan, LocalDate.of(2020, 1, 15), "5.000%", "0.000%");
        final Object row = statement.getTransactionList().getList().stream()
                .filter(t -> t instanceof com.cyrivex.loan.data.account.LoanInterestTransaction).findFirst().get();
        Ui.action(frame, "LAMS_VLTA");
        selectRow(frame, row);
        Ui.action(frame, "LAMS_LTDA");
        Ui.press(LoanSteps.dialog(frame, "Nothing to Delete"), "OK");
        Ui.noDialog(frame);
        selectRow(frame, row);
        Ui.action(frame, "LAMS_LTEA");
        final Stage dialog = LoanSteps.dialog(frame, "Edit Interest Rate");
        Ui.type(dialog, 1, "4.000%");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(0.04, rate.getRate(), 1e-9);
    }

    @Test
    void printTransactions() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanSteps.addTransaction(frame, LocalDate.of(2020, 1, 10), "Repayment", "1,000.00");
        final String html = LoanSteps.preview(frame, "LAMS_LTrPrA");
        assertTrue(html.contains("Transactions: Home Loan") && html.contains("Repayment") && html.contains("1,000.00")
                && html.contains("-99,000.00"), html);
    }
}
