package com.cyrivex;

import static com.cyrivex.LoanReportData.day;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TableView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L14-L17: the loan check reports (balance check, interest check, refund calculator, daily interest). */
class LoanCheckReportJobsTest {

    /** The only summary entry (interest period) the program's calculator finds in the loan. */
    private static LoanDateBalance interestPeriod(final AppFrame frame, final LoanAccount loan, final String report) {
        final List<?> entries = new ArrayList<>(new LoanInterestCalculator(frame.property, report, loan)
                .getSummaryEntriesBetween(0, 0));
        assertEquals(1, entries.size());
        return (LoanDateBalance) entries.get(0);
    }

    /** A click with the primary button on a cell of a report table (row, column). */
    private static void click(final GenericTable table, final Object row, final int column) throws Exception {
        @SuppressWarnings({"rawtypes", "unchecked"})
        final TableView view = table.getTable();
        Ui.onFx(() -> {
            view.getSelectionModel().clearSelection();
            view.getSelectionModel().select(table.indexOfItem(row), view.getVisibleLeafColumn(column));
            view.fireEvent(new MouseEvent(MouseEvent.MOUSE_PRESSED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                    false, false, false, false, true, false, false, false, false, false, null));
        });
    }

    /** Opens the transaction of the selected report row with an edit action and sets its withdrawal amount. */
    private static void editWithdrawal(final AppFrame frame, final String action, final String amount)
            throws Exception {
        Ui.action(frame, action);
        final LoanTransactionDialog edit = (LoanTransactionDialog) Ui.window(frame, s -> s instanceof LoanTransactionDialog);
        Ui.onFx(() -> edit.withdrawalField.setText(amount));
        Ui.press(edit, "OK");
        Ui.window(frame, s -> !edit.isShowing());
    }

    /** L14: a statement after a gap whose opening balance is not the last closing balance: two errors, each explained
     *  on a click; the edit-row action opens a row's transaction. */
    @Test
    void balanceCheckFindsDateAndBalanceErrorsAndEditsTheRow() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final LoanStatement march = LoanReportData.statement(loan, day(2020, 3, 1), day(2020, 3, 31), -98000);
        Ui.action(frame, "APA_BALCHKA");
        final Stage report = Ui.window(frame, "Balance Checker");
        final LoanTransactionPanel table = LoanReportData.table(report, LoanTransactionPanel.class);
        final int expectedRows = new LoanInterestCalculator(frame.property, "lnn.10", loan)
                .getPeriodEntriesBetween(0, 0).size();
        assertEquals(expectedRows, (int) Ui.onFx(table::getItemCount));
        final LoanDateBalance marchOpening = LoanReportData.row(table, march.getBalanceOpenTransaction());
        assertTrue(marchOpening.hasOffsetDate());
        assertEquals(day(2020, 1, 31), marchOpening.getOffsetDate());
        assertTrue(marchOpening.hasFixedAmount());
        assertEquals(-99500, marchOpening.getFixedAmount(), 0.001);
        final BalanceCheckReportPanel panel = table.balanceCheckPanel;
        assertTrue(panel.errorCountLabel.getText().contains("2"), panel.errorCountLabel.getText());

        // a click on the row's date or statement balance explains the error: February is missing, 1,500 apart
        click(table, marchOpening, 0);
        assertTrue(String.join(" ", LoanReportData.message(frame, "Date Error")).contains(frame.property.formatLocalized(
                "lnn.10", "date.error.txt", new String[] {"01/03/2020", "31/01/2020",
                    frame.property.formatLocalized("lnn.10", "date.error.plural", new String[] {"29"})})));
        click(table, marchOpening, 5);
        assertTrue(String.join(" ", LoanReportData.message(frame, "Balance Error")).contains(frame.property
                .formatLocalized("lnn.10", "balance.error.txt", new String[] {AppProperty.formatNumber(-98000),
                    AppProperty.formatNumber(-99500), AppProperty.formatNumber(1500)})));

