package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyrivex.app.gui.Ui;
import com.cyrivex.bank.account.Statement;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.ToggleButton;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

/** D6 yearly totals, D7 yearly comparison, D8 period (statement) comparison, with their chart and preview buttons. */
class CategoryReportJobsTest {

    private static final LocalDate DEC1 = LocalDate.of(2023, 12, 1);
    private static final LocalDate JAN1 = LocalDate.of(2024, 1, 1);

    /** December 2023: groceries 30.00; January 2024: groceries 42.50 and a salary payment of 100.00. */
    static CategorySteps twoYears(final CategorySteps s) throws Exception {
        s.addAccount("Visa");
        final Statement dec = s.addStatement(DEC1, LocalDate.of(2023, 12, 31));
        final Statement jan = s.addStatement(JAN1, LocalDate.of(2024, 1, 31));
        CategorySteps.add(dec, DEC1.plusDays(4), -30, "SHOP", s.category("Groceries"));
        CategorySteps.add(jan, JAN1.plusDays(4), -42.5, "SHOP", s.category("Groceries"));
        CategorySteps.add(jan, JAN1.plusDays(5), 100, "PAY", s.category("Salary"));
        return s;
    }

    static TableView<?> table(final Stage report) throws Exception {
        return Ui.all(report.getScene().getRoot(), TableView.class).get(0);
    }

    /** The yearly totals table: category name to total. */
    static Map<String, Double> totals(final Stage report) throws Exception {
        final Map<String, Double> m = new HashMap<>();
        final TableView<?> t = table(report);
        for (final Object row : Ui.onFx(() -> List.copyOf(t.getItems()))) {
            m.put(((CategoryTotal2) row).getCategory().getName(), ((CategoryTotal2) row).getTotal());
        }
        return m;
    }

    /** A comparison table: category name to {from, to, difference}. */
    static Map<String, double[]> compared(final Stage report) throws Exception {
        final Map<String, double[]> m = new HashMap<>();
        final TableView<?> t = table(report);
        for (final Object row : Ui.onFx(() -> List.copyOf(t.getItems()))) {
            final BalanceDeltaKey r = (BalanceDeltaKey) row;
            m.put(((com.cyrivex.bank.category.Category) r.getKey()).getName(), new double[] {r.getFirstValue(), r.getSecondValue(), r.getDelta()});
        }
        return m;
    }

    /** Presses a toggle button of the report (Category Summary / Category Details). */
    static void toggle(final Stage report, final String text) throws Exception {
        final ToggleButton b = Ui.labelled(report, ToggleButton.class, text);
        Ui.onFx(b::fire);
    }

    static void choose(final Stage report, final int combo, final Object value) throws Exception {
        final ComboBox c = Ui.all(report.getScene().getRoot(), ComboBox.class).get(combo);
        Ui.onFx(() -> c.getSelectionModel().select(value));
    }

    /** The chart and preview buttons open the pie chart and the print preview of the report; the preview's page
     *  holds the report's row. */
    static void chartAndPreview(final CategorySteps s, final Stage report, final String row) throws Exception {
        Ui.press(report, "Pie Chart");
        final Stage chart = s.dialogOver(report);
        assertTrue(Ui.texts(chart).contains("Display Outflows"), Ui.texts(chart).toString());
        CategorySteps.pressAndWait(chart, "Close");
        Ui.press(report, "Print");
        final PrintPreview preview = (PrintPreview) Ui.window(s.frame, w -> w instanceof PrintPreview);
        final String page = Ui.onFx(() -> preview.buildPageHtml(1, false, ""));
        assertTrue(page.contains(row), page);
        CategorySteps.pressAndWait(preview, "Close");
    }

    @Test
    void yearlyTotals() throws Exception {
        final CategorySteps s = twoYears(CategorySteps.full());
        final Stage report = s.open("APA_RYTDA");
        assertEquals("Yearly Totals: Visa", Ui.texts(report).get(0));
        // the last year, by parent category
        assertEquals(Map.of("EXPENSE", -42.5, "INCOME", 100.0), totals(report));
        toggle(report, "Category Details");
        assertEquals(Map.of("Groceries", -42.5, "Salary", 100.0), totals(report));
        choose(report, 0, 2023);
        assertEquals(Map.of("Groceries", -30.0), totals(report));
        CategorySteps.pressAndWait(report, "Close");
    }

    /** The full edition offers the totals of all accounts once there is a second account. */
    @Test
    void yearlyTotalsOfAllAccounts() throws Exception {
        final CategorySteps s = twoYears(CategorySteps.full());
        s.addAccount("Mastercard");
        final Statement jan = s.addStatement(JAN1, LocalDate.of(2024, 1, 31));
        CategorySteps.add(jan, JAN1.plusDays(6), -10, "SHOP", s.category("Groceries"));
        final Stage report = s.open("APA_RYTDA");
        toggle(report, "Category Details");
        assertEquals(Map.of("Groceries", -10.0), totals(report));
        final CheckBox all = Ui.all(report.getScene().getRoot(), CheckBox.class).get(0);
        assertFalse(all.isDisabled());
        Ui.onFx(all::fire);
        assertEquals(Map.of("Groceries", -52.5, "Salary", 100.0), totals(report));
        CategorySteps.pressAndWait(report, "Close");
    }

    @Test
    void yearlyAndPeriodComparison() throws Exception {
        final CategorySteps s = twoYears(CategorySteps.full());
        final Stage yearly = s.open("APA_RYCA");
        // from the first year to the last
        final double[] expense = compared(yearly).get("EXPENSE");
        assertEquals(-30.0, expense[0], 1e-9);
        assertEquals(-42.5, expense[1], 1e-9);
        assertEquals(-12.5, expense[2], 1e-9);
        assertEquals(100.0, compared(yearly).get("INCOME")[2], 1e-9);
        chartAndPreview(s, yearly, "EXPENSE");
        CategorySteps.pressAndWait(yearly, "Close");

        final Stage report = s.open("APA_RPRDCA");
        toggle(report, "Category Details");
        final double[] groceries = compared(report).get("Groceries");
        assertEquals(-30.0, groceries[0], 1e-9);
        assertEquals(-42.5, groceries[1], 1e-9);
        choose(report, 0, s.account.getStatementList().get(1));
        assertEquals(0.0, compared(report).get("Groceries")[2], 1e-9);
        chartAndPreview(s, report, "Groceries");
        CategorySteps.pressAndWait(report, "Close");
    }

    /** Lite switches the chart and the preview off; all-accounts totals are not offered; no statement, no report. */
    @Test
    void editionAndStatementGating() throws Exception {
        final CategorySteps s = CategorySteps.lite();
        final AbstractAction yearly = (AbstractAction) ((MainWindowController) s.frame.property.get("PROP_MS_AMS"))
                .getRegistry().getAction("APA_RYTDA");
        s.addAccount("Visa");
        assertFalse(yearly.isEnabled());
        twoYears(s);
        assertTrue(yearly.isEnabled());
        for (final String id : new String[] {"APA_RYTDA", "APA_RYCA", "APA_RPRDCA"}) {
            final Stage report = s.open(id);
            assertTrue(Ui.labelled(report, Button.class, "Pie Chart").isDisabled(), id);
            assertTrue(Ui.labelled(report, Button.class, "Print").isDisabled(), id);
            for (final CheckBox allAccounts : Ui.all(report.getScene().getRoot(), CheckBox.class)) {
                assertTrue(allAccounts.isDisabled() || !allAccounts.isVisible(), id);
            }
            CategorySteps.pressAndWait(report, "Close");
        }
    }
}
