package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.AccountListDataItem;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F7 import from XML, F8 export to XML, F9 export to text, F10 export to CSV (the file the chooser returns). */
class WorkbookExportJobsTest {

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

    /** Export as WorkbookFileDialogs.onSave does with the file the chooser returned. */
    private static File export(final AppFrame frame, final String format, final String ext) throws Exception {
        final File file = FrameLauncher.changeExtension(
                new File(Files.createTempDirectory("jf").toFile(), "cards"), ext);
        Ui.onFx(() -> {
            book(frame).exportToFile(file, format);
            return null;
        });
        return file;
    }

    /** A workbook whose statement holds categorised transactions exports to XML and imports again. */
    @Test
    void exportAndImportXml() throws Exception {
        final BankSteps s = BankSteps.lite();
        final AppFrame frame = s.frame;
        final int empty = accounts(frame).size();
        s.addAccount("Visa Card");
        WorkbookFileJobsTest.categorised(s);
        book(frame).getData().setPd("secret".toCharArray());
        final File xml = export(frame, "FF_X", "xml");
        final String text = Files.readString(xml.toPath());
        assertTrue(text.contains("Visa Card"), text);
        assertFalse(text.contains("secret"), "the password is not exported");
        assertEquals("secret", new String(book(frame).getData().getPd()), "and is kept in the workbook");
        assertNull(book(frame).getFile(), "export does not bind the workbook to the file");
        assertTrue(book(frame).isOpen(), "nor save it");

        Ui.onFx(() -> book(frame).newWorkbook());
        Ui.later(() -> frame.property.getFileHandler().openFile(frame.property, book(frame), xml, "FF_X", "Open",
                false));
        Ui.onFx(() -> null);
        Ui.noDialog(frame);
        assertEquals(empty + 1, accounts(frame).size());
        assertTrue(accounts(frame).get(empty).toString().contains("Visa Card"));
        assertTrue(book(frame).isImported());
        assertNull(book(frame).getFile(), "an import must be saved under a new name");
        assertNull(book(frame).getData().getPd());
        assertTrue(Ui.titles().get(0).endsWith("Imported workbook"), Ui.titles().toString());
        WorkbookFileJobsTest.assertCategorised(s);
    }

    @Test
    void exportTextAndCsv() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final int empty = accounts(frame).size();
        addAccount(frame, "Visa Card");
        final com.cyrivex.bank.account.Account card = (com.cyrivex.bank.account.Account) accounts(frame).get(empty);
        final long day = 24L * 3600 * 1000;
        final com.cyrivex.bank.account.Statement statement =
                new com.cyrivex.bank.account.Statement(0, 30 * day, 1970, 100.0);
        card.addStatement(statement);
        statement.addTransaction(new com.cyrivex.bank.account.Transaction(2 * day, 25.5, "Coffee"));

        final List<String> tab = Files.readAllLines(export(frame, "FF_T", "txt").toPath());
        final List<String> csv = Files.readAllLines(export(frame, "FF_C", "csv").toPath());
        assertTrue(tab.contains("Name\t\"Visa Card\""), tab.toString());
        assertTrue(tab.contains("\"Statements: Visa Card\""), tab.toString());
        assertTrue(tab.stream().anyMatch(l -> l.startsWith("\"Transactions: 1970")), tab.toString());
        assertTrue(tab.stream().anyMatch(l -> l.startsWith("Start Date\tEnd Date\tYear\t")), tab.toString());
        assertTrue(tab.stream().anyMatch(l -> l.contains("\t1970\t") && l.contains("\"100")), tab.toString());
        assertTrue(tab.stream().anyMatch(l -> l.contains("\t\"Coffee\"\t\"25")), tab.toString());
        assertTrue(csv.contains("Name,\"Visa Card\""), csv.toString());
        assertTrue(csv.stream().anyMatch(l -> l.startsWith("Date,Description,Amount,Category")), csv.toString());
        assertEquals(tab.size(), csv.size());
    }
}