        // edit row: the repayment is opened in the transaction dialog from the report, the report recalculated
        final LoanTransaction repayment = LoanReportData.transaction(loan, "Repayment");
        final LoanDateBalance repaymentRow = LoanReportData.row(table, repayment);
        Ui.onFx(() -> table.selectObject(repaymentRow));
        Ui.action(frame, "APA_BALCHKEDTR");
        final LoanTransactionDialog edit = (LoanTransactionDialog) Ui.window(frame, s -> s instanceof LoanTransactionDialog);
        Ui.onFx(() -> edit.depositField.setText("1,200.00"));
        Ui.press(edit, "OK");
        Ui.window(frame, s -> s == report && !edit.isShowing());
        assertEquals(1200, repayment.getAmount(), 0.001);
        assertEquals(-98800, LoanReportData.row(table, repayment).getDisplayBalance(), 0.001);
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L15 and L17: interest charged against the calculator's interest, drill-down to the days, edit the charge. */
    @Test
    void interestCheckComparesChargedWithCalculatedInterest() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final LoanDateBalance expected = interestPeriod(frame, loan, "lnn.9");
        Ui.action(frame, "APA_INTCHKA");
        final Stage report = Ui.window(frame, "Interest Checker");
        final InterestTablePanel interest = LoanReportData.table(report, InterestTablePanel.class);
        final OffsetTablePanel offset = LoanReportData.table(report, OffsetTablePanel.class);
        final LoanTransaction charge = LoanReportData.transaction(loan, "Interest");
        final LoanDateBalance row = LoanReportData.row(interest, charge);
        assertEquals(day(2020, 1, 1), row.getPeriodStart());
        assertEquals(day(2020, 1, 30), row.getPeriodEnd());
        assertEquals(30, row.getDaysInPeriod());
        assertEquals(-500, row.getTotal(), 0.001);
        assertEquals(expected.getCalculatedInterest(), row.getCalculatedInterest(), 0.001);
        assertEquals(AppProperty.formatNumber(expected.getInterestDifference()),
                LoanReportData.valueAfter(report, AppProperty.getPrefixedMessage("lnn.9", "hdr.total.diff.txt")));
        assertEquals(expected.getInterestWithAdj(), LoanReportData.row(offset, charge).getInterestWithAdj(), 0.000001);
        final InterestCheckReport panel = (InterestCheckReport) interest.model2;
        assertTrue(panel.errorCountLabel.getText().contains(
                AppProperty.getPrefixedMessage("lnn.8", "error.count.single")), panel.errorCountLabel.getText());

        // a click on the row's error explains it; a click on its note opens the daily interest of its period (L17)
        click(interest, row, 8);
        final String explained = String.join(" ", LoanReportData.message(frame, "Interest Error"));
        assertTrue(explained.contains(AppProperty.getNumberFormat().format(expected.getInterestDifference()) + " more"),
                explained);
        click(interest, row, 9);
        final Stage daily = Ui.window(frame, "Daily Interest");
        final List<LimitedTextField> range = Ui.all(daily.getScene().getRoot(), LimitedTextField.class);
        assertEquals("01/01/2020", range.get(0).getText());
        assertEquals("30/01/2020", range.get(1).getText());
        assertEquals(30, (int) Ui.onFx(LoanReportData.table(daily, DailyInterestTablePanel.class)::getItemCount));
        Ui.press(daily, "Close");
        Ui.window(frame, s -> s == report && !daily.isShowing());

