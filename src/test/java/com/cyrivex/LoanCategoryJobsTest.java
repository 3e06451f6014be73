package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.gui.wizard.imp.ImportWizard;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.List;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** The loan manager's side of D1 (category dialog) and D5 (import into a loan statement); its D6 (yearly totals)
 *  is LoanPlanningReportJobsTest.reviewCostsFromTheLoanSummary. */
class LoanCategoryJobsTest {

    static LoanTransaction find(final LoanStatement st, final String desc) {
        for (final Object o : st.getEventList()) {
            if (desc.equals(((LoanTransaction) o).getDesc())) {
                return (LoanTransaction) o;
            }
        }
        throw new AssertionError("no " + desc + " in " + st.getEventList());
    }

    @Test
    void maintainCategoriesAndImportIntoLoanStatement() throws Exception {
        final AppFrame frame = LoanSteps.build();
        final List<?> categories = ((CategoryManager) frame.property.get("PROP_21_CTGL_DMC_NM")).getCategoryList();
        final int before = categories.size();
        Ui.action(frame, "APA_CMA");
        final Stage maint = Ui.window(frame, "Categories");
        Ui.action(frame, "APA_CNA");
        final Stage edit = Ui.window(frame, "Add Category");
        LoanSteps.choose(edit, 0, 0);
        Ui.type(edit, 0, "Fees");
        CategorySteps.pressAndWait(edit, "OK");
        assertEquals(before + 1, categories.size());
        CategorySteps.pressAndWait(maint, "Close");

        LoanSteps.addAccount(frame, "Home Loan", 0, "-100000.00");
        final LoanStatement st = LoanSteps.addStatement(frame, 3, null);
        final ImportWizard wiz = ImportJobsTest.startImport(frame,
                "Date,Description,Amount\n02/03/2020,Repayment,1500.00\n15/03/2020,Fee,-10.00\n");
        ImportJobsTest.mapColumns(wiz, false);
        CategorySteps.pressAndWait(wiz, "Finish");
        Ui.noDialog(frame);
        final LoanTransaction repayment = find(st, "Repayment");
        assertEquals(1500.0, repayment.getAmount(), 1e-9);
        assertEquals(LocalDate.of(2020, 3, 2).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                repayment.getDate());
        assertEquals(-10.0, find(st, "Fee").getAmount(), 1e-9);
    }
}
