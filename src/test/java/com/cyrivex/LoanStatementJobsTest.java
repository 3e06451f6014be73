package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;

import java.time.LocalDate;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** L7, L8: loan statements. */
class LoanStatementJobsTest {

    @Test
    void addStatement() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final LoanAccount loan = LoanSteps.addAccount(frame, "Home Loan", 0, "-100,000.00");
        System.out.println("OPEN " + loan.getOpeningBalance());
        Ui.action(frame, "LAMS_VLSA");
        Ui.action(frame, "LAMS_LSNA");
        final Stage dialog = LoanSteps.dialog(frame, "Statement");
        System.out.println("ST " + dialog.getTitle() + " " + Ui.texts(dialog));
        LoanSteps.date(dialog, 0, LocalDate.of(2020, 1, 1));
        LoanSteps.date(dialog, 1, LocalDate.of(2020, 1, 31));
        System.out.println("ST2 " + Ui.texts(dialog));
        Ui.press(dialog, "OK");
        Thread.sleep(1000);
        System.out.println("TITLES " + Ui.titles());
        Ui.noDialog(frame);
        assertEquals(1, loan.getNumOfStatements());
        final LoanStatement st = loan.getLastStatement();
        System.out.println("STMT " + st + " " + st.getOpeningBalance() + " " + st.getClosingBalance() + " " + st.getYear());
    }
}
