package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L5, L6: the loan summary dashboard and the switching of views. */
class LoanSummaryJobsTest {

    static LoanWorkbookPanel panel(final AppFrame frame) {
        return (LoanWorkbookPanel) frame.property.get("PROP_APP_PANEL");
    }

    /** The texts of the "Keep Accurate Records" fields: balance, date, rate, term, statements, transactions, rates. */
    static List<String> records(final AppFrame frame) throws Exception {
        final LoanAccountPanel2 records = Ui.all(panel(frame).summaryPane, LoanAccountPanel2.class).get(0);
        return Ui.all(records, TextField.class).stream().map(TextField::getText).toList();
    }

    static String title(final AppFrame frame) throws Exception {
        final AccountNamePanel name = Ui.all(panel(frame).summaryPane, AccountNamePanel.class).get(0);
        return Ui.all(name, javafx.scene.control.Label.class).get(0).getText();
    }

    @Test
    void summaryShowsTheSelectedAccount() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount home = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanSteps.addStatement(frame, 2, null);
        LoanInterestRateJobsTest.addRate(frame, home, LocalDate.of(2020, 1, 1), "5.000%", "0.500%");
        LoanSteps.addAccount(frame, "Car Loan", 0, "-20,000.00");
        LoanSteps.addStatement(frame, 3, "-20,000.00");

