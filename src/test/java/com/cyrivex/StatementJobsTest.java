package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** B6-B11: the statement jobs and the balance rules of the statement screens. */
class StatementJobsTest {

    private static final LocalDate JAN1 = LocalDate.of(2024, 1, 1);
    private static final LocalDate JAN31 = LocalDate.of(2024, 1, 31);
    private static final LocalDate FEB1 = LocalDate.of(2024, 2, 1);
    private static final LocalDate FEB29 = LocalDate.of(2024, 2, 29);

    private static StatementTablePanel table(final BankSteps s) {
        return ((StatementPanelFX) s.frame.property.get("PROP_SP_SP")).statementTable;
    }

    /** B6, B7: a statement entered (OK to the offer to go to its transactions), the next one offered from its end
     *  and closing balance, then edited. */
    @Test
    void enterAndEditStatements() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        s.enterStatement("APA_SNA", JAN1, JAN31, "2024", "100.00");
        s.answer("New Statement", "OK");
        s.idle();
        final MainPanel main = (MainPanel) s.frame.property.get("PROP_APP_PANEL");
        assertEquals(1, (int) Ui.onFx(() -> main.sideTabs.getSelectionModel().getSelectedIndex()));
        final Statement jan = s.statement(JAN1);
        assertEquals(2024, jan.getYear());
        assertEquals(BankSteps.ms(JAN31), jan.getEndDateMs());
        assertEquals(100.0, jan.getOpeningBalance(), 1e-9);
        s.addTransaction(LocalDate.of(2024, 1, 10), "Shop", "40.00", "");
        assertEquals(60.0, jan.getClosingBalance(), 1e-9);

