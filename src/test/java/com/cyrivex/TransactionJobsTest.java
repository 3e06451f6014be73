package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.account.Transaction;
import com.cyrivex.bank.category.Category;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableColumn;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** B12-B18: the transaction jobs of a statement, its category totals, their print previews and pie chart. */
class TransactionJobsTest {

    private static final LocalDate JAN1 = LocalDate.of(2024, 1, 1);

    /** A new account with a January statement (opening balance 100), selected. */
    private static Statement statement(final BankSteps s) throws Exception {
        s.addAccount("Visa");
        return s.addStatement(JAN1, LocalDate.of(2024, 1, 31), "100.00");
    }

    private static Category category(final BankSteps s, final String name) {
        for (final Object c : s.categories()) {
            if (((Category) c).getName().equals(name)) {
                return (Category) c;
            }
        }
        throw new AssertionError("no category " + name + " in " + s.categories());
    }

    private static TransactionPanel panel(final BankSteps s) {
        return (TransactionPanel) s.frame.property.get("PROP_TP_TP");
    }

    /** Selects the rows of these transactions in the transaction grid. */
    private static void select(final BankSteps s, final Transaction... ts) throws Exception {
        final TransactionTable t = panel(s).transactionTable;
        final int[] rows = new int[ts.length];
        for (int i = 0; i < ts.length; i++) {
            rows[i] = t.getTable().getItems().indexOf(ts[i]);
        }
        BankSteps.select(t, rows);
    }

    private static Transaction added(final Statement st, final String desc) {
        for (final Object t : st.getTransactionList()) {
            if (desc.equals(((Transaction) t).getDesc())) {
                return (Transaction) t;
            }
        }
        throw new AssertionError("no transaction " + desc + " in " + st.getTransactionList());
    }

