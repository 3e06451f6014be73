package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.BehindLicenceCheck;
import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.CategoryList;

import java.time.LocalDate;
import java.time.ZoneId;

import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.input.Clipboard;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** F13: the grid context menu (copy, select all, reset column widths, reset sort order). */
class TableJobsTest {

    /** Runs a context-menu item of the grid, as a click on it does. */
    private static void menu(final GenericTable grid, final String text) throws Exception {
        Ui.onFx(() -> {
            for (final MenuItem item : grid.getTable().getContextMenu().getItems()) {
                if (text.equals(item.getText())) {
                    item.fire();
                    return;
                }
            }
            throw new AssertionError("no item " + text);
        });
    }

    /** The Yearly Totals report grid over a statement with two categorised transactions. */
    private static GenericTable yearlyTotals(final AppFrame frame) throws Exception {
        final Workbook book = (Workbook) frame.property.get("PROP_ADM_ADM");
        final Account account =
                (Account) ((AccountListDataItem) frame.property.get("PROP_ACCLST_HLD")).getAccountList().get(0);
        final CategoryList categories = (CategoryList) book.getDataObject("PROP_CTGL_KNM");
        final long start = LocalDate.of(2024, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        final long day = 24L * 3600 * 1000;
        Ui.onFx(() -> {
            final Statement statement = new Statement(start, start + 30 * day, 2024, 0);
            account.addStatement(statement);
            statement.addTransaction(new Transaction(start + day, 10, "Bread", categories.getCategory(0)));
            statement.addTransaction(new Transaction(start + 2 * day, 20, "Pay", categories.getCategory(2)));
        });
        Ui.action(frame, "APA_RYTDA");
        final Stage report = Ui.window(frame, "Yearly Totals");
        return Ui.all(report.getScene().getRoot(), GenericTable.class).get(0);
    }

    @Test
    void selectAllAndCopy() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final GenericTable grid = yearlyTotals(frame);
        final int rows = grid.getItemCount();
        assertTrue(rows > 0, "rows in the report");
        menu(grid, "Select All");
        assertEquals(rows, (int) Ui.onFx(() -> grid.getTable().getSelectionModel().getSelectedIndices().size()));
        menu(grid, "Copy");
        final String copied = Ui.onFx(() -> Clipboard.getSystemClipboard().getString());
        assertEquals(rows, copied.split("\n").length, copied);
        assertTrue(copied.contains("\t"), copied);
    }

    @Test
    void resetColumnWidthsAndSortOrder() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(StandardFrame.class, "+");
        final GenericTable grid = yearlyTotals(frame);
        final TableColumn<?, ?> first = (TableColumn<?, ?>) Ui.onFx(() -> grid.getTable().getColumns().get(0));
        final double width = Ui.onFx(first::getWidth);
        final Object defaultSort = Ui.onFx(() -> new java.util.ArrayList<>(grid.getTable().getSortOrder()));
        Ui.onFx(() -> first.setPrefWidth(width + 150));
        Ui.onFx(() -> {
            grid.getTable().getSortOrder().setAll(grid.getTable().getColumns().get(1));
        });
        assertNotEquals(defaultSort, Ui.onFx(() -> new java.util.ArrayList<>(grid.getTable().getSortOrder())));

        menu(grid, "Reset Column Widths");
        Ui.onFx(() -> grid.getTable().layout());
        assertEquals(width, (double) Ui.onFx(first::getWidth), 0.5);
        menu(grid, "Reset Sort Order");
        assertEquals(defaultSort, Ui.onFx(() -> new java.util.ArrayList<>(grid.getTable().getSortOrder())));
    }
}
