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
}
