package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Account;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioMenuItem;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** B1-B5: the account jobs and the main panel's views. */
class AccountJobsTest {

    private static void selectAccount(final BankSteps s, final Account a) throws Exception {
        final AccountTable t = ((AccountPanel) s.frame.property.get("PROP_AP_AP")).accountTable;
        BankSteps.select(t, t.getTable().getItems().indexOf(a));
        s.idle();
    }

    /** B1: an account added with its name; a missing name refused; Cancel adds nothing. */
    @Test
    void addAccount() throws Exception {
        final BankSteps s = BankSteps.lite();
        final int before = s.accounts().size();
        final Account added = s.addAccount("Visa Card");
        assertEquals(before + 1, s.accounts().size());
        assertEquals("Visa Card", added.getName());
        assertEquals("CC", added.getAccountTypeId());

        Ui.action(s.frame, "APA_ANA");
        final Stage d = Ui.window(s.frame, "Account");
        Ui.type(d, 0, "");
        Ui.press(d, "OK");
        s.answer("Missing Name", "OK");
        Ui.press(d, "Cancel");
        s.idle();
        assertEquals(before + 1, s.accounts().size());
    }

    /** B2: the selected account's name and provider changed; the statement panel's header follows the name. */
    @Test
    void editAccount() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        final Stage d = editDialog(s, a);
        assertTrue(Ui.texts(d).contains("Visa"), "the dialog shows the selected account");
        Ui.type(d, 0, "Mastercard");
        Ui.type(d, 1, "Big Bank");
        Ui.press(d, "OK");
        s.idle();
        assertEquals("Mastercard", a.getName());
        assertEquals("Big Bank", a.getBankName());
        assertTrue(((StatementPanelFX) s.frame.property.get("PROP_SP_SP")).getTitle3().endsWith("Mastercard"));
    }

    /** B2: the sign balances are shown in follows the account: a credit card switched to positive numbers shows
     *  its (negative) debt as positive; a bank account always shows positive numbers, the sign not selectable. */
    @Test
    void editAccountTypeAndSign() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        final com.cyrivex.bank.account.Statement st =
                s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31), "-100.00");
        assertEquals(-100.0, s.shown(st, 6), 1e-9);
        Stage d = editDialog(s, a);
        final List<ComboBox> combos = Ui.all(d.getScene().getRoot(), ComboBox.class);
        Ui.onFx(() -> combos.get(1).getSelectionModel().select("Positive Numbers"));
        Ui.press(d, "OK");
        s.idle();
        assertEquals(100.0, s.shown(st, 6), 1e-9);
        d = editDialog(s, a);
        final ComboBox<?> type = Ui.all(d.getScene().getRoot(), ComboBox.class).get(0);
        final ComboBox<?> sign = Ui.all(d.getScene().getRoot(), ComboBox.class).get(1);
        Ui.onFx(() -> type.getSelectionModel().select(1));
        assertEquals("Positive Numbers", Ui.onFx(() -> sign.getValue()));
        assertTrue(sign.isDisabled());
        Ui.press(d, "OK");
        s.idle();
        assertEquals("BA", a.getAccountTypeId());
        assertEquals(-100.0, s.shown(st, 6), 1e-9);
    }

    private static Stage editDialog(final BankSteps s, final Account a) throws Exception {
        selectAccount(s, a);
        Ui.action(s.frame, "APA_AEA");
        return Ui.window(s.frame, "Account");
    }

    /** B3: No keeps the account, Yes deletes it; with no account left, edit, delete and Enter Statement are off. */
    @Test
    void deleteAccount() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = s.addAccount("Visa");
        selectAccount(s, a);
        Ui.action(s.frame, "APA_ADA");
        s.answer("Confirm Delete", "No");
        s.idle();
        assertTrue(s.accounts().contains(a));
        while (!s.accounts().isEmpty()) {
            selectAccount(s, s.account(0));
            Ui.action(s.frame, "APA_ADA");
            s.answer("Confirm Delete", "Yes");
            s.idle();
        }
        assertFalse(s.enabled("APA_AEA") || s.enabled("APA_ADA") || s.enabled("APA_SNA"));
        assertTrue(s.enabled("APA_ANA"));
    }

    /** B4, B5: the accounts pane hidden and shown again; the Statements/Transactions views switched, the menu's
     *  radio items following. */
    @Test
    void accountsPaneAndViews() throws Exception {
        final BankSteps s = BankSteps.lite();
        final MainPanel p = (MainPanel) s.frame.property.get("PROP_APP_PANEL");
        final MainWindowController menus = (MainWindowController) s.frame.property.get("PROP_MS_AMS");
        Ui.action(s.frame, "APA_VAA");
        s.idle();
        BankSteps.eventually(() -> p.mainSplit.getDividerPositions()[0] < 0.02);
        assertFalse(Ui.onFx(() -> ((CheckMenuItem) menus.getItem("DisplayAccounts")).isSelected()));
        Ui.action(s.frame, "APA_VAA");
        s.idle();
        BankSteps.eventually(() -> p.mainSplit.getDividerPositions()[0] > 0.1);

        s.addAccount("Visa");
        s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31), "0");
        Ui.action(s.frame, "APA_VTA");
        s.idle();
        assertEquals(1, (int) Ui.onFx(() -> p.sideTabs.getSelectionModel().getSelectedIndex()));
        assertTrue(Ui.onFx(() -> ((RadioMenuItem) menus.getItem("ViewTransactions")).isSelected()));
        Ui.action(s.frame, "APA_VSA");
        s.idle();
        assertEquals(0, (int) Ui.onFx(() -> p.sideTabs.getSelectionModel().getSelectedIndex()));
        assertTrue(Ui.onFx(() -> ((RadioMenuItem) menus.getItem("ViewStatements")).isSelected()));
    }
}
