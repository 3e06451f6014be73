package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import java.time.LocalDate;

import javafx.scene.control.DatePicker;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L11-L13: interest rate changes. */
class LoanInterestRateJobsTest {

    static GenericTable rateTable(final AppFrame frame) {
        return (GenericTable) ((LoanAccountTabs) frame.property.get("PROP_MSCA_LAMS")).getInterestRateMenu().getUserData();
    }

    /** Adds a rate change through the Add Interest Rate dialog. */
    static LoanInterestRate addRate(final AppFrame frame, final LoanAccount account, final LocalDate date,
            final String gross, final String discount) throws Exception {
        Ui.action(frame, "LAMS_VLIRA");
        Ui.action(frame, "LAMS_LIRNA");
        final Stage dialog = LoanSteps.dialog(frame, "Interest Rate");
        LoanSteps.date(dialog, 0, date);
        Ui.type(dialog, 1, gross);
        Ui.type(dialog, 2, discount);
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        return (LoanInterestRate) account.getInterestRateList().getList().get(account.getNumOfInterestRates() - 1);
    }

    @Test
    void addEditAndDeleteRates() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanInterestRate first = addRate(frame, loan, LocalDate.of(2020, 1, 1), "5.000%", "0.500%");
        assertEquals(0.045, first.getRate(), 1e-9);
        Ui.action(frame, "LAMS_LIRNA");
        final Stage added = LoanSteps.dialog(frame, "Interest Rate");
        final DatePicker offered = Ui.all(added.getScene().getRoot(), DatePicker.class).get(0);
        assertEquals(LocalDate.of(2020, 1, 2), Ui.onFx(offered::getValue), "the day after the last rate is offered");
        Ui.press(added, "Cancel");
        Ui.noDialog(frame);

        Ui.onFx(() -> rateTable(frame).selectItem(first));
        Ui.action(frame, "LAMS_LIREA");
        final Stage dialog = LoanSteps.dialog(frame, "Interest Rate");
        Ui.type(dialog, 1, "6.000%");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(0.055, first.getRate(), 1e-9);