        // the charge corrected to the calculated interest through the edit action: no errors left
        editWithdrawal(frame, "APA_INTCHKEDTR", AppProperty.formatSignedNumber(expected.getCalculatedInterest()));
        assertEquals(expected.getCalculatedInterest(), charge.getAmount(), 0.001);
        assertEquals(AppProperty.getPrefixedMessage("lnn.8", "error.count.no.errors"), panel.errorCountLabel.getText());
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L15, offset tab: an offset account of 20,000 at 6% takes 30 days of its interest off the loan's interest. */
    @Test
    void interestCheckOffsetTabTakesTheOffsetInterestOff() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final double before = interestPeriod(frame, loan, "lnn.9").getInterestWithAdj();
        LoanReportData.offset(frame, loan, 20000);
        Ui.action(frame, "APA_INTCHKA");
        final Stage report = Ui.window(frame, "Interest Checker");
        final OffsetTablePanel offset = LoanReportData.table(report, OffsetTablePanel.class);
        final LoanDateBalance row = LoanReportData.row(offset, LoanReportData.transaction(loan, "Interest"));
        final double used = 20000 * 0.06 / 365 * 30;
        assertEquals(used, row.getRawPeriodBalance(), 0.000001);
        assertEquals(used, row.getEstimatedBalance(), 0.000001);
        assertEquals(before + used, row.getInterestWithAdj(), 0.000001);
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L15: an account whose transactions hold no interest charge is warned about before the report shows. */
    @Test
    void interestCheckWarnsWhenNoTransactionIsAnInterestCharge() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        Ui.onFx(() -> LoanReportData.transaction(loan, "Interest").setCategory(null));
        Ui.action(frame, "APA_INTCHKA");
        final List<String> warning = LoanReportData.message(frame,
                AppProperty.getPrefixedMessage("lnn.9", "wrn.missing.int.trans.title"));
        assertTrue(warning.toString().contains(AppProperty.getMessage("int.category.desc")), warning.toString());
        final Stage report = Ui.window(frame, "Interest Checker");
        assertEquals(0, (int) Ui.onFx(LoanReportData.table(report, InterestTablePanel.class)::getItemCount));
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L16: the refund owed up to the effective date is the calculator's accrued interest on the overcharge; edit row. */
    @Test
    void refundCalculatorAccruesInterestOnTheOvercharge() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        Ui.action(frame, "APA_RFNDCLACTA");
        final Stage report = Ui.window(frame, "Refund Calculator");
        final ReportTablePane table = LoanReportData.table(report, ReportTablePane.class);
        final List<LimitedTextField> fields = Ui.all(report.getScene().getRoot(), LimitedTextField.class);
        final LimitedTextField effective = fields.get(2);
        LoanReportData.enter(effective, fields.get(3), "31/12/2020");
        Ui.press(report, AppProperty.getPrefixedMessage("lnn.8", "hdr.refresh.txt"));
        final List<?> expected = new ArrayList<>(new LoanInterestCalculator(frame.property, "lnn.14", loan)
                .calcAccruedInterest(0, 0, 0.005, day(2020, 12, 31)));
        assertEquals(1, expected.size());
        final LoanDateBalance owed = (LoanDateBalance) expected.get(0);
        Ui.onFx(() -> assertEquals(1, table.getItemCount()));
        assertEquals(AppProperty.formatNumber(owed.getInterestDifference()),
                LoanReportData.valueAfter(report, AppProperty.getPrefixedMessage("lnn.14", "hdr.total.diff.txt")));
        assertEquals(AppProperty.formatNumber(owed.getOffsetInterest()),
                LoanReportData.valueAfter(report, AppProperty.getPrefixedMessage("lnn.14", "hdr.total.int.diff.txt")));
        assertEquals(AppProperty.formatNumber(owed.getOffsetAdjustedDifference()),
                LoanReportData.valueAfter(report, AppProperty.getPrefixedMessage("lnn.14", "hdr.total.refund.txt")));
        // its edit-row action opens the row's transaction and keeps the change
        final LoanTransaction charge = LoanReportData.transaction(loan, "Interest");
        final LoanDateBalance row = LoanReportData.row(table, charge);
        Ui.onFx(() -> table.selectObject(row));
        editWithdrawal(frame, "APA_RFNDCLEDTR", AppProperty.formatSignedNumber(-400));
        assertEquals(-400, charge.getAmount(), 0.001);
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L17: the daily interest of a date range, one row per day, totalled from the calculator's days. */
    @Test
    void dailyInterestListsTheDaysOfTheRange() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        Ui.action(frame, "APA_DLYINTRSTA");
        final Stage report = Ui.window(frame, "Daily Interest");
        final DailyInterestTablePanel table = LoanReportData.table(report, DailyInterestTablePanel.class);
        assertEquals(31, (int) Ui.onFx(table::getItemCount));
        final List<LimitedTextField> range = Ui.all(report.getScene().getRoot(), LimitedTextField.class);
        LoanReportData.enter(range.get(0), range.get(1), "15/01/2020");
        LoanReportData.enter(range.get(1), range.get(0), "31/01/2020");
        Ui.press(report, AppProperty.getPrefixedMessage("lnn.8", "hdr.refresh.txt"));
        assertEquals(17, (int) Ui.onFx(table::getItemCount));
        double total = 0;
        for (final Object o : new LoanInterestCalculator(frame.property, "lnn.12", loan)
                .getDailyEntriesBetween(day(2020, 1, 15), day(2020, 1, 31))) {
            total += ((LoanDateBalance) o).getInterestWithAdj() - ((LoanDateBalance) o).getRawPeriodBalance();
        }
        assertEquals(AppProperty.formatNumber(total), LoanReportData.valueAfter(report,
                AppProperty.getPrefixedMessage("lnn.12", "hdr.total.int.before.offset.txt")));
        assertEquals("17", LoanReportData.valueAfter(report, AppProperty.getPrefixedMessage("lnn.8", "hdr.day.count.txt")));
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L14-L17 share the report fields: a bad date, an end before the start, an effective date before the end and
     *  a missing tolerance are each refused with their message and the rows stay as they were. */
    @Test
    void reportFieldsRefuseBadInput() throws Exception {
        final AppFrame frame = LoanReportData.build();
        LoanReportData.loan(frame, 500, -99000, -99500);
        Ui.action(frame, "APA_RFNDCLACTA");
        final Stage report = Ui.window(frame, "Refund Calculator");
        final List<LimitedTextField> fields = Ui.all(report.getScene().getRoot(), LimitedTextField.class);
        final String refresh = AppProperty.getPrefixedMessage("lnn.8", "hdr.refresh.txt");
        LoanReportData.enter(fields.get(0), fields.get(3), "xx/01/2020");
        Ui.press(report, refresh);
        LoanReportData.message(frame, AppProperty.getPrefixedMessage("lnn.8", "hdr.dlg.invalid.start.date.title"));
        LoanReportData.enter(fields.get(0), fields.get(3), "31/01/2020");
        LoanReportData.enter(fields.get(1), fields.get(3), "01/01/2020");
        Ui.press(report, refresh);
        LoanReportData.message(frame, AppProperty.getPrefixedMessage("lnn.8", "hdr.dlg.greater.end.date.title"));
        LoanReportData.enter(fields.get(0), fields.get(3), "01/01/2020");
        LoanReportData.enter(fields.get(1), fields.get(3), "31/01/2020");
        LoanReportData.enter(fields.get(2), fields.get(3), "30/01/2020");
        Ui.press(report, refresh);
        LoanReportData.message(frame, frame.property.formatLocalized("lnn.8", "hdr.dlg.greater.effective.date.title",
                new String[] {AppProperty.getPrefixedMessage("lnn.14", "hdr.effective.date.txt")}));
        LoanReportData.enter(fields.get(2), fields.get(3), "31/12/2020");
        LoanReportData.enter(fields.get(3), fields.get(2), "");
        Ui.press(report, refresh);
        LoanReportData.message(frame, AppProperty.getPrefixedMessage("lnn.8", "hdr.dlg.missing.tolerance.title"));
        assertEquals(1, (int) Ui.onFx(LoanReportData.table(report, ReportTablePane.class)::getItemCount));
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }

    /** L15-L20 are for the loan: with its offset account selected they are refused; the balance check takes it. */
    @Test
    void loanReportsRefuseTheOffsetAccount() throws Exception {
        final AppFrame frame = LoanReportData.build();
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        final LoanAccount offset = LoanReportData.offset(frame, loan, 20000);
        Ui.onFx(() -> ((LoanAccountPanel) frame.property.get("PROP_LAP_LAP")).accountTable.selectItem(offset));
        for (final String report : new String[] {"APA_INTCHKA", "APA_RFNDCLACTA", "APA_DLYINTRSTA", "APA_INCRRPYTRPTA",
            "APA_PYTPLNA", "APA_INTRTERSEA"}) {
            Ui.action(frame, report);
            LoanReportData.message(frame, AppProperty.getPrefixedMessage("lnn.8", "switch.account.title"));
            Ui.noDialog(frame);
        }
        Ui.action(frame, "APA_BALCHKA");
        final Stage balances = Ui.window(frame, "Balance Checker");
        assertTrue(Ui.texts(balances).contains(AppProperty.getPrefixedMessage("lnn.10", "header") + "Savings"));
        Ui.press(balances, "Close");
        Ui.noDialog(frame);
    }
}
