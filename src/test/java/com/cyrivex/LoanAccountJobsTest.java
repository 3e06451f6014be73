package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;

import java.util.List;

import javafx.event.Event;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L1-L4: loan accounts and their linked offset accounts. */
class LoanAccountJobsTest {

    interface Step {
        void run(Stage list) throws Exception;
    }

    /** Edits the loan account, opens its linked offsets, runs the step there, and confirms both dialogs. */
    static void manageOffsets(final AppFrame frame, final LoanAccount loan, final Step step) throws Exception {
        LoanSteps.select(frame, loan);
        Ui.action(frame, "LAMS_LAEA");
        final Stage edit = LoanSteps.dialog(frame, "Loan Account");
        Ui.press(edit, "Manage Linked Offset Account(s)");
        final Stage list = LoanSteps.dialog(frame, "Linked Offset");
        step.run(list);
        Ui.press(list, "OK");
        LoanSteps.shown(2);
        Ui.press(edit, "OK");
        Ui.noDialog(frame);
    }

    /** Runs an offset action on the first link (or a new one) and fills its entry dialog with a percent. */
    static void offsetEntry(final AppFrame frame, final String action, final String percent) throws Exception {
        final LinkedOffsetPanel panel = (LinkedOffsetPanel) frame.property.get("PROP_LKFST_PNL");
        Ui.onFx(() -> panel.getTablePanel().selectRowAt(0));
        Ui.action(frame, action);
        final Stage entry = LoanSteps.dialog(frame, "Entry");
        final boolean add = action.equals("LAMS_LONA");
        if (add) {
            LoanSteps.choose(entry, 0, 0);
        }
        Ui.type(entry, add ? 0 : 1, percent);
        Ui.press(entry, "OK");
        LoanSteps.shown(3);
    }

