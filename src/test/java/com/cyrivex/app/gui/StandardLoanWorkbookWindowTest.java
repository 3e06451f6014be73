package com.cyrivex.app.gui;

import com.cyrivex.StandardLoanWorkbook;

import org.junit.jupiter.api.Test;

/** The loan manager (HomeLoanManagerFX, mode "-"): its main window behind the licence check. */
class StandardLoanWorkbookWindowTest {

    @Test
    void mainWindowShowsMenusToolbarAndPanel() throws Exception {
        MainWindowCheck.check(BehindLicenceCheck.build(StandardLoanWorkbook.class, "-"), "loan-manager");
    }
}
