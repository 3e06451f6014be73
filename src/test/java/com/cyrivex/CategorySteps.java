package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.ParentCategoryList;
import com.cyrivex.bank.category.ParentCategoryManager;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.DatePicker;
import javafx.stage.Stage;

/** Steps of the category, auto-match, import and report jobs (D1-D8) shared by their tests. */
final class CategorySteps {

    final AppFrame frame;

    /** The account added last. */
    Account account;

    CategorySteps(final Class<? extends AppFrame> edition, final String mode) throws Exception {
        frame = BehindLicenceCheck.build(edition, mode);
    }

    static CategorySteps lite() throws Exception {
        return new CategorySteps(StandardFrame.class, "+");
    }

    static CategorySteps full() throws Exception {
        return new CategorySteps(AlternateFrame.class, "=");
    }

    CategoryList categories() {
        return ((CategoryManager) frame.property.get("PROP_21_CTGL_DMC_NM")).getCategoryList();
    }

    ParentCategoryList parents() {
        return ((ParentCategoryManager) frame.property.get("PROP_20_PCTGL_DMC_NM")).getParentCategoryList();
    }

    Category category(final String name) {
        for (final Object c : categories()) {
            if (((Category) c).getName().equals(name)) {
                return (Category) c;
            }
        }
        throw new AssertionError("no category " + name + " in " + categories());
    }

    /** The dialog shown over the given ones (the newest window not in the list). */
    Stage dialogOver(final Stage... open) throws Exception {
        final List<Stage> known = Arrays.asList(open);
        return Ui.window(frame, s -> !known.contains(s));
    }

    /** Runs the action and returns the dialog it opens over the given ones. */
    Stage open(final String action, final Stage... open) throws Exception {
        Ui.action(frame, action);
        return dialogOver(open);
    }

    /** Selects the value of the n-th combo box of a window. */
    static void choose(final Stage d, final int index, final Object value) throws Exception {
        final ComboBox combo = Ui.all(d.getScene().getRoot(), ComboBox.class).get(index);
        Ui.onFx(() -> combo.getSelectionModel().select(value));
    }

    /** Presses the button and waits until the window is closed. */
    static void pressAndWait(final Stage d, final String button) throws Exception {
        Ui.press(d, button);
        final long end = System.currentTimeMillis() + 30_000;
        while (Ui.onFx(d::isShowing)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(d.getTitle() + " still shown: " + Ui.titles());
            }
            Thread.sleep(50);
        }
    }

    /** Selects a row of a table panel by its item. */
    static void select(final GenericTable table, final Object item) throws Exception {
        Ui.onFx(() -> table.selectItem(item));
    }

    /** Add Account job: name, OK. */
    Account addAccount(final String name) throws Exception {
        final Stage d = open("APA_ANA");
        Ui.type(d, 0, name);
        pressAndWait(d, "OK");
        final List<?> accounts = ((AccountListDataItem) frame.property.get("PROP_ACCLST_HLD")).getAccountList();
        account = (Account) accounts.get(accounts.size() - 1);
        return account;
    }

    /** Enter Statement job for the selected account: start, end, year, opening balance, OK. */
    Statement addStatement(final LocalDate start, final LocalDate end) throws Exception {
        final Stage d = open("APA_SNA");
        date(d, 0, start);
        date(d, 1, end);
        Ui.type(d, 2, String.valueOf(start.getYear()));
        Ui.type(d, 3, "0");
        pressAndWait(d, "OK");
        // the job offers to go to the transactions: OK
        pressAndWait(Ui.window(frame, "New Statement"), "OK");
        for (final Object s : account.getStatementList()) {
            if (((Statement) s).getStartDateMs() == ms(start)) {
                return (Statement) s;
            }
        }
        throw new AssertionError("no statement from " + start);
    }

    /** A transaction of the statement, added as the transaction panel adds it (TransactionPanel.addTransaction). */
    static Transaction add(final Statement s, final LocalDate day, final double amount, final String desc,
            final Category category) throws Exception {
        final Transaction t = new Transaction(ms(day), amount, desc, category);
        Ui.onFx(() -> {
            s.addTransaction(t);
            s.getMonitor().notifyAllObservers();
        });
        return t;
    }

    static void date(final Stage d, final int index, final LocalDate value) throws Exception {
        final DatePicker picker = Ui.all(d.getScene().getRoot(), DatePicker.class).get(index);
        Ui.onFx(() -> picker.setValue(value));
    }

    /** The texts of a window: labels, buttons, fields and text nodes (messages are text flows). */
    static List<String> allTexts(final Stage window) throws Exception {
        final List<String> texts = new java.util.ArrayList<>(Ui.texts(window));
        for (final javafx.scene.text.Text t : Ui.all(window.getScene().getRoot(), javafx.scene.text.Text.class)) {
            texts.add(t.getText());
        }
        return texts;
    }

    static long ms(final LocalDate day) {
        return day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }
}
