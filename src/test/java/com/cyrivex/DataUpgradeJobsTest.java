package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;
import com.cyrivex.bank.data.HCCdMAppDataVersion;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** B19: a workbook of an older data version is converted when it is opened (DataVersionUpgrader). */
class DataUpgradeJobsTest {

    private static final long HOURS_13 = 13 * 3600_000L;

    /** A workbook of the given data version holding one account of the old kind (no account type), its statement
     *  (opening balance 100) and a charge of 40 stored as the old versions did (positive, at 13:00), written as
     *  File > Save writes it; the program then starts a new workbook. */
    private static File oldWorkbook(final BankSteps s, final int version) throws Exception {
        final Account old = new Account("Old Card");
        final Statement st = new Statement(BankSteps.ms(LocalDate.of(2023, 3, 1)),
                BankSteps.ms(LocalDate.of(2023, 3, 31)), 2023, 100.0);
        st.addTransaction(new Transaction(BankSteps.ms(LocalDate.of(2023, 3, 5)) + HOURS_13, 40.0, "Shop"));
        old.addStatement(st);
        final File file = new File(Files.createTempDirectory("jb").toFile(), "old" + version + ".ccm");
        Ui.onFx(() -> {
            s.accounts().clear();
            s.accounts().add(old);
            s.workbook().setDataObject("PROP_ADVR_KNM", new HCCdMAppDataVersion(version, "1.0"));
            s.workbook().exportToFile(file, "FF_O");
            s.workbook().newWorkbook();
            return null;
        });
        return file;
    }

    /** File > Open with the file chosen; an older workbook is announced as converted. */
    private static Account open(final BankSteps s, final File file, final boolean converted) throws Exception {
        Ui.later(() -> s.frame.property.getFileHandler().openFile(s.frame.property, s.workbook(), file, "FF_O",
                "Open", false));
        if (converted) {
            s.answer("Workbook Converted", "Close");
        }
        s.idle();
        assertEquals(1, s.accounts().size());
        return s.account(0);
    }

    private static List<String> names(final BankSteps s, final String parent) {
        final List<String> names = new ArrayList<>();
        for (final Object o : s.categories()) {
            final Category c = (Category) o;
            if (c.getParentCategory() != null && parent.equals(c.getParentCategory().getName())) {
                names.add(c.getName());
            }
        }
        return names;
    }

    /** Version 0: dates moved to the start of their day, the account given the default type (credit card,
     *  negative balances), balances and amounts turned to the current sign, default categories added once; the
     *  workbook takes the current data version and is not bound to the old file. Version 2 keeps its dates;
     *  a workbook of the current version is opened as it is. */
    @Test
    void olderWorkbooksConvertOnOpen() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Account a = open(s, oldWorkbook(s, 0), true);
        final Statement st = (Statement) a.getStatementList().get(0);
        final Transaction t = st.getTransaction(0);
        assertEquals(BankSteps.ms(LocalDate.of(2023, 3, 5)), t.getDate());
        assertEquals("CC", a.getAccountTypeId());
        assertEquals(false, a.getDisplayPositiveBalances());
        assertEquals(-100.0, st.getOpeningBalance(), 1e-9);
        assertEquals(-40.0, t.getAmount(), 1e-9);
        assertEquals(-140.0, st.getClosingBalance(), 1e-9);
        assertEquals(List.of("Medicare Refund"), names(s, "MEDICAL"));
        assertTrue(names(s, "TRANSFER").containsAll(List.of("Cash Deposit", "Credit Card Payment", "Other")));
        assertEquals(1, names(s, "INCOME").stream().filter("Salary"::equals).count());
        assertTrue(names(s, "INCOME").contains("Dividends"));
        assertEquals(3, ((AppDataVersion) s.workbook().getDataObject("PROP_ADVR_KNM")).getADVN());
        assertTrue(s.workbook().isLegacy());
        assertNull(s.workbook().getFile());

        final Transaction kept = ((Statement) open(s, oldWorkbook(s, 2), true).getStatementList().get(0))
                .getTransaction(0);
        assertEquals(BankSteps.ms(LocalDate.of(2023, 3, 5)) + HOURS_13, kept.getDate());
        assertEquals(-40.0, kept.getAmount(), 1e-9);

        final Account current = open(s, oldWorkbook(s, 3), false);
        assertEquals(40.0, ((Statement) current.getStatementList().get(0)).getTransaction(0).getAmount(), 1e-9);
        assertNull(current.getAccountTypeId());
    }

    /** A workbook in the old root format (bank.data.AppData) of the former app id "HCCM" is taken over: the app id
     *  becomes the current one, its data go through the full conversion and it is not bound to the old file (the
     *  title says so); another program's is refused. */
    @Test
    void oldRootFormatConvertsOnOpen() throws Exception {
        final BankSteps s = BankSteps.lite();
        final File dir = Files.createTempDirectory("jb").toFile();
        final File mine = oldRoot(new File(dir, "hccm.ccm"), "HCCM");
        final File other = oldRoot(new File(dir, "other.ccm"), "HLnnM");
        final Account a = open(s, mine, true);
        assertEquals("Legacy Card", a.getName());
        assertEquals("HCCdM", s.workbook().getData().getCreatedByAppID());
        assertTrue(s.workbook().isLegacy());
        assertNull(s.workbook().getFile());
        assertTrue(Ui.titles().get(0).endsWith("Converted workbook"), Ui.titles().toString());
        final Statement st = (Statement) a.getStatementList().get(0);
        assertEquals(-50.0, st.getOpeningBalance(), 1e-9);
        assertEquals(-70.0, st.getClosingBalance(), 1e-9);
        assertEquals(List.of("Medicare Refund"), names(s, "MEDICAL"));

        Ui.later(() -> s.frame.property.getFileHandler().openFile(s.frame.property, s.workbook(), other, "FF_O",
                "Open", false));
        assertTrue(BankSteps.message(Ui.window(s.frame, "Open")).contains("is not a Home Credit Card Manager"));
        s.answer("Open", "OK");
        s.idle();
        assertEquals("Legacy Card", s.account(0).getName());
    }

    /** An old-format workbook made with the program's own class: one account, a statement (opening 50) with a
     *  charge of 20 stored positive. */
    private static File oldRoot(final File file, final String appId) throws Exception {
        final com.cyrivex.bank.data.AppData old = new com.cyrivex.bank.data.AppData();
        old.setCreatedByAppID(appId);
        final Account a = new Account("Legacy Card");
        final Statement st = new Statement(BankSteps.ms(LocalDate.of(2003, 3, 1)),
                BankSteps.ms(LocalDate.of(2003, 3, 31)), 2003, 50.0);
        st.addTransaction(new Transaction(BankSteps.ms(LocalDate.of(2003, 3, 5)), 20.0, "Shop"));
        a.addStatement(st);
        old.addBankAccount(a);
        try (java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new java.io.FileOutputStream(file))) {
            out.writeObject(old);
        }
        return file;
    }
}