        Ui.onFx(() -> rateTable(frame).selectItem(first));
        Ui.action(frame, "LAMS_LIRDA");
        Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
        Ui.noDialog(frame);
        assertEquals(0, loan.getNumOfInterestRates());
    }

    @Test
    void printRates() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        addRate(frame, loan, LocalDate.of(2020, 1, 1), "5.000%", "0.500%");
        addRate(frame, loan, LocalDate.of(2020, 6, 1), "6.000%", "0.500%");
        final String html = LoanSteps.preview(frame, "LAMS_LIRtPrA");
        assertTrue(html.contains("4.500%") && html.contains("5.500%"), html);
    }

    @Test
    void copyRatesBetweenAccounts() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount source = LoanSteps.addAccount(frame, "A Loan", 0, "-100,000.00");
        final LoanAccount target = LoanSteps.addAccount(frame, "B Loan", 0, "-50,000.00");
        Ui.action(frame, "LAMS_LIRCPA");
        // the source account has no rates: NoInterestRatesException, nothing to copy
        final Stage dialog = LoanSteps.dialog(frame, "Copy");
        LoanSteps.refused(frame, dialog, "OK", "Nothing to Copy");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);

        LoanSteps.select(frame, source);
        addRate(frame, source, LocalDate.of(2020, 1, 1), "5.000%", "0.500%");
        LoanSteps.select(frame, target);
        Ui.action(frame, "LAMS_LIRCPA");
        Ui.press(LoanSteps.dialog(frame, "Copy"), "OK");
        Ui.noDialog(frame);
        assertEquals(1, target.getNumOfInterestRates());
        assertEquals(0.045, ((LoanInterestRate) target.getInterestRateList().getList().get(0)).getRate(), 1e-9);
    }

    @Test
    void rateDialogRulesAndDeleteSelection() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        final LoanInterestRate first = addRate(frame, loan, LocalDate.of(2020, 1, 1), "5.000%", "0.000%");
        final LoanInterestRate second = addRate(frame, loan, LocalDate.of(2020, 2, 1), "5.500%", "0.000%");
        final LoanInterestRate third = addRate(frame, loan, LocalDate.of(2020, 3, 1), "6.000%", "0.000%");

        Ui.action(frame, "LAMS_LIRNA");
        final Stage dialog = LoanSteps.dialog(frame, "Interest Rate");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 2, 1));
        Ui.type(dialog, 1, "7.000%");
        LoanSteps.refused(frame, dialog, "OK", "Duplicate Date");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 4, 1));
        Ui.type(dialog, 1, "");
        LoanSteps.refused(frame, dialog, "OK", "Missing Gross Rate");
        Ui.type(dialog, 1, "7.000%");
        // a penalty rate needs the balance it starts at, and the other way round
        Ui.type(dialog, 5, "9.000%");
        Ui.type(dialog, 6, "0.00");
        LoanSteps.refused(frame, dialog, "OK", "Missing Penalty Balance");
        Ui.type(dialog, 5, "0.000%");
        Ui.type(dialog, 6, "5,000.00");
        LoanSteps.refused(frame, dialog, "OK", "Missing Penalty Rate");
        Ui.press(dialog, "Cancel");
        Ui.noDialog(frame);
        assertEquals(3, loan.getNumOfInterestRates());

        // after a delete the row that took the deleted one's place is selected
        Ui.onFx(() -> rateTable(frame).selectItem(second));
        Ui.action(frame, "LAMS_LIRDA");
        Ui.press(LoanSteps.dialog(frame, "Delete"), "Yes");
        Ui.noDialog(frame);
        assertEquals(java.util.List.of(first, third), loan.getInterestRateList().getList());
        assertEquals(third, Ui.onFx(() -> rateTable(frame).getSelectedItem()));
    }

    @Test
    void rateChangeOnALoanWithOffsetsRemindsOfTheOffsets() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        LoanSteps.addAccount(frame, "Savings", 1, null);
        LoanAccountJobsTest.manageOffsets(frame, loan, list -> LoanAccountJobsTest.offsetEntry(frame, "LAMS_LONA", "100.000%"));
        LoanSteps.select(frame, loan);
        Ui.action(frame, "LAMS_VLIRA");
        Ui.action(frame, "LAMS_LIRNA");
        final Stage dialog = LoanSteps.dialog(frame, "Interest Rate");
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 1));
        Ui.type(dialog, 1, "5.000%");
        Ui.press(dialog, "OK");
        Ui.press(LoanSteps.dialog(frame, "Offset Reminder"), "OK");
        Ui.noDialog(frame);
        assertEquals(1, loan.getNumOfInterestRates());
    }

    @Test
    void copyRulesSameAccountClashesAndReplace() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount source = LoanSteps.addAccount(frame, "A Loan", 0, "-100,000.00");
        addRate(frame, source, LocalDate.of(2020, 1, 1), "5.000%", "0.000%");
        addRate(frame, source, LocalDate.of(2020, 2, 1), "6.000%", "0.000%");
        final LoanAccount target = LoanSteps.addAccount(frame, "B Loan", 0, "-50,000.00");
        final LoanInterestRate own = addRate(frame, target, LocalDate.of(2020, 1, 1), "9.000%", "0.000%");

        Ui.action(frame, "LAMS_LIRCPA");
        Stage dialog = LoanSteps.dialog(frame, "Copy");
        LoanSteps.choose(dialog, 0, 1);
        LoanSteps.refused(frame, dialog, "OK", "Same Account");
        LoanSteps.choose(dialog, 0, 0);
        // the rate of 1 January clashes with the target's own: it is reported, the other is copied
        Ui.press(dialog, "OK");
        Ui.press(LoanSteps.dialog(frame, "Could Not Copy"), "OK");
        Ui.noDialog(frame);
        assertEquals(2, target.getNumOfInterestRates());
        assertTrue(target.getInterestRateList().getList().contains(own));

        Ui.action(frame, "LAMS_LIRCPA");
        dialog = LoanSteps.dialog(frame, "Copy");
        final javafx.scene.control.CheckBox replace = Ui.all(dialog.getScene().getRoot(),
                javafx.scene.control.CheckBox.class).get(0);
        Ui.onFx(() -> replace.setSelected(true));
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(2, target.getNumOfInterestRates());
        assertEquals(java.util.List.of(0.05, 0.06), ((java.util.List<?>) target.getInterestRateList().getList())
                .stream().map(r -> ((LoanInterestRate) r).getRate()).sorted().toList());
    }
}
