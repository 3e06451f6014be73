package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountListManager;
import com.cyrivex.loan.data.account.LoanStatement;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.stage.Stage;

/** Steps the loan manager tests share: building the program, adding and selecting accounts, waiting for dialogs. */
final class LoanSteps {

    private LoanSteps() {
    }

    /** The loan prompts that offer a next step; shown until "Do not show this message again" is ticked. */
    static final String[][] PROMPTS = {{"lnn.0", "new.account."}, {"lnn.1", "dlg.interest.days.prior."},
        {"lnn.2", "new.statement."}, {"lnn.3", "loan.pos.bal."}};

    /** Builds the loan manager with its next-step prompts ticked off, as a user who has seen them has. */
    static AppFrame build() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardLoanWorkbook.class, "-");
        for (final String[] prompt : PROMPTS) {
            frame.property.setPrefixedProperty(prompt[0], prompt[1] + "prompt.show.dialog", "false");
        }
        return frame;
    }

    static List<?> accounts(final AppFrame frame) {
        return ((LoanAccountListManager) frame.property.get("PROP_51_LACCL_DMC_NM")).getAccountList3();
    }

    /** Waits until this many windows (main window included) are shown. */
    static void shown(final int windows) throws Exception {
        final long end = System.currentTimeMillis() + 30_000;
        while (Ui.titles().size() != windows) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("shown: " + Ui.titles());
            }
            Thread.sleep(100);
        }
    }

    /** Waits for the window with this title part. */
    static Stage dialog(final AppFrame frame, final String titlePart) throws Exception {
        return Ui.window(frame, titlePart);
    }

    static void date(final Stage dialog, final int index, final LocalDate date) throws Exception {
        final DatePicker picker = Ui.all(dialog.getScene().getRoot(), DatePicker.class).get(index);
        Ui.onFx(() -> picker.setValue(date));
    }

    static void choose(final Stage dialog, final int combo, final int item) throws Exception {
        final ComboBox<?> box = Ui.all(dialog.getScene().getRoot(), ComboBox.class).get(combo);
        Ui.onFx(() -> box.getSelectionModel().select(item));
    }

    /** Adds a loan (type 0) or offset (type 1) account through the Add Loan Account dialog. */
    static LoanAccount addAccount(final AppFrame frame, final String name, final int type, final String opening)
            throws Exception {
        Ui.action(frame, "LAMS_LANA");
        final Stage dialog = dialog(frame, "Loan Account");
        choose(dialog, 0, type);
        Ui.type(dialog, 0, name);
        date(dialog, 0, LocalDate.of(2020, 1, 1));
        if (opening != null) {
            Ui.type(dialog, 5, opening);
        }
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        final List<?> all = accounts(frame);
        return (LoanAccount) all.get(all.size() - 1);
    }

    /** Presses the button of a dialog, then waits for the message it is refused with, closes it and returns its texts. */
    static List<String> refused(final AppFrame frame, final Stage dialog, final String button, final String title)
            throws Exception {
        final int before = Ui.titles().size();
        Ui.press(dialog, button);
        final Stage message = Ui.window(frame, s -> title.equals(s.getTitle()));
        final List<String> texts = Ui.texts(message);
        Ui.press(message, "OK");
        shown(before);
        return texts;
    }

    /** Selects an account in the accounts list, as a click on its row does. */
    static void select(final AppFrame frame, final LoanAccount account) throws Exception {
        final LoanAccountPanel panel = (LoanAccountPanel) frame.property.get("PROP_LAP_LAP");
        Ui.onFx(() -> panel.accountTable.selectItem(account));
    }

    /** Adds the statement for month (1-12) of 2020 to the selected account through the statements view. */
    static LoanStatement addStatement(final AppFrame frame, final int month, final String opening) throws Exception {
        Ui.action(frame, "LAMS_VLSA");
        Ui.action(frame, "LAMS_LSNA");
        final Stage dialog = dialog(frame, "Statement");
        final LocalDate start = LocalDate.of(2020, month, 1);
        date(dialog, 0, start);
        date(dialog, 1, start.plusMonths(1).minusDays(1));
        if (opening != null) {
            Ui.type(dialog, 3, opening);
        }
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        final LoanAccount account = (LoanAccount) ((LoanAccountPanel) frame.property.get("PROP_LAP_LAP")).selection.getAccount();
        for (final Object s : account.getPeriodList()) {
            if (s.toString().startsWith(String.format("2020: 01/%02d/2020", month))) {
                return (LoanStatement) s;
            }
        }
        throw new AssertionError("no statement for month " + month);
    }

    /**
     * Adds a deposit (or, when negative, a withdrawal, typed without its sign into the Withdrawal box) to the
     * selected statement through the transactions view.
     */
    static void addTransaction(final AppFrame frame, final LocalDate date, final String desc, final String amount)
            throws Exception {
        Ui.action(frame, "LAMS_VLTA");
        Ui.action(frame, "LAMS_LTNA");
        final Stage dialog = dialog(frame, "Transaction");
        date(dialog, 0, date);
        final ComboBox<Object> description = Ui.all(dialog.getScene().getRoot(), ComboBox.class).get(0);
        Ui.onFx(() -> description.setValue(desc));
        final boolean withdrawal = amount.startsWith("-");
        Ui.type(dialog, withdrawal ? 3 : 2, "");
        Ui.type(dialog, withdrawal ? 2 : 3, withdrawal ? amount.substring(1) : amount);
        Ui.press(dialog, "Add");
        Ui.noDialog(frame);
    }

    /** Runs a print action and returns the first page of the preview it shows; closes the preview. */
    static String preview(final AppFrame frame, final String action) throws Exception {
        Ui.action(frame, action);
        final Stage stage = Ui.window(frame, s -> s instanceof PrintPreview);
        final PrintPreview preview = (PrintPreview) stage;
        final String html = Ui.onFx(() -> preview.buildPageHtml(1, false, ""));
        Ui.onFx(stage::hide);
        return html;
    }
}
