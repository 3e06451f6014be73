package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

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
}