    @Test
    void addLoanAccount() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount added = LoanSteps.addAccount(frame, "Home Loan", 0, "-250,000.00");
        assertEquals(List.of(added), LoanSteps.accounts(frame));
        assertEquals("Home Loan", added.getName());
        assertEquals(-250_000.0, added.getOpeningBalance(), 0.001);
    }

    @Test
    void newWorkbookOffersToAddALoanAccount() throws Exception {
        final AppFrame frame = LoanSteps.build();
        frame.property.setPrefixedProperty("app.0", "new.workbook.prompt.show.dialog", "true");
        Ui.action(frame, "MA_FNA");
        Ui.press(LoanSteps.dialog(frame, "New Workbook"), "OK");
        final Stage dialog = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(dialog, 0, "First Loan");
        LoanSteps.date(dialog, 0, java.time.LocalDate.of(2020, 1, 1));
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals("First Loan", ((LoanAccount) LoanSteps.accounts(frame).get(0)).getName());
    }

    @Test
    void editLoanAccountFromMenuButtonAndLoanTerm() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        Ui.action(frame, "LAMS_LAEA");
        Stage dialog = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(dialog, 0, "Mortgage");
        Ui.type(dialog, 4, "25");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals("Mortgage", loan.getName());
        assertEquals(25.0, loan.getLoanTerm(), 1e-9);

        // the summary's Edit Account button
        Ui.action(frame, "LAMS_VWLNSMMYACT");
        final Stage main = (Stage) LoanSummaryJobsTest.panel(frame).getScene().getWindow();
        Ui.press(main, "Edit Account");
        dialog = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(dialog, 2, "Big Bank");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals("Big Bank", loan.getLenderName());

        // a click on the remaining loan term shows a prompt, then the account
        final LoanAccountPanel2 records = Ui.all(LoanSummaryJobsTest.panel(frame).summaryPane, LoanAccountPanel2.class).get(0);
        final TextField term = Ui.all(records, TextField.class).get(3);
        Ui.later(() -> Event.fireEvent(term, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null)));
        Ui.press(LoanSteps.dialog(frame, "Remaining Loan Term"), "OK");
        dialog = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(dialog, 4, "30");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(30.0, loan.getLoanTerm(), 1e-9);
    }

    @Test
    void deleteLoanAccountUnlinksItsOffsetAccounts() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanAccount offset = LoanSteps.addAccount(frame, "Savings", 1, null);
        manageOffsets(frame, loan, list -> offsetEntry(frame, "LAMS_LONA", "100.000%"));
        assertEquals(loan, offset.getOffsetMasterAccount());

        LoanSteps.select(frame, loan);
        Ui.action(frame, "LAMS_LADA");
        Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
        Ui.noDialog(frame);
        assertEquals(List.of(offset), LoanSteps.accounts(frame));
        assertNull(offset.getOffsetMasterAccount());
    }

    @Test
    void linkEditAndUnlinkOffsetAccount() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanAccount offset = LoanSteps.addAccount(frame, "Savings", 1, null);
        manageOffsets(frame, loan, list -> offsetEntry(frame, "LAMS_LONA", "50.000%"));
        assertEquals(List.of(offset), loan.getOffsetAccountList().getList());
        assertEquals(loan, offset.getOffsetMasterAccount());
        assertEquals(0.5, offset.getOffsetPercentAllowed(), 1e-9);

        manageOffsets(frame, loan, list -> offsetEntry(frame, "LAMS_LOEA", "25.000%"));
        assertEquals(0.25, offset.getOffsetPercentAllowed(), 1e-9);

        manageOffsets(frame, loan, list -> {
            final LinkedOffsetPanel panel = (LinkedOffsetPanel) frame.property.get("PROP_LKFST_PNL");
            Ui.onFx(() -> panel.getTablePanel().selectRowAt(0));
            Ui.action(frame, "LAMS_LODA");
            Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
            LoanSteps.shown(3);
        });
        assertEquals(List.of(), loan.getOffsetAccountList().getList());
        assertNull(offset.getOffsetMasterAccount());
    }

    @Test
    void addedAccountOffersItsFirstStatement() throws Exception {
        final AppFrame frame = LoanSteps.build();
        frame.property.setPrefixedProperty("lnn.0", "new.account.prompt.show.dialog", "true");
        frame.property.setPrefixedProperty("lnn.2", "new.statement.prompt.show.dialog", "true");
        Ui.action(frame, "LAMS_LANA");
        final Stage dialog = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(dialog, 0, "Home Loan");
        LoanSteps.date(dialog, 0, java.time.LocalDate.of(2020, 1, 1));
        Ui.press(dialog, "OK");
        Ui.press(LoanSteps.dialog(frame, "New Account"), "OK");
        final Stage statement = LoanSteps.dialog(frame, "Statement");
        LoanSteps.date(statement, 0, java.time.LocalDate.of(2020, 1, 1));
        LoanSteps.date(statement, 1, java.time.LocalDate.of(2020, 1, 31));
        Ui.press(statement, "OK");
        Ui.press(LoanSteps.dialog(frame, "New Statement"), "OK");
        Ui.noDialog(frame);
        final LoanAccount loan = (LoanAccount) LoanSteps.accounts(frame).get(0);
        assertEquals(1, loan.getNumOfStatements());
        assertEquals(2, (int) Ui.onFx(() -> LoanSummaryJobsTest.panel(frame).detailTabPane.getSelectionModel().getSelectedIndex()));
    }

    @Test
    void accountDialogRefusesInvalidInput() throws Exception {
        final AppFrame frame = LoanSteps.build();
        Ui.action(frame, "LAMS_LANA");
        final Stage dialog = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(dialog, 0, "");
        LoanSteps.refused(frame, dialog, "OK", "Missing Name");
        Ui.type(dialog, 0, "Home Loan");
        LoanSteps.refused(frame, dialog, "OK", "Missing Start Date: Start date");
        LoanSteps.date(dialog, 0, java.time.LocalDate.of(2020, 1, 1));
        Ui.type(dialog, 4, "0");
        LoanSteps.refused(frame, dialog, "OK", "Negative Loan Term");
        Ui.type(dialog, 4, "25");
        // a loan owes money: its opening balance may not be positive
        Ui.type(dialog, 5, "1,000.00");
        LoanSteps.refused(frame, dialog, "OK", "Positive Open Balance");
        Ui.type(dialog, 5, "-1,000.00");
        // interest-only years must end before the loan term
        Ui.type(dialog, 6, "25");
        LoanSteps.refused(frame, dialog, "OK", "Invalid Range Interest Only Years Value");
        Ui.type(dialog, 6, "");
        Ui.type(dialog, 8, "-1");
        LoanSteps.refused(frame, dialog, "OK", "Invalid Interest Days");
        Ui.type(dialog, 8, "1");
        // an offset account: no opening balance, its offset percent lies within 0% .. 100%
        LoanSteps.choose(dialog, 0, 1);
        assertEquals("0.00", Ui.all(dialog.getScene().getRoot(), TextField.class).get(5).getText());
        Ui.type(dialog, 10, "150.000%");
        LoanSteps.refused(frame, dialog, "OK", "Invalid Discount");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);
        assertEquals(List.of(), LoanSteps.accounts(frame) == null ? List.of() : LoanSteps.accounts(frame));
    }

    @Test
    void offsetLinkRules() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        // no offset account to link yet
        manageOffsets(frame, loan, list -> {
            Ui.action(frame, "LAMS_LONA");
            final Stage message = LoanSteps.dialog(frame, "No Offset Accounts");
            Ui.press(message, "OK");
            LoanSteps.shown(3);
        });
        assertEquals(0, loan.getNumOfOffsetAccounts());

        // an offset account names its master loan in its own dialog
        Ui.action(frame, "LAMS_LANA");
        final Stage dialog = LoanSteps.dialog(frame, "Loan Account");
        LoanSteps.choose(dialog, 0, 1);
        Ui.type(dialog, 0, "Savings");
        LoanSteps.date(dialog, 0, java.time.LocalDate.of(2020, 1, 1));
        LoanSteps.choose(dialog, 3, 1);
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        final LoanAccount offset = (LoanAccount) LoanSteps.accounts(frame).get(1);
        assertEquals(loan, offset.getOffsetMasterAccount());
        assertEquals(List.of(offset), loan.getOffsetAccountList().getList());

        // deleting the offset account takes it off its loan
        LoanSteps.select(frame, offset);
        Ui.action(frame, "LAMS_LADA");
        Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
        Ui.noDialog(frame);
        assertEquals(0, loan.getNumOfOffsetAccounts());
    }

    @Test
    void penaltyRatesAndOffsetAccountsExcludeEachOther() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount penalised = LoanSteps.addAccount(frame, "A Loan", 0, "-100,000.00");
        Ui.action(frame, "LAMS_VLIRA");
        Ui.action(frame, "LAMS_LIRNA");
        Stage rate = LoanSteps.dialog(frame, "Interest Rate");
        LoanSteps.date(rate, 0, java.time.LocalDate.of(2020, 1, 1));
        Ui.type(rate, 1, "5.000%");
        Ui.type(rate, 5, "8.000%");
        Ui.type(rate, 6, "1,000.00");
        Ui.press(rate, "OK");
        Ui.noDialog(frame);
        assertEquals(1, penalised.getNumOfInterestRates());

        // an offset account may not name a loan with penalty rates as its master
        Ui.action(frame, "LAMS_LANA");
        final Stage dialog = LoanSteps.dialog(frame, "Loan Account");
        LoanSteps.choose(dialog, 0, 1);
        Ui.type(dialog, 0, "Savings");
        LoanSteps.date(dialog, 0, java.time.LocalDate.of(2020, 1, 1));
        LoanSteps.choose(dialog, 3, 1);
        LoanSteps.refused(frame, dialog, "OK", "Penalty Offset Select Master");
        LoanSteps.choose(dialog, 3, 0);
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        final LoanAccount offset = (LoanAccount) LoanSteps.accounts(frame).get(1);
        assertNull(offset.getOffsetMasterAccount());

        // nor may the loan take linked offsets
        LoanSteps.select(frame, penalised);
        Ui.action(frame, "LAMS_LAEA");
        final Stage edit = LoanSteps.dialog(frame, "Loan Account");
        LoanSteps.refused(frame, edit, "Manage Linked Offset Account(s)", "Penalty Master Select Offset");
        Ui.press(edit, "Cancel");
        Ui.noDialog(frame);

        // and a loan with offsets takes no penalty rates
        final LoanAccount loan = LoanSteps.addAccount(frame, "B Loan", 0, "-100,000.00");
        manageOffsets(frame, loan, list -> offsetEntry(frame, "LAMS_LONA", "100.000%"));
        LoanSteps.select(frame, loan);
        Ui.action(frame, "LAMS_VLIRA");
        Ui.action(frame, "LAMS_LIRNA");
        rate = LoanSteps.dialog(frame, "Interest Rate");
        LoanSteps.date(rate, 0, java.time.LocalDate.of(2020, 1, 1));
        Ui.type(rate, 1, "5.000%");
        Ui.type(rate, 5, "8.000%");
        Ui.type(rate, 6, "1,000.00");
        LoanSteps.refused(frame, rate, "OK", "Penalty with Offset");
        Ui.press(rate, "Cancel");
        Ui.noDialog(frame);
        assertEquals(0, loan.getNumOfInterestRates());
    }

    static String enabled(final AppFrame frame, final String... ids) throws Exception {
        final ActionManager registry = ((MainWindowController) frame.property.get("PROP_MS_AMS")).getRegistry();
        return Ui.onFx(() -> {
            final StringBuilder b = new StringBuilder();
            for (final String id : ids) {
                b.append(((AbstractAction) registry.getAction(id)).isEnabled() ? "+" : "-");
            }
            return b.toString();
        });
    }

    @Test
    void actionsNeedAccountsStatementsAndRates() throws Exception {
        final AppFrame frame = LoanSteps.build();
        // add statement, add rate, edit account, delete account, copy rates
        final String[] accountActions = {"LAMS_LSNA", "LAMS_LIRNA", "LAMS_LAEA", "LAMS_LADA", "LAMS_LIRCPA"};
        // edit/delete/split/merge/print statements, add transaction; edit/delete/print rates
        final String[] detailActions = {"LAMS_LSEA", "LAMS_LSDA", "LAMS_LSSPLTA", "LAMS_LSMRGA", "LAMS_LStPrA",
            "LAMS_LTNA", "LAMS_LIREA", "LAMS_LIRDA", "LAMS_LIRtPrA"};
        assertEquals("-----", enabled(frame, accountActions));
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        assertEquals("++++-", enabled(frame, accountActions));
        assertEquals("---------", enabled(frame, detailActions));
        LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanInterestRateJobsTest.addRate(frame, loan, java.time.LocalDate.of(2020, 1, 1), "5.000%", "0.000%");
        assertEquals("+++++++++", enabled(frame, detailActions));
        LoanSteps.addAccount(frame, "Car Loan", 0, "-20,000.00");
        assertEquals("+++++", enabled(frame, accountActions));
        assertEquals("---------", enabled(frame, detailActions));
    }
}