    /** B12: Add More saves and opens the dialog again (on the last transaction's day), Add saves and closes; a new
     *  charge is kept negative, a payment positive. */
    @Test
    void enterTransactions() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement st = statement(s);
        final Category groceries = category(s, "Groceries");
        Ui.action(s.frame, "APA_TNA");
        final Stage first = Ui.window(s.frame, "Transaction");
        BankSteps.fillTransaction(first, LocalDate.of(2024, 1, 5), "Coffee", groceries, "4.50", "");
        Ui.press(first, "Add More");
        BankSteps.eventually(() -> !first.isShowing());
        final Stage second = Ui.window(s.frame, "Transaction");
        final javafx.scene.control.DatePicker day =
                Ui.all(second.getScene().getRoot(), javafx.scene.control.DatePicker.class).get(0);
        assertEquals(LocalDate.of(2024, 1, 5), Ui.onFx(day::getValue), "the new one starts on the last one's day");
        BankSteps.fillTransaction(second, LocalDate.of(2024, 1, 9), "Refund", null, "", "20.00");
        Ui.press(second, "Add");
        s.idle();
        assertEquals(2, st.getNumOfTransactions());
        final Transaction coffee = added(st, "Coffee");
        assertEquals(-4.5, coffee.getAmount(), 1e-9);
        assertSame(groceries, coffee.getCategory());
        assertEquals(BankSteps.ms(LocalDate.of(2024, 1, 5)), coffee.getDate());
        assertEquals(20.0, added(st, "Refund").getAmount(), 1e-9);
        assertNull(added(st, "Refund").getCategory());
        assertEquals(115.5, st.getClosingBalance(), 1e-9);
    }

    /** B12: the description list offers the earlier descriptions; choosing one pre-selects its category in the
     *  Pro edition only. */
    @Test
    void descriptionPreselectsCategoryInProOnly() throws Exception {
        for (final BankSteps s : new BankSteps[] {BankSteps.lite(), BankSteps.pro()}) {
            statement(s);
            final Category groceries = category(s, "Groceries");
            Ui.action(s.frame, "APA_TNA");
            final Stage d = Ui.window(s.frame, "Transaction");
            BankSteps.fillTransaction(d, LocalDate.of(2024, 1, 5), "Coffee", groceries, "4.50", "");
            Ui.press(d, "Add");
            s.idle();
            Ui.action(s.frame, "APA_TNA");
            final Stage next = Ui.window(s.frame, "Transaction");
            final List<ComboBox> combos = Ui.all(next.getScene().getRoot(), ComboBox.class);
            assertTrue(combos.get(0).getItems().contains("Coffee"), combos.get(0).getItems().toString());
            Ui.onFx(() -> combos.get(0).setValue("Coffee"));
            assertSame(s.frame instanceof AlternateFrame ? groceries : null, Ui.onFx(() -> combos.get(1).getValue()));
            Ui.press(next, "Cancel");
            s.idle();
        }
    }

    /** B12: the statement chosen in the Transactions view's statement list gets the entered transactions, and the
     *  statement grid follows the choice. */
    @Test
    void statementChosenInTransactionsView() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement jan = statement(s);
        final Statement feb = s.addStatement(LocalDate.of(2024, 2, 1), LocalDate.of(2024, 2, 29), "0");
        Ui.action(s.frame, "APA_VTA");
        s.idle();
        final ComboBox<Object> statements = panel(s).periodSelector;
        assertSame(feb, Ui.onFx(statements::getValue));
        assertFalse(statements.isDisabled());
        assertTrue(Ui.onFx(() -> statements.getItems().containsAll(List.of(jan, feb))));
        Ui.onFx(() -> statements.setValue(jan));
        s.idle();
        s.addTransaction(LocalDate.of(2024, 1, 10), "Shop", "5.00", "");
        assertEquals(1, jan.getNumOfTransactions());
        assertEquals(0, feb.getNumOfTransactions());
        assertSame(jan, Ui.onFx(() -> ((StatementPanelFX) s.frame.property.get("PROP_SP_SP")).statementTable
                .getSelectedItem()));
    }

    /** B12 refusals: no description, no amount, a new charge that is no number. */
    @Test
    void transactionEntryRefusals() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement st = statement(s);
        Ui.action(s.frame, "APA_TNA");
        final Stage d = Ui.window(s.frame, "Transaction");
        BankSteps.fillTransaction(d, JAN1, "", null, "5.00", "");
        Ui.press(d, "Add");
        s.answer("Missing Description", "OK");
        BankSteps.fillTransaction(d, JAN1, "Shop", null, "", "");
        Ui.press(d, "Add");
        s.answer("Missing Amount", "OK");
        BankSteps.fillTransaction(d, JAN1, "Shop", null, "abc", "");
        Ui.press(d, "Add");
        s.answer("Invalid New Charge", "OK");
        Ui.press(d, "Cancel");
        s.idle();
        assertEquals(0, st.getNumOfTransactions());
    }

    /** B13: the selected transaction edited in its dialog (the balance follows), then its category chosen in the
     *  grid's category cell. */
    @Test
    void editTransaction() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement st = statement(s);
        s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "40.00", "");
        final Transaction shop = added(st, "Shop");
        select(s, shop);
        Ui.action(s.frame, "APA_TEA");
        final Stage d = Ui.window(s.frame, "Transaction");
        Ui.type(d, 2, "10.00");
        Ui.press(d, "OK");
        s.idle();
        assertEquals(-10.0, shop.getAmount(), 1e-9);
        assertEquals(90.0, st.getClosingBalance(), 1e-9);

        final Category other = category(s, "Other");
        setCategoryInGrid(s, shop, other);
        s.idle();
        assertSame(other, shop.getCategory());
        assertEquals(-10.0, ((CategoryTotalImpl) new ArrayList<>(
                st.getCategoryTotalMap().getTotalValues(1)).get(0)).getTotal(), 1e-9);
    }

    /** Chooses the category in the transaction grid's category cell (the Transactions view shown). */
    private static void setCategoryInGrid(final BankSteps s, final Transaction tr, final Category c) throws Exception {
        Ui.action(s.frame, "APA_VTA");
        s.idle();
        select(s, tr);
        final TransactionTable t = panel(s).transactionTable;
        Ui.onFx(() -> t.getTable().getScene().getRoot().layout()); // the rows shown, as the user sees them
        Ui.onFx(() -> t.getTable().edit(t.getTable().getItems().indexOf(tr),
                (TableColumn) t.getTable().getColumns().get(4)));
        final TransactionComboCell cell = editingCell(t);
        Ui.onFx(() -> cell.commitEdit(c));
    }

    /** B13: a category chosen in the grid offers (Pro: matching across statements) to give it to the other
     *  transactions of that description; Lite does not offer it. Cancel leaves them. */
    @Test
    void inGridCategoryOffersAutoMatchInProOnly() throws Exception {
        for (final BankSteps s : new BankSteps[] {BankSteps.lite(), BankSteps.pro()}) {
            final Statement st = statement(s);
            s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "40.00", "");
            s.addTransaction(LocalDate.of(2024, 1, 6), "Shop", "30.00", "");
            final Transaction first = st.getTransaction(0);
            setCategoryInGrid(s, first, category(s, "Groceries"));
            if (s.frame instanceof AlternateFrame) {
                final Stage offer = Ui.window(s.frame, "Please Note");
                assertTrue(BankSteps.message(offer).contains("1 transaction"), BankSteps.message(offer));
                Ui.press(offer, "Cancel");
            }
            s.idle();
            assertSame(category(s, "Groceries"), first.getCategory());
            assertNull(st.getTransaction(1).getCategory());
        }
    }

    /** The grid's category cell in edit, once shown. */
    private static TransactionComboCell editingCell(final TransactionTable t) throws Exception {
        for (int i = 0; i < 50; i++) {
            for (final TransactionComboCell c : Ui.all(t.getTable(), TransactionComboCell.class)) {
                if (c.isEditing()) {
                    return c;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no category cell in edit");
    }

    /** B14: deleting two selected transactions after Yes (No keeps them); with none selected there is nothing
     *  to delete; with the last one gone, edit, delete and clear are off. */
    @Test
    void deleteTransactions() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement st = statement(s);
        s.addTransaction(LocalDate.of(2024, 1, 5), "Shop", "40.00", "");
        s.addTransaction(LocalDate.of(2024, 1, 6), "Fuel", "30.00", "");
        s.addTransaction(LocalDate.of(2024, 1, 7), "Pay", "", "50.00");
        select(s, added(st, "Shop"), added(st, "Pay"));
        Ui.action(s.frame, "APA_TDA");
        assertTrue(BankSteps.message(Ui.window(s.frame, "Delete")).contains("Delete the 2 selected transactions?"));
        s.answer("Delete", "No");
        s.idle();
        assertEquals(3, st.getNumOfTransactions());
        Ui.action(s.frame, "APA_TDA");
        s.answer("Delete", "Yes");
        s.idle();
        assertEquals(1, st.getNumOfTransactions());
        assertEquals(70.0, st.getClosingBalance(), 1e-9);
        select(s);
        Ui.action(s.frame, "APA_TDA");
        s.answer("Nothing to Delete", "OK");
        s.idle();
        assertEquals(1, st.getNumOfTransactions());
        select(s, added(st, "Fuel"));
        Ui.action(s.frame, "APA_TDA");
        s.answer("Delete", "Yes");
        s.idle();
        assertFalse(s.enabled("APA_TEA") || s.enabled("APA_TDA") || s.enabled("APA_TCCA"));
    }

    /** B15: clearing the category of the categorised one of two selected transactions; a selection with no
     *  category has nothing to clear. */
    @Test
    void clearCategories() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement st = statement(s);
        Ui.action(s.frame, "APA_TNA");
        final Stage d = Ui.window(s.frame, "Transaction");
        BankSteps.fillTransaction(d, LocalDate.of(2024, 1, 5), "Shop", category(s, "Groceries"), "40.00", "");
        Ui.press(d, "Add");
        s.idle();
        s.addTransaction(LocalDate.of(2024, 1, 6), "Fuel", "30.00", "");
        select(s, added(st, "Shop"), added(st, "Fuel"));
        Ui.action(s.frame, "APA_TCCA");
        assertTrue(BankSteps.message(Ui.window(s.frame, "Clear")).contains("Clear the category of the selected transaction?"));
        s.answer("Clear", "Yes");
        s.idle();
        assertNull(added(st, "Shop").getCategory());
        Ui.action(s.frame, "APA_TCCA");
        s.answer("Nothing to Clear", "OK");
        s.idle();
    }

    /** B16: the statement's category totals by parent category (summary, its toolbar toggle) and by category
     *  (detail, the menu's action). */
    @Test
    void categoryTotalsSummaryAndDetail() throws Exception {
        final BankSteps s = BankSteps.lite();
        final Statement st = statement(s);
        for (final String[] t : new String[][] {{"Shop", "Groceries", "40.00", ""}, {"Misc", "Other", "10.00", ""},
                {"Wage", "Salary", "", "500.00"}}) {
            Ui.action(s.frame, "APA_TNA");
            final Stage d = Ui.window(s.frame, "Transaction");
            BankSteps.fillTransaction(d, LocalDate.of(2024, 1, 5), t[0], category(s, t[1]), t[2], t[3]);
            Ui.press(d, "Add");
            s.idle();
        }
        final CategoryTotalTablePanel totals =
                (CategoryTotalTablePanel) ((javafx.scene.control.SplitPane) panel(s).getCenter()).getItems().get(1);
        final javafx.scene.control.ToggleButton summary = toggle(s, ViewSummaryHandler.class);
        final javafx.scene.control.ToggleButton detail = toggle(s, ViewDetailHandler.class);
        assertTrue(detail.isSelected());
        Ui.later(summary::fire);
        s.idle();
        assertEquals("EXPENSE=-50.0 INCOME=500.0", rows(totals));
        assertTrue(summary.isSelected() && !detail.isSelected());
        Ui.action(s.frame, "APA_VCDA");
        s.idle();
        assertEquals("Groceries=-40.0 Other=-10.0 Salary=500.0", rows(totals).replaceAll("[A-Z]+:", ""));
        assertEquals(3, st.getCategoryTotals(1).size());
    }

    /** The transaction toolbar's view toggle whose press runs this handler. */
    private static javafx.scene.control.ToggleButton toggle(final BankSteps s, final Class<?> handler)
            throws Exception {
        for (final Object b : ((AccountActions) s.frame.property.get("PROP_MSCA_AMS")).getTransactionToolBar()
                .getItems()) {
            if (b instanceof javafx.scene.control.ToggleButton
                    && handler.isInstance(((javafx.scene.control.ToggleButton) b).getOnAction())) {
                return (javafx.scene.control.ToggleButton) b;
            }
        }
        throw new AssertionError("no toggle for " + handler.getSimpleName());
    }

    private static String rows(final CategoryTotalTablePanel totals) throws Exception {
        return Ui.onFx(() -> {
            final StringBuilder b = new StringBuilder();
            for (final Object r : totals.getTable().getItems()) {
                final CategoryTotalImpl c =
                        (CategoryTotalImpl) r;
                b.append(b.length() == 0 ? "" : " ").append(c.getCategory().getName()).append('=').append(c.getTotal());
            }
            return b.toString();
        });
    }

    /** B17, B18: the transaction list and category totals previews and the statement pie chart (outflows shown,
     *  inflows to be ticked) in the Pro edition; in Lite the print actions stay off and the chart button is
     *  disabled. */
    @Test
    void printAndChartOnlyInPro() throws Exception {
        for (final BankSteps s : new BankSteps[] {BankSteps.lite(), BankSteps.pro()}) {
            statement(s);
            Ui.action(s.frame, "APA_TNA");
            final Stage d = Ui.window(s.frame, "Transaction");
            BankSteps.fillTransaction(d, LocalDate.of(2024, 1, 5), "Shop", category(s, "Groceries"), "40.00", "");
            Ui.press(d, "Add");
            s.idle();
            final boolean pro = s.frame instanceof AlternateFrame;
            assertEquals(pro, s.enabled("APA_LTrLstPrA"));
            assertEquals(pro, s.enabled("APA_LTrCtPrA"));
            final java.lang.reflect.Field f = TransactionPanel.class.getDeclaredField("actionButton");
            f.setAccessible(true);
            final Button chart = (Button) f.get(panel(s));
            assertEquals(pro, !chart.isDisabled());
            if (!pro) {
                continue;
            }
            Ui.action(s.frame, "APA_LTrLstPrA");
            PrintPreview p = (PrintPreview) Ui.window(s.frame, w -> w instanceof PrintPreview);
            final PrintPreview list = p;
            final String rows = Ui.onFx(() -> list.buildPageHtml(1, false, ""));
            assertTrue(rows.contains("Shop") && rows.contains("Transactions: Visa"), rows);
            Ui.onFx(p::hide);
            Ui.action(s.frame, "APA_LTrCtPrA");
            p = (PrintPreview) Ui.window(s.frame, w -> w instanceof PrintPreview);
            final PrintPreview cat = p;
            final String html = Ui.onFx(() -> cat.buildPageHtml(1, false, ""));
            assertTrue(html.contains("Groceries") && !html.contains("Shop") && html.contains("Category Totals: Visa"),
                    html);
            Ui.onFx(p::hide);
            Ui.later(chart::fire);
            final Stage pie = Ui.window(s.frame, w -> w instanceof ChartDialog);
            assertFalse(Ui.all(pie.getScene().getRoot(), javafx.scene.canvas.Canvas.class).isEmpty());
            final List<String> shown = new ArrayList<>();
            for (final javafx.scene.control.CheckBox c : Ui.all(pie.getScene().getRoot(),
                    javafx.scene.control.CheckBox.class)) {
                shown.add(c.getText() + "=" + c.isSelected());
            }
            assertEquals(List.of("Display Outflows=true", "Display Inflows=false"), shown);
        }
    }
}
