package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.app.gui.wizard.imp.ImportWizard;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D5 import transactions from a delimited file through the import page and its wizard. */
class ImportJobsTest {

    private static final LocalDate JAN1 = LocalDate.of(2024, 1, 1);
    private static final LocalDate JAN31 = LocalDate.of(2024, 1, 31);
    private static final String HEADING = "Date,Description,Amount\n";

    /** The import page with the file chosen (the path Browse puts into the file field), Execute pressed. */
    static ImportWizard startImport(final AppFrame frame, final String content) throws Exception {
        final File csv = File.createTempFile("import", ".csv");
        csv.deleteOnExit();
        Files.writeString(csv.toPath(), content);
        Ui.action(frame, "APA_TIA");
        final BankImportPage page = (BankImportPage) Ui.window(frame, w -> w instanceof BankImportPage);
        Ui.onFx(() -> page.statementPicker.getFilePathField().setText(csv.getPath()));
        Ui.onFx(() -> null);
        Ui.press(page, "Execute");
        return (ImportWizard) Ui.window(frame, w -> w instanceof ImportWizard);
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
    static void tick(final Stage window, final String box) throws Exception {
        final CheckBox c = Ui.labelled(window, CheckBox.class, box);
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
     * The wizard's pages for a file "date,description,...,amount" with a heading row: comma, start at row 2, the
     * amount column (its sign reversed if asked), no second amount, date column 1 (day/month/year), description
     * column 2 (or none), then the summary page.
     */
    static void mapColumns(final ImportWizard wiz, final String amountColumn, final boolean reverseSign,
            final String descColumn) throws Exception {
        tick(wiz, "Comma");
        enter(wiz, 0, "2");
        next(wiz);
        enter(wiz, 0, amountColumn);
        if (reverseSign) {
            tick(wiz, "Reverse the sign on the amount (ie multiply by -1)");
        }
        next(wiz);
        next(wiz);
        enter(wiz, 0, "1");
        next(wiz);
        enter(wiz, 0, descColumn);
        next(wiz);
    }

    static void mapColumns(final ImportWizard wiz, final boolean reverseSign) throws Exception {
        mapColumns(wiz, "3", reverseSign, "2");
    }

    static Transaction find(final Statement st, final String desc) {
        for (final Object o : st.getTransactionList()) {
            if (((Transaction) o).getDesc().equals(desc)) {
                return (Transaction) o;
            }
        }
        throw new AssertionError("no " + desc + " in " + st.getTransactionList());
    }

    /**
     * The rows land in the chosen statement; with two statements the job offers auto-match, which runs on them. A
     * narrower file next keeps the settings its columns have and imports with the Amount column chosen for it.
     */
    @Test
    void importDelimitedFileIntoStatement() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        s.addAccount("Visa");
        final Statement jan = s.addStatement(JAN1, JAN31);
        final Statement feb = s.addStatement(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29));
        final ImportWizard wiz = startImport(s.frame, "Date,Description,Card,Amount\n"
                + "05/02/2024,BIG SUPERMARKET,1234,-42.50\n06/02/2024,\"PETROL, UNLEADED\",1234,-10.00\n");
        mapColumns(wiz, "4", false, "2");
        CategorySteps.pressAndWait(wiz, "Finish");
        CategorySteps.pressAndWait(Ui.window(s.frame, w -> !(w instanceof AutoMatchPanel)
                && "Auto Match".equals(w.getTitle())), "Yes");
        CategorySteps.pressAndWait(Ui.window(s.frame, w -> w instanceof AutoMatchPanel), "Execute");
        Ui.onFx(() -> null);

        assertEquals(2, feb.getNumOfTransactions());
        assertEquals(0, jan.getNumOfTransactions());
        final Transaction shop = find(feb, "BIG SUPERMARKET");
        assertEquals(CategorySteps.ms(LocalDate.of(2024, 2, 5)), shop.getDate());
        assertEquals(-42.5, shop.getAmount(), 1e-9);
        assertEquals(-10.0, find(feb, "PETROL, UNLEADED").getAmount(), 1e-9);
        assertSame(s.category("Groceries"), shop.getCategory());

        final ImportWizard narrow = startImport(s.frame, HEADING + "07/02/2024,CAFE,-3.00\n");
        next(narrow);
        enter(narrow, 0, "3");
        assertEquals(List.of("Row", "Date", "Description", "Amount"), Ui.onFx(() -> narrow.getPreviewPane()
                .getTable().getColumns().stream().map(c -> ((TableColumn) c).getText()).toList()));
        for (int page = 2; page < 6; page++) {
            next(narrow);
        }
        CategorySteps.pressAndWait(narrow, "Finish");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Confirm Delete"), "Yes");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Auto Match"), "No");
        assertEquals(-3.0, find(feb, "CAFE").getAmount(), 1e-9);
    }

    /** Refused input: a missing column keeps Finish off; bad dates and amounts are row errors that keep the wizard open. */
    @Test
    void refusedColumnsAndCells() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        s.addAccount("Visa");
        final Statement jan = s.addStatement(JAN1, JAN31);
        ImportWizard wiz = startImport(s.frame, HEADING + "05/01/2024,SHOP,-1.00\n");
        mapColumns(wiz, "3", false, "");
        assertTrue(Ui.labelled(wiz, Button.class, "Finish").isDisabled());
        assertTrue(wiz.getMessage().contains("Choose a column for"), wiz.getMessage());
        Ui.press(wiz, "Cancel");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Cancel"), "Yes");
        Ui.press(Ui.window(s.frame, "Import Transactions"), "Cancel");
        Ui.noDialog(s.frame);

        wiz = startImport(s.frame, HEADING + "05/01/2024,SHOP,-1.00\n31/13/2024,BAD DATE,-2.00\n07/01/2024,BAD AMOUNT,abc\n");
        mapColumns(wiz, false);
        Ui.press(wiz, "Finish");
        final Stage errors = Ui.window(s.frame, "Import Errors");
        assertTrue(CategorySteps.allTexts(errors).stream().anyMatch(t -> t != null && t.contains("2 rows or cells")),
                CategorySteps.allTexts(errors).toString());
        CategorySteps.pressAndWait(errors, "OK");
        assertTrue(Ui.onFx(wiz::isShowing));
        assertEquals(0, jan.getNumOfTransactions());
    }

    /**
     * Options: rows outside the statement dates are left out after a question, existing transactions are deleted
     * after a confirmation, the reversed sign is applied; a file with no row in the statement is refused.
     */
    @Test
    void dateRangeDeleteExistingAndReverseSign() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        s.addAccount("Visa");
        final Statement jan = s.addStatement(JAN1, JAN31);
        final Transaction old = CategorySteps.add(jan, JAN1.plusDays(1), -3, "OLD", null);
        ImportWizard wiz = startImport(s.frame, HEADING
                + "05/01/2024,SHOP,42.50\n06/01/2024,REFUND,-5.00\n03/02/2024,NEXT MONTH,7.00\n");
        mapColumns(wiz, true);
        CategorySteps.pressAndWait(wiz, "Finish");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Date Range"), "Yes");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Confirm Delete"), "Yes");
        Ui.noDialog(s.frame);
        assertEquals(2, jan.getNumOfTransactions());
        assertFalse(jan.getTransactionList().contains(old));
        assertEquals(-42.5, find(jan, "SHOP").getAmount(), 1e-9);
        assertEquals(5.0, find(jan, "REFUND").getAmount(), 1e-9);

        wiz = startImport(s.frame, HEADING + "03/02/2024,NEXT MONTH,7.00\n");
        mapColumns(wiz, true);
        CategorySteps.pressAndWait(wiz, "Finish");
        CategorySteps.pressAndWait(Ui.window(s.frame, "No Transaction"), "OK");
        assertEquals(2, jan.getNumOfTransactions());
    }

    /** Without a statement (or an account) the job leads to entering one instead of importing. */
    @Test
    void noStatementOrAccountLeadsToEnteringOne() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        // the new workbook's account has no statement
        Ui.action(s.frame, "APA_TIA");
        CategorySteps.pressAndWait(Ui.window(s.frame, "No Statements"), "OK");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Add Statement"), "Cancel");
        Ui.noDialog(s.frame);
        Ui.action(s.frame, "APA_ADA");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Confirm Delete"), "Yes");
        Ui.action(s.frame, "APA_TIA");
        CategorySteps.pressAndWait(Ui.window(s.frame, "No Accounts"), "OK");
        CategorySteps.pressAndWait(Ui.window(s.frame, "Add Account"), "Cancel");
        Ui.noDialog(s.frame);
    }
}
