package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;

import java.time.LocalDate;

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
        System.out.println("IR " + dialog.getTitle() + " " + Ui.texts(dialog));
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

        Ui.onFx(() -> rateTable(frame).selectItem(first));
        Ui.action(frame, "LAMS_LIREA");
        final Stage dialog = LoanSteps.dialog(frame, "Interest Rate");
        System.out.println("IRE " + dialog.getTitle() + " " + Ui.texts(dialog));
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
        Stage dialog = LoanSteps.dialog(frame, "Copy");
        System.out.println("CP " + dialog.getTitle() + " " + Ui.texts(dialog));
        Ui.press(dialog, "OK");
        final Stage refused = Ui.window(frame, s -> s.getOwner() == dialog);
        System.out.println("REFUSED " + refused.getTitle() + " " + Ui.texts(refused));
        Ui.press(refused, "OK");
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
}
