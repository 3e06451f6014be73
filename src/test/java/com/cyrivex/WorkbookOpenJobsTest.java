package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.data.HCCdMAppDataVersion;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javafx.scene.text.Text;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F2 open workbook (the file the chooser returns), F3 open sample workbook, F12 reopen the last one at start. */
class WorkbookOpenJobsTest {

    private static Workbook book(final AppFrame frame) {
        return (Workbook) frame.property.get("PROP_ADM_ADM");
    }

    private static List<?> accounts(final AppFrame frame) {
        return ((AccountListDataItem) frame.property.get("PROP_ACCLST_HLD")).getAccountList();
    }

    private static void addAccount(final AppFrame frame, final String name) throws Exception {
        Ui.action(frame, "APA_ANA");
        final Stage dialog = Ui.window(frame, s -> true);
        Ui.type(dialog, 0, name);
        Ui.press(dialog, "OK");
        Ui.noDialog(frame);
    }

    /** A workbook with one added account, saved (as File > Save As does with the chosen file) and then closed. */
    private static File savedWorkbook(final AppFrame frame, final File file) throws Exception {
        addAccount(frame, "Visa Card");
        Ui.onFx(() -> {
            book(frame).saveToFile(file, "FF_O");
            return null;
        });
        Ui.onFx(() -> book(frame).newWorkbook());
        return file;
    }

    private static File temp(final String name) throws Exception {
        return new File(Files.createTempDirectory("jf").toFile(), name);
    }

    /** Opens the file as File > Open does with the file chosen, without waiting (a prompt may follow). */
    private static void open(final AppFrame frame, final File file) {
        Ui.later(() -> frame.property.getFileHandler().openFile(frame.property, book(frame), file, "FF_O", "Open",
                false));
    }

    /** The message text of a message dialog. */
    private static String message(final Stage dialog) throws Exception {
        final StringBuilder b = new StringBuilder();
        for (final Text t : Ui.all(dialog.getScene().getRoot(), Text.class)) {
            b.append(t.getText());
        }
        return b.toString();
    }

    /** Waits for the error message "Open", returns its text and closes it. */
    private static String refusal(final AppFrame frame) throws Exception {
        final Stage error = Ui.window(frame, "Open");
        final String text = message(error);
        Ui.press(error, "OK");
        Ui.noDialog(frame);
        return text;
    }

