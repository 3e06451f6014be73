package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.gui.wizard.imp.ImportWizard;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D5 import transactions from a delimited file through the import page and its wizard. */
class ImportJobsTest {

    private static final LocalDate JAN1 = LocalDate.of(2024, 1, 1);
    private static final LocalDate JAN31 = LocalDate.of(2024, 1, 31);

    /** The import page with the file chosen (the path the Browse chooser puts into the file field), Execute pressed. */
    static ImportWizard startImport(final CategorySteps s, final String content) throws Exception {
        final File csv = File.createTempFile("import", ".csv");
        csv.deleteOnExit();
        Files.writeString(csv.toPath(), content);
        final BankImportPage page = (BankImportPage) s.open("APA_TIA");
        Ui.onFx(() -> page.statementPicker.getFilePathField().setText(csv.getPath()));
        Ui.onFx(() -> null);
        Ui.press(page, "Execute");
        return (ImportWizard) s.dialogOver(page);
    }

    /** Types into the n-th text field of the wizard's current page and presses Enter there. */
    static void enter(final ImportWizard wiz, final int index, final String text) throws Exception {
        final TextField f = Ui.all(wiz.getCurrentStep(), TextField.class).get(index);
        Ui.onFx(() -> {
            f.setText(text);
            f.fireEvent(new ActionEvent());
        });
    }

    /** Ticks the check box unless it is ticked. */
    static void tick(final ImportWizard wiz, final String box) throws Exception {
        final CheckBox c = Ui.labelled(wiz, CheckBox.class, box);
        Ui.onFx(() -> {
            if (!c.isSelected()) {
                c.fire();
            }
        });
    }

    static void next(final ImportWizard wiz) throws Exception {
        Ui.press(wiz, "Next >");
        Ui.onFx(() -> null);
    }

    /**
     * The wizard's pages for a file "date,description,amount" with a heading row: comma, start at row 2, amount
     * column 3 (its sign reversed if asked), no second amount, date column 1 (day/month/year), description column 2.
     */
    static void mapColumns(final ImportWizard wiz, final boolean reverseSign) throws Exception {
        tick(wiz, "Comma");
        enter(wiz, 0, "2");
        next(wiz);
        enter(wiz, 0, "3");
        if (reverseSign) {
            tick(wiz, "Reverse the sign on the amount (ie multiply by -1)");
        }
        next(wiz);
        next(wiz);
        enter(wiz, 0, "1");
        next(wiz);
        enter(wiz, 0, "2");
        next(wiz);
    }

    static CategorySteps withStatement() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        s.addAccount("Visa");
        s.addStatement(JAN1, JAN31);
        return s;
    }

    static Transaction find(final Statement st, final String desc) {
        for (final Object o : st.getTransactionList()) {
            if (((Transaction) o).getDesc().equals(desc)) {
                return (Transaction) o;
            }
        }
        throw new AssertionError("no " + desc + " in " + st.getTransactionList());
    }

    @Test
    void importDelimitedFileIntoStatement() throws Exception {
        final CategorySteps s = withStatement();
        final Statement st = s.addStatement(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29));
        final ImportWizard wiz = startImport(s, "Date,Description,Amount\n"
                + "05/02/2024,BIG SUPERMARKET,42.50\n06/02/2024,\"PETROL, UNLEADED\",-10.00\n");
        mapColumns(wiz, false);
        // the preview shows the amounts as they will be imported
        assertTrue(Ui.texts(wiz).contains("42.50"), Ui.texts(wiz).toString());
        assertTrue(Ui.texts(wiz).contains("-10.00"), Ui.texts(wiz).toString());
        CategorySteps.pressAndWait(wiz, "Finish");
        // two statements: the job offers auto-match
        CategorySteps.pressAndWait(Ui.window(s.frame, "Auto Match"), "No");
        assertEquals(2, st.getNumOfTransactions());
        final Transaction shop = find(st, "BIG SUPERMARKET");
        assertEquals(CategorySteps.ms(LocalDate.of(2024, 2, 5)), shop.getDate());
        assertEquals(42.5, shop.getAmount(), 1e-9);
        assertEquals(-10.0, find(st, "PETROL, UNLEADED").getAmount(), 1e-9);
        assertEquals(0, s.account.getStatementList().stream()
                .filter(o -> o != st).mapToInt(o -> ((Statement) o).getNumOfTransactions()).sum());
    }
}