        Ui.action(frame, "LAMS_VWLNSMMYACT");
        assertEquals(List.of("-20,000.00", "31/03/2020", "0.000%", "", "1", "0", "0"), records(frame));
        assertEquals("Car Loan", title(frame));
        LoanSteps.select(frame, home);
        assertEquals(List.of("-100,000.00", "29/02/2020", "4.500%", "", "2", "0", "1"), records(frame));
        assertEquals("Home Loan", title(frame));
    }

    static void click(final javafx.scene.Node node) {
        Ui.later(() -> javafx.event.Event.fireEvent(node, new javafx.scene.input.MouseEvent(
                javafx.scene.input.MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, javafx.scene.input.MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null)));
    }

    static int tab(final AppFrame frame) throws Exception {
        return Ui.onFx(() -> panel(frame).detailTabPane.getSelectionModel().getSelectedIndex());
    }

    @Test
    void summaryFieldsAndButtonsLeadToTheirViews() throws Exception {
        final AppFrame frame = LoanSteps.build();
        LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        LoanSteps.addStatement(frame, 1, "-100,000.00");
        final LoanAccountPanel2 records = Ui.all(panel(frame).summaryPane, LoanAccountPanel2.class).get(0);
        final List<TextField> fields = Ui.all(records, TextField.class);
        // field index -> prompt title -> detail tab it leads to
        final Object[][] clicks = {{0, "Current Balance", 1}, {1, "Current Date", 1}, {2, "Current Interest", 3},
            {4, "Statement Count", 1}, {5, "Transaction Count", 2}, {6, "Interest Rate Count", 3}};
        for (final Object[] c : clicks) {
            Ui.action(frame, "LAMS_VWLNSMMYACT");
            click(fields.get((Integer) c[0]));
            final Stage prompt = LoanSteps.dialog(frame, (String) c[1]);
            assertTrue(Ui.texts(prompt).stream().noneMatch(t -> t.startsWith("Please check")), Ui.texts(prompt).toString());
            Ui.press(prompt, "OK");
            Ui.noDialog(frame);
            assertEquals(c[2], tab(frame), (String) c[1]);
        }
        final List<javafx.scene.control.Button> viewAdd = Ui.all(records, javafx.scene.control.Button.class);
        for (int i = 0; i < 3; i++) {
            Ui.action(frame, "LAMS_VWLNSMMYACT");
            Ui.later(viewAdd.get(i)::fire);
            assertEquals(i + 1, tab(frame));
        }
    }

    @Test
    void switchViewsAndPanes() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanWorkbookPanel panel = panel(frame);
        final String[] actions = {"LAMS_VLSA", "LAMS_VLTA", "LAMS_VLIRA", "LAMS_VWLNSMMYACT"};
        final int[] tabs = {1, 2, 3, 0};
        for (int i = 0; i < actions.length; i++) {
            Ui.action(frame, actions[i]);
            assertEquals(tabs[i], (int) Ui.onFx(() -> panel.detailTabPane.getSelectionModel().getSelectedIndex()));
        }
        final javafx.scene.control.CheckMenuItem shown = (javafx.scene.control.CheckMenuItem)
                ((MainWindowController) frame.property.get("PROP_MS_AMS")).getItem("DisplayLoanAccounts");
        final double[] divider = new double[1];
        final boolean[] checked = new boolean[1];
        final Runnable read = () -> {
            divider[0] = panel.splitPane.getDividerPositions()[0];
            checked[0] = shown.isSelected();
        };
        Ui.action(frame, "LAMS_VLAA");
        Ui.onFx(read);
        assertTrue(divider[0] < 0.01 && !checked[0], divider[0] + " " + checked[0]);
        Ui.action(frame, "LAMS_VLAA");
        Ui.onFx(read);
        assertTrue(divider[0] > 0.1 && checked[0], divider[0] + " " + checked[0]);
        Ui.action(frame, "LAMS_HDELNACCACT");
        Ui.onFx(read);
        assertTrue(divider[0] < 0.01 && !checked[0], divider[0] + " " + checked[0]);
    }

    static String payoffSummary(final PayoffPanel payoff) throws Exception {
        return String.join("", Ui.onFx(() -> payoff.getChildren().stream()
                .filter(n -> n instanceof javafx.scene.text.TextFlow).flatMap(n -> ((javafx.scene.text.TextFlow) n)
                        .getChildren().stream()).map(t -> ((javafx.scene.text.Text) t).getText()).toList()));
    }

    @Test
    void payoffPlanIsSavedInTheAccount() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount home = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        LoanSteps.addStatement(frame, 1, "-100,000.00");
        LoanInterestRateJobsTest.addRate(frame, home, LocalDate.of(2020, 1, 1), "5.000%", "0.500%");
        Ui.action(frame, "LAMS_VWLNSMMYACT");
        Ui.press((Stage) panel(frame).getScene().getWindow(), "Show Payout Plan");
        Ui.action(frame, "LAMS_LAEA");
        final Stage edit = LoanSteps.dialog(frame, "Loan Account");
        Ui.type(edit, 4, "25");
        Ui.press(edit, "OK");
        Ui.noDialog(frame);
        final PayoffPanel payoff = Ui.all(panel(frame).summaryPane, PayoffPanel.class).get(0);
        assertTrue(payoffSummary(payoff).startsWith("Invalid target loan term"), payoffSummary(payoff));

        final TextField target = Ui.all(payoff, TextField.class).get(1);
        final ComboBox<?> frequency = Ui.all(payoff, ComboBox.class).get(1);
        Ui.onFx(() -> {
            target.requestFocus();
            target.setText("20");
            frequency.requestFocus();
        });
        assertEquals(20.0, home.getTargetLoanTerm(), 1e-9);
        assertEquals(0, home.getTargetLoanTermSelectedIndex());
        // the summary is recalculated for the new target
        assertTrue(payoffSummary(payoff).contains("pays the loan off in 20.00 years"), payoffSummary(payoff));

        final String monthly = payoffSummary(payoff);
        Ui.onFx(() -> frequency.getSelectionModel().select(1));
        assertEquals(26, home.getPaymentPeriodsPerYear());
        // the plan is recalculated for fortnightly repayments
        assertTrue(!payoffSummary(payoff).equals(monthly) && payoffSummary(payoff).contains("20.00 years"),
                payoffSummary(payoff));

        // a click on the loan term leads to the account, where it is set
        click(Ui.all(payoff, TextField.class).get(0));
        Ui.press(LoanSteps.dialog(frame, "Original Loan Term"), "OK");
        Ui.press(LoanSteps.dialog(frame, "Loan Account"), "Cancel");
        Ui.noDialog(frame);
    }
}
