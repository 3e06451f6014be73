package com.cyrivex;

import static com.cyrivex.LoanReportData.day;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L14-L17: the loan check reports. */
class LoanCheckReportJobsTest {

    /** L14: a statement after a gap whose opening balance is not the last closing balance: two errors; edit row. */
    @Test
    void balanceCheckFindsDateAndBalanceErrorsAndEditsTheRow() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardLoanWorkbook.class, "-");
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
        final BalanceCheckReportPanel panel = (BalanceCheckReportPanel) table.balanceCheckPanel;
        assertTrue(panel.errorCountLabel.getText().contains("2"), panel.errorCountLabel.getText());

        // edit row: the repayment is opened in the transaction dialog from the report
        final LoanTransaction repayment = LoanReportData.transaction(loan, "Repayment");
        final LoanDateBalance repaymentRow = LoanReportData.row(table, repayment);
        Ui.onFx(() -> table.selectObject(repaymentRow));
        Ui.action(frame, "APA_BALCHKEDTR");
        final LoanTransactionDialog edit = (LoanTransactionDialog) Ui.window(frame, s -> s instanceof LoanTransactionDialog);
        Ui.onFx(() -> edit.depositField.setText("1,200.00"));
        Ui.press(edit, "OK");
        Ui.window(frame, s -> s == report && !edit.isShowing());
        assertEquals(1200, repayment.getAmount(), 0.001);
        Ui.press(report, "Close");
        Ui.noDialog(frame);
    }
}