        Ui.action(s.frame, "APA_SNA");
        final Stage next = Ui.window(s.frame, "Statement");
        assertTrue(Ui.texts(next).contains("60.00"), Ui.texts(next).toString());
        BankSteps.date(next, 1, FEB29);
        Ui.type(next, 2, "2024");
        Ui.press(next, "OK");
        s.answer("New Statement", "Cancel");
        s.idle();
        final Statement feb = s.statement(FEB1);
        assertEquals(60.0, feb.getOpeningBalance(), 1e-9);
        assertEquals(2, a.getNumOfStatements());

        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(jan));
        Ui.action(s.frame, "APA_SEA");
        final Stage edit = Ui.window(s.frame, "Statement");
        Ui.type(edit, 3, "250.00");
        Ui.press(edit, "OK");
        s.idle();
        assertEquals(250.0, jan.getOpeningBalance(), 1e-9);
        assertEquals(2, a.getNumOfStatements());
    }

    /** B6: a refused entry shows its message and keeps the dialog open; Cancel adds nothing. */
    @Test
    void statementEntryRefusals() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        Stage d = s.enterStatement("APA_SNA", JAN31, JAN1, "2024", "0");
        s.answer("Greater End Date", "OK");
        BankSteps.date(d, 1, JAN31);
        Ui.type(d, 2, "");
        Ui.press(d, "OK");
        s.answer("Missing Year", "OK");
        Ui.type(d, 2, "2024");
        Ui.type(d, 3, "abc");
        Ui.press(d, "OK");
        s.answer("Invalid Open Balance", "OK");
        assertTrue(d.isShowing());
        Ui.press(d, "Cancel");
        s.idle();
        assertEquals(0, a.getNumOfStatements());
    }

    /** B8: a No keeps the statement; a Yes to deleting two (the question counting their transactions) deletes both;
     *  the statement and transaction jobs are then off. */
    @Test
    void deleteStatements() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        final Statement jan = s.addStatement(JAN1, JAN31, "0");
        s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "10.00", "");
        s.addStatement(FEB1, FEB29, "0");
        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(jan));
        Ui.action(s.frame, "APA_SDA");
        s.answer("Confirm Delete One", "No");
        s.idle();
        assertEquals(2, a.getNumOfStatements());
        BankSteps.select(table(s), 0, 1);
        Ui.action(s.frame, "APA_SDA");
        assertTrue(BankSteps.message(Ui.window(s.frame, "Confirm Delete Multiple"))
                .contains("Their 1 transaction will be deleted too."));
        s.answer("Confirm Delete Multiple", "Yes");
        s.idle();
        assertEquals(0, a.getNumOfStatements());
        for (final String job : new String[] {"APA_SEA", "APA_SDA", "APA_SSPLTA", "APA_SMRGA", "APA_TNA"}) {
            assertFalse(s.enabled(job), job + " needs a statement");
        }
    }

    /** B9: a statement split at a day: transactions go by date, the second opens at the first's closing balance. */
    @Test
    void splitStatement() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        s.addStatement(JAN1, JAN31, "100.00");
        s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "30.00", "");
        s.addTransaction(LocalDate.of(2024, 1, 20), "Payment", "", "50.00");
        BankSteps.select(table(s), 0);
        Ui.action(s.frame, "APA_SSPLTA");
        final Stage d = Ui.window(s.frame, "Date Range");
        BankSteps.date(d, 0, LocalDate.of(2024, 1, 15));
        Ui.press(d, "OK");
        s.idle();
        assertEquals(2, a.getNumOfStatements());
        final Statement first = s.statement(JAN1);
        final Statement second = s.statement(LocalDate.of(2024, 1, 16));
        assertEquals(BankSteps.ms(LocalDate.of(2024, 1, 15)), first.getEndDateMs());
        assertEquals(BankSteps.ms(JAN31), second.getEndDateMs());
        assertEquals(1, first.getNumOfTransactions());
        assertEquals(1, second.getNumOfTransactions());
        assertEquals(70.0, second.getOpeningBalance(), 1e-9);
        assertEquals(120.0, second.getClosingBalance(), 1e-9);
    }

    /** B9 refusals: more than one statement selected; a statement of one day; a split day that would leave the
     *  second part empty (the last day). */
    @Test
    void splitRefusals() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        s.addStatement(JAN1, JAN1.plusDays(1), "0");
        s.addStatement(FEB1, FEB29, "0");
        BankSteps.select(table(s), 0, 1);
        Ui.action(s.frame, "APA_SSPLTA");
        s.answer("Split Too Many", "OK");
        s.idle();
        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(s.statement(JAN1)));
        Ui.action(s.frame, "APA_SSPLTA");
        s.answer("Split One Day", "OK");
        s.idle();
        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(s.statement(FEB1)));
        Ui.action(s.frame, "APA_SSPLTA");
        final Stage d = Ui.window(s.frame, "Date Range");
        BankSteps.date(d, 0, FEB29);
        Ui.press(d, "OK");
        final Stage refused = Ui.window(s.frame, "Invalid Split Date");
        assertTrue(BankSteps.message(refused).contains("between 01/02/2024 and 28/02/2024"), BankSteps.message(refused));
        Ui.press(refused, "OK");
        Ui.press(d, "Cancel");
        s.idle();
        assertEquals(2, a.getNumOfStatements());
    }

    /** B10: two consecutive statements merged into one from the first's start and opening balance to the
     *  second's end; one selected, or two with a gap between them, are refused. */
    @Test
    void mergeStatements() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        s.addStatement(JAN1, JAN31, "100.00");
        s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "30.00", "");
        s.addStatement(FEB1, FEB29, "70.00");
        s.addTransaction(LocalDate.of(2024, 2, 5), "Shop", "20.00", "");
        s.addStatement(LocalDate.of(2024, 3, 1), LocalDate.of(2024, 3, 31), "50.00");
        final Statement jan = s.statement(JAN1);
        final Statement mar = s.statement(LocalDate.of(2024, 3, 1));
        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(jan));
        Ui.action(s.frame, "APA_SMRGA");
        s.answer("Merge Too Few", "OK");
        s.idle();
        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(jan),
                table(s).getTable().getItems().indexOf(mar));
        Ui.action(s.frame, "APA_SMRGA");
        s.answer("Merge Consecutive", "OK");
        s.idle();
        BankSteps.select(table(s), table(s).getTable().getItems().indexOf(jan),
                table(s).getTable().getItems().indexOf(s.statement(FEB1)));
        Ui.action(s.frame, "APA_SMRGA");
        s.answer("Confirm Merge", "Yes");
        s.idle();
        assertEquals(2, a.getNumOfStatements());
        final Statement merged = s.statement(JAN1);
        assertEquals(BankSteps.ms(FEB29), merged.getEndDateMs());
        assertEquals(2, merged.getNumOfTransactions());
        assertEquals(100.0, merged.getOpeningBalance(), 1e-9);
        assertEquals(50.0, merged.getClosingBalance(), 1e-9);
    }

    /** The statement grid and dialog show the balances in the sign the account's "Enter and Display Balances as"
     *  asks for: a credit card shown in positive numbers keeps its debt negative inside; closing = opening + new
     *  charges + payments. */
    @Test
    void balancesFollowTheAccountsDisplaySign() throws Exception {
        final BankSteps s = BankSteps.lite();
        Ui.action(s.frame, "APA_ANA");
        final Stage d = Ui.window(s.frame, "Account");
        Ui.type(d, 0, "Visa");
        final javafx.scene.control.ComboBox<?> sign =
                Ui.all(d.getScene().getRoot(), javafx.scene.control.ComboBox.class).get(1);
        Ui.onFx(() -> sign.getSelectionModel().select(0));
        Ui.press(d, "OK");
        s.idle();
        s.account = s.account(s.accounts().size() - 1);
        assertTrue(s.account.getDisplayPositiveBalances());
        final Statement jan = s.addStatement(JAN1, JAN31, "100.00");
        assertEquals(-100.0, jan.getOpeningBalance(), 1e-9);
        s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "40.00", "");
        s.addTransaction(LocalDate.of(2024, 1, 9), "Payment", "", "15.00");
        assertEquals(-125.0, jan.getClosingBalance(), 1e-9);
        final javafx.scene.control.TableView<?> grid = table(s).getTable();
        assertEquals(100.0, s.shown(jan, 3), 1e-9);
        assertEquals(-40.0, s.shown(jan, 4), 1e-9);
        assertEquals(15.0, s.shown(jan, 5), 1e-9);
        assertEquals(125.0, s.shown(jan, 6), 1e-9);
        Ui.onFx(grid::layout);
        final List<StatementTableCell> cells = Ui.all(grid, StatementTableCell.class);
        assertEquals(List.of("100.00", "40.00", "15.00", "125.00"), Ui.onFx(() -> {
            final List<String> texts = new ArrayList<>(List.of("", "", "", ""));
            for (final StatementTableCell c : cells) {
                final int col = grid.getColumns().indexOf(c.getTableColumn());
                if (c.getTableRow() != null && c.getTableRow().getItem() == jan && col >= 3 && col <= 6) {
                    texts.set(col - 3, c.getText());
                }
            }
            return texts;
        }));
        Ui.action(s.frame, "APA_SNA");
        final Stage next = Ui.window(s.frame, "Statement");
        assertTrue(Ui.texts(next).contains("125.00"), Ui.texts(next).toString());
        Ui.press(next, "Cancel");
        s.idle();
    }

    /** B11: the statement list preview in the Pro edition; in Lite the print action stays off. */
    @Test
    void printStatementListOnlyInPro() throws Exception {
        for (final BankSteps s : new BankSteps[] {BankSteps.lite(), BankSteps.pro()}) {
            s.addAccount("Visa");
            s.addStatement(JAN1, JAN31, "100.00");
            s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "40.00", "");
            final boolean pro = s.frame instanceof AlternateFrame;
            assertEquals(pro, s.enabled("APA_SPRNTA"));
            if (pro) {
                Ui.action(s.frame, "APA_SPRNTA");
                final PrintPreview p = (PrintPreview) Ui.window(s.frame, w -> w instanceof PrintPreview);
                final String html = Ui.onFx(() -> p.buildPageHtml(1, false, ""));
                assertTrue(html.contains("60.00") && html.contains("100.00"), html);
            }
        }
    }
}
