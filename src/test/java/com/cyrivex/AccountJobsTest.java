package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountListDataItem;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** B1: adding an account through the Add Account action and its dialog. */
class AccountJobsTest {

    @Test
    void addAccount() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final AccountListDataItem accounts = (AccountListDataItem) frame.property.get("PROP_ACCLST_HLD");
        final int before = accounts.getAccountList().size();
        Ui.action(frame, "APA_ANA");
        final Stage dialog = Ui.window(frame, s -> true);
        Ui.type(dialog, 0, "Visa Card");
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
        assertEquals(before + 1, accounts.getAccountList().size());
        final Account added = (Account) accounts.getAccountList().get(before);
        assertTrue(added.toString().contains("Visa Card"), added.toString());
    }
}