    @Test
    void openSavedWorkbook() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final int empty = accounts(frame).size();
        final File file = savedWorkbook(frame, temp("cards.ccm"));
        open(frame, file);
        Ui.noDialog(frame);
        assertEquals(empty + 1, Ui.onFx(() -> accounts(frame).size()));
        assertEquals(file, book(frame).getFile());
        assertFalse(book(frame).isOpen());
        assertTrue(Ui.titles().get(0).endsWith(file.toString()), Ui.titles().toString());
    }

    @Test
    void openPasswordProtectedWorkbook() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final int empty = accounts(frame).size();
        addAccount(frame, "Visa Card");
        book(frame).getData().setPd("secret".toCharArray());
        final File file = temp("locked.ccm");
        Ui.onFx(() -> {
            book(frame).saveToFile(file, "FF_O");
            return null;
        });
        Ui.onFx(() -> book(frame).newWorkbook());

        open(frame, file);
        Stage ask = Ui.window(frame, "Password");
        Ui.type(ask, 0, "wrong");
        Ui.press(ask, "OK");
        assertTrue(refusal(frame).contains("Password"), "refused for the password");
        assertEquals(empty, accounts(frame).size(), "nothing loaded");
        assertNull(book(frame).getFile());

        open(frame, file);
        ask = Ui.window(frame, "Password");
        Ui.press(ask, "Cancel");
        assertTrue(refusal(frame).contains("Password"), "refused for the password");

        open(frame, file);
        ask = Ui.window(frame, "Password");
        Ui.type(ask, 0, "secret");
        Ui.press(ask, "OK");
        Ui.noDialog(frame);
        assertEquals(empty + 1, accounts(frame).size());
        assertEquals("secret", new String(book(frame).getData().getPd()));
        assertEquals(file, book(frame).getFile());
    }

    @Test
    void refusesOtherProgramsNewerVersionsAndDamagedFiles() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final int empty = accounts(frame).size();
        addAccount(frame, "Visa Card");
        final File other = temp("loans.ccm");
        book(frame).getData().setCreatedByAppID("HLnnM");
        Ui.onFx(() -> {
            book(frame).exportToFile(other, "FF_O");
            return null;
        });
        book(frame).getData().setCreatedByAppID("HCCdM");
        book(frame).setDataObject("PROP_ADVR_KNM", new HCCdMAppDataVersion(99, "9.9"));
        final File newer = temp("newer.ccm");
        Ui.onFx(() -> {
            book(frame).exportToFile(newer, "FF_O");
            return null;
        });
        Ui.onFx(() -> book(frame).newWorkbook());
        final File damaged = temp("damaged.ccm");
        Files.writeString(damaged.toPath(), "not a workbook");

        open(frame, other);
        assertTrue(refusal(frame).contains("File selected is not a Home Credit Card Manager Lite workbook"));
        open(frame, newer);
        assertTrue(refusal(frame).contains("saved with a newer version"));
        open(frame, damaged);
        assertTrue(refusal(frame).contains("cannot be"));
        assertEquals(empty, accounts(frame).size(), "the open workbook is kept");
        assertNull(book(frame).getFile());
    }

    /** The data folder the licence check sets (the folder of the program's JAR); here a new temporary one. */
    private static File dataDirectory() throws Exception {
        final File dir = Files.createTempDirectory("jf-data").toFile();
        AppProperty.setDataDirectory(dir.getPath() + File.separator);
        return dir;
    }

    /** The program folder as the start sets it (the jar's folder): the build folder, where the build puts samples/. */
    private static void programFolder() throws Exception {
        AppProperty.setDataDirectory(new File(WorkbookOpenJobsTest.class.getProtectionDomain().getCodeSource()
                .getLocation().toURI()).getParent() + File.separator);
    }

    /** File > Open Sample Workbook opens the shipped sample: its accounts shown, marked as the sample, not bound. */
    private static void openSample(final AppFrame frame, final String... accounts) throws Exception {
        programFolder();
        Ui.action(frame, "MA_OPNSMPLA");
        Thread.sleep(500);
        Ui.noDialog(frame);
        final GenericTable table = frame instanceof StandardLoanWorkbook
                ? ((LoanAccountPanel) frame.property.get("PROP_LAP_LAP")).accountTable
                : ((AccountPanel) frame.property.get("PROP_AP_AP")).accountTable;
        assertEquals(List.of(accounts),
                Ui.onFx(() -> table.getTable().getItems().stream().map(String::valueOf).toList()));
        assertTrue(book(frame).isDefaultFile());
        assertNull(book(frame).getFile(), "the sample is not bound: Save asks for a new file");
        assertTrue(Ui.titles().get(0).endsWith("Sample workbook"), Ui.titles().toString());
    }

    @Test
    void openSampleWorkbook() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final File data = dataDirectory();

        Ui.action(frame, "MA_OPNSMPLA");
        final Stage missing = Ui.window(frame, "Sample Workbook Not Found");
        assertTrue(message(missing).contains(new File(data, "samples/sample.ccm").getPath()), message(missing));
        Ui.press(missing, "No");
        Ui.noDialog(frame);

        openSample(frame, "Master Card", "Visa Card");
        openSample(BehindLicenceCheck.build(AlternateFrame.class, "="), "Master Card", "Visa Card");
    }

    @Test
    void openLoanSampleWorkbook() throws Exception {
        openSample(BehindLicenceCheck.build(StandardLoanWorkbook.class, "-"), "Home Loan", "Offset Savings");
    }

    @Test
    void reopenLastWorkbookAtStart() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final int empty = accounts(frame).size();
        final File file = savedWorkbook(frame, temp("cards.ccm"));
        final WorkbookOpener opener = frame.property.getFileHandler();
        assertEquals(file.toString(), frame.property.getUserProperty("user.open.filename"));

        frame.property.setUserProperty("user.open.file.on.start.up", "false");
        Ui.onFx(() -> opener.openOnStartup(frame.property, book(frame)));
        assertEquals(empty, accounts(frame).size(), "option off: nothing opened");

        frame.property.setUserProperty("user.open.file.on.start.up", "true");
        Ui.onFx(() -> opener.openOnStartup(frame.property, book(frame)));
        assertEquals(empty + 1, accounts(frame).size());
        assertEquals(file, book(frame).getFile());

        Ui.onFx(() -> book(frame).newWorkbook());
        assertTrue(file.delete());
        Ui.onFx(() -> opener.openOnStartup(frame.property, book(frame)));
        assertTrue(frame.property.isOpenLastFileFailed());
        assertEquals(empty, accounts(frame).size());
        Ui.later(() -> opener.onSaved(frame.property));
        final Stage notFound = Ui.window(frame, "Workbook Not Found");
        assertTrue(message(notFound).contains(file.toString()), message(notFound));
        Ui.press(notFound, "Close");
        Ui.noDialog(frame);

        // the sample workbook was open at exit: its marker opens the sample again
        programFolder();
        frame.property.setUserProperty("user.open.filename", "open.sample.workbook");
        Ui.onFx(() -> opener.openOnStartup(frame.property, book(frame)));
        Ui.noDialog(frame);
        assertTrue(book(frame).isDefaultFile());
        assertEquals(2, accounts(frame).size());
    }
}
