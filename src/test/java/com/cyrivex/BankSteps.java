package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.category.CategoryManager;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.stage.Stage;

/** The user's steps of the credit-card manager's account, statement and transaction jobs, shared by their tests. */
final class BankSteps {

    final AppFrame frame;

    /** The account added last, which the Add Account job selects. */
    Account account;

    BankSteps(final Class<? extends AppFrame> edition, final String mode) throws Exception {
        frame = BehindLicenceCheck.build(edition, mode);
        Thread.sleep(500); // the main window's first layout passes (its split pane settles)
        idle();
    }

    static BankSteps lite() throws Exception {
        return new BankSteps(StandardFrame.class, "+");
    }

    static BankSteps pro() throws Exception {
        return new BankSteps(AlternateFrame.class, "=");
    }

    Workbook workbook() {
        return (Workbook) frame.property.get("PROP_ADM_ADM");
    }

    com.cyrivex.bank.account.AccountList accounts() {
        return ((AccountListDataItem) frame.property.get("PROP_ACCLST_HLD")).getAccountList();
    }

    Account account(final int i) {
        return (Account) accounts().get(i);
    }

    List<?> categories() {
        return ((CategoryManager) frame.property.get("PROP_21_CTGL_DMC_NM")).getCategoryList();
    }

    /** Add Account: name, OK. */
    Account addAccount(final String name) throws Exception {
        Ui.action(frame, "APA_ANA");
        final Stage d = Ui.window(frame, "Account");
        Ui.type(d, 0, name);
        Ui.press(d, "OK");
        idle();
        account = account(accounts().size() - 1);
        return account;
    }

    /** Enter Statement: the dialog filled and OK pressed; returns the dialog (it stays open on a refused input). */
    Stage enterStatement(final String action, final LocalDate start, final LocalDate end, final String year,
            final String opening) throws Exception {
        Ui.action(frame, action);
        final Stage d = Ui.window(frame, "Statement");
        date(d, 0, start);
        date(d, 1, end);
        Ui.type(d, 2, year);
        Ui.type(d, 3, opening);
        Ui.press(d, "OK");
        return d;
    }

    Statement addStatement(final LocalDate start, final LocalDate end, final String opening) throws Exception {
        enterStatement("APA_SNA", start, end, String.valueOf(start.getYear()), opening);
        answer("New Statement", "Cancel"); // the offer to go to the transactions: stay
        idle();
        return statement(start);
    }

    /** The statement of the selected account starting on that day. */
    Statement statement(final LocalDate start) {
        for (final Object s : account.getStatementList()) {
            if (((Statement) s).getStartDateMs() == ms(start)) {
                return (Statement) s;
            }
        }
        throw new AssertionError("no statement from " + start + " in " + account.getStatementList());
    }

    /** Enter Transaction: one transaction entered with Add into the selected statement. */
    void addTransaction(final LocalDate date, final String desc, final String charge, final String payment)
            throws Exception {
        Ui.action(frame, "APA_TNA");
        final Stage d = Ui.window(frame, "Transaction");
        fillTransaction(d, date, desc, null, charge, payment);
        Ui.press(d, "Add");
        idle();
    }

    /** Fills the transaction dialog: date, description, category (or null), new charge or payment (one of them ""). */
    static void fillTransaction(final Stage d, final LocalDate date, final String desc, final Object category,
            final String charge, final String payment) throws Exception {
        date(d, 0, date);
        Ui.type(d, 1, desc);
        final List<ComboBox> combos = Ui.all(d.getScene().getRoot(), ComboBox.class);
        Ui.onFx(() -> {
            combos.get(0).setValue(desc);
            combos.get(1).setValue(category);
        });
        Ui.type(d, 2, charge);
        Ui.type(d, 3, payment);
    }

    /** Selects rows of a table panel (StatementTablePanel, TransactionTable) by index. */
    static void select(final GenericTable table, final int... rows) throws Exception {
        Ui.onFx(() -> {
            table.getTable().getSelectionModel().clearSelection();
            for (final int r : rows) {
                table.getTable().getSelectionModel().select(r);
            }
        });
    }

    /** Waits until only the main window is shown and the code after the closed dialogs has run. */
    void idle() throws Exception {
        Ui.noDialog(frame);
        for (int i = 0; i < 3; i++) {
            Ui.onFx(() -> null);
        }
    }

    /** The value the statement grid shows in a column (3 opening, 4 new charges, 5 payments, 6 closing). */
    double shown(final Statement st, final int column) throws Exception {
        final javafx.scene.control.TableView<?> grid =
                ((StatementPanelFX) frame.property.get("PROP_SP_SP")).statementTable.getTable();
        return Ui.onFx(() -> ((Number) ((javafx.scene.control.TableColumn) grid.getColumns().get(column))
                .getCellObservableValue(st).getValue()).doubleValue());
    }

    /** Whether a registered action (menu item, toolbar button) is enabled. */
    boolean enabled(final String actionId) throws Exception {
        return Ui.onFx(() -> ((AbstractAction) ((MainWindowController) frame.property.get("PROP_MS_AMS"))
                .getRegistry().getAction(actionId)).isEnabled());
    }

    /** Waits up to 5 s until the condition, read on the JavaFX thread, holds. */
    static void eventually(final java.util.concurrent.Callable<Boolean> condition) throws Exception {
        final long end = System.currentTimeMillis() + 5_000;
        while (!Ui.onFx(condition)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met");
            }
            Thread.sleep(100);
        }
    }

    /** The text of a message or question (its TextFlow). */
    static String message(final Stage d) throws Exception {
        final StringBuilder b = new StringBuilder();
        for (final javafx.scene.text.Text t : Ui.all(d.getScene().getRoot(), javafx.scene.text.Text.class)) {
            b.append(t.getText());
        }
        return b.toString();
    }

    /** Answers the shown message or question whose title contains the text by pressing the button. */
    void answer(final String title, final String button) throws Exception {
        Ui.press(Ui.window(frame, title), button);
    }

    static void date(final Stage d, final int index, final LocalDate value) throws Exception {
        final DatePicker picker = Ui.all(d.getScene().getRoot(), DatePicker.class).get(index);
        Ui.onFx(() -> picker.setValue(value));
    }

    /** The time in ms the dialogs store for a day (its start in GMT, DatePickerField.getDate). */
    static long ms(final LocalDate day) {
        return day.atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
    }
}
