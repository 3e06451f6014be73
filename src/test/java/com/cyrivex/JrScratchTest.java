package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class JrScratchTest {

    @Test
    void explore() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardLoanWorkbook.class, "-");
        final LoanAccount loan = LoanReportData.loan(frame, 500, -99000, -99500);
        for (String id : new String[] {"APA_INTCHKA", "APA_RFNDCLACTA", "APA_DLYINTRSTA", "APA_PYTPLNA", "APA_INTRTERSEA", "APA_INCRRPYTRPTA"}) {
            try {
                Ui.action(frame, id);
                final Stage report = Ui.window(frame, s -> true);
                System.out.println("REPORT " + id + " " + report.getTitle() + " " + Ui.texts(report).stream().filter(t -> t != null && !t.isEmpty()).toList());
                Ui.press(report, "Close");
                Ui.noDialog(frame);
            } catch (Throwable t) {
                System.out.println("FAIL " + id + " " + t);
                System.out.println("TITLES " + Ui.titles());
                for (javafx.stage.Window w : Ui.onFx(() -> new java.util.ArrayList<>(javafx.stage.Window.getWindows()))) {
                    if (w instanceof Stage && w != frame.gui.getStage()) {
                        System.out.println("  W " + ((Stage) w).getTitle() + " " + Ui.texts((Stage) w));
                        Ui.onFx(() -> ((Stage) w).hide());
                    }
                }
            }
        }
    }
}
