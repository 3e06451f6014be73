package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;
import com.cyrivex.loan.data.account.LoanAccountListManager;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F1 new workbook, F4 save, F5 save as (the file the chooser returns). */
class WorkbookFileJobsTest {

    private static Workbook book(final AppFrame frame) {
        return (Workbook) frame.property.get("PROP_ADM_ADM");
    }

    private static List<?> accounts(final AppFrame frame) {
        return ((AccountListDataItem) frame.property.get("PROP_ACCLST_HLD")).getAccountList();
    }

    private static boolean saveEnabled(final AppFrame frame) throws Exception {
        return Ui.onFx(() -> !((AbstractAction) ((MainWindowController) frame.property.get("PROP_MS_AMS"))
                .getRegistry().getAction("MA_FSA")).isDisabled());
    }

    private static void addAccount(final AppFrame frame, final String name) throws Exception {
        Ui.action(frame, "APA_ANA");
        final Stage dialog = Ui.window(frame, s -> true);
        Ui.type(dialog, 0, name);
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
    }

    /** Save As with the file the chooser returned: the extension is forced to the workbook's, then saved. */
    private static File saveAs(final AppFrame frame, final File chosen) throws Exception {
        final File file = FrameLauncher.changeExtension(chosen, "ccm");
        Ui.onFx(() -> {
            book(frame).saveToFile(file, "FF_O");
            return null;
        });
        return file;
    }

    @Test
    void newWorkbookAsksToSaveChanges() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final int empty = accounts(frame).size();
        addAccount(frame, "Visa Card");
        assertTrue(book(frame).isOpen(), "unsaved changes");
        Ui.action(frame, "MA_FNA");
        Ui.press(Ui.window(frame, "Save changes?"), "No");
        Ui.noDialog(frame);
        assertEquals(empty, accounts(frame).size(), "changes dropped, empty workbook");
        assertFalse(book(frame).isOpen());
        assertNull(book(frame).getFile());
        assertTrue(Ui.titles().get(0).endsWith("Untitled"), Ui.titles().toString());

        addAccount(frame, "Visa Card");
        final File file = saveAs(frame, new File(Files.createTempDirectory("jf").toFile(), "cards"));
        addAccount(frame, "Master Card");
        final long saved = file.length();
        Ui.action(frame, "MA_FNA");
        Ui.press(Ui.window(frame, "Save changes?"), "Yes");
        Ui.noDialog(frame);
        assertTrue(file.length() > saved, "the second account was saved first");
        assertEquals(empty, accounts(frame).size());
        assertNull(book(frame).getFile());
    }

    /** A January statement (opening balance 100) with two transactions entered with their categories. */
    static void categorised(final BankSteps s) throws Exception {
        s.addStatement(LocalDate.of(2024, 1, 1), LocalDate.of(2024, 1, 31), "100.00");
        for (final String[] t : new String[][] {{"Coffee", "Groceries", "4.50", ""}, {"Pay", "Salary", "", "20.00"}}) {
            Ui.action(s.frame, "APA_TNA");
            final Stage d = Ui.window(s.frame, "Transaction");
            BankSteps.fillTransaction(d, LocalDate.of(2024, 1, 5), t[0], s.categories().stream()
                    .filter(c -> ((Category) c).getName().equals(t[1])).findFirst().get(), t[2], t[3]);
            Ui.press(d, "Add");
            s.idle();
        }
    }

    /** The workbook read back holds that statement: its transactions in the workbook's categories, totals, balance. */
    static void assertCategorised(final BankSteps s) {
        final Statement st = (Statement) s.account(s.accounts().size() - 1).getStatementList().get(0);
        final StringBuilder found = new StringBuilder();
        for (final Object o : st.getTransactionList()) {
            final Transaction t = (Transaction) o;
            assertTrue(s.categories().stream().anyMatch(c -> c == t.getCategory()), t.getDesc());
            found.append(t.getDesc()).append(' ').append(t.getCategory()).append(' ').append(t.getAmount()).append(';');
        }
        assertEquals("Coffee EXPENSE - Groceries -4.5;Pay INCOME - Salary 20.0;", found.toString());
        assertEquals("[EXPENSE - Groceries -4.5, INCOME - Salary 20.0]", st.getCategoryTotals(1).toString());
        assertEquals(115.5, st.getClosingBalance(), 1e-9);
    }

    /** Save As, then Save over that file once a statement holds categorised transactions; a new window of the same
     *  edition opens the file with them. */
    @Test
    void saveAsThenSave() throws Exception {
        for (final boolean pro : new boolean[] {false, true}) {
            final BankSteps s = pro ? BankSteps.pro() : BankSteps.lite();
            final AppFrame frame = s.frame;
            s.addAccount("Visa Card");
            assertTrue(saveEnabled(frame), "Save follows the unsaved-changes flag");
            final File file = saveAs(frame, new File(Files.createTempDirectory("jf").toFile(), "cards.txt"));
            assertEquals("cards.ccm", file.getName());
            assertTrue(file.isFile());
            assertEquals(file, book(frame).getFile());
            assertFalse(book(frame).isOpen());
            assertFalse(saveEnabled(frame));
            assertTrue(Ui.titles().get(0).endsWith(file.toString()), Ui.titles().toString());
            assertEquals(file.getParent() + File.separator, frame.property.getUserProperty("user.data.dir"));

            categorised(s);
            final long before = file.length();
            Ui.action(frame, "MA_FSA");
            Ui.onFx(() -> null);
            assertFalse(book(frame).isOpen());
            assertTrue(file.length() > before, "saved to the same file");

            final BankSteps again = pro ? BankSteps.pro() : BankSteps.lite();
            Ui.later(() -> again.frame.property.getFileHandler().openFile(again.frame.property, again.workbook(), file,
                    "FF_O", "Open", false));
            again.idle();
            assertCategorised(again);
        }
    }

    /** The loan manager's new-workbook prompt (its OK, the offer to add an account, is
     *  LoanAccountJobsTest.newWorkbookOffersToAddALoanAccount): ticked off, it is not shown again. */
    @Test
    void newLoanWorkbookPromptCanBeTurnedOff() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardLoanWorkbook.class, "-");
        Ui.action(frame, "MA_FNA");
        final Stage intro = Ui.window(frame, "New Workbook");
        final javafx.scene.control.CheckBox never =
                Ui.labelled(intro, javafx.scene.control.CheckBox.class, "Do not show this message again");
        Ui.onFx(never::fire);
        Ui.press(intro, "Cancel");
        Ui.noDialog(frame);
        assertEquals("false", frame.property.getUserProperty("app.0.new.workbook.prompt.show.dialog"));
        Ui.action(frame, "MA_FNA");
        Ui.onFx(() -> null);
        Ui.noDialog(frame);
    }
}
