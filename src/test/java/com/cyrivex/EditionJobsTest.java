package com.cyrivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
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

import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import org.jfree.chart.fx.ChartCanvas;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.jupiter.api.Test;

/**
 * F32 print preview and F33 chart, on the report buttons (Yearly Totals) of the full edition (AlternateFrame);
 * that the Lite edition switches them off is checked by CategoryReportJobsTest.editionAndStatementGating.
 */
class EditionJobsTest {

    /** Yearly Totals over one statement with a charge of 10.00 and a payment of 20.00 in two categories. */
    private static Stage yearlyTotals(final AppFrame frame) throws Exception {
        final Workbook book = (Workbook) frame.property.get("PROP_ADM_ADM");
        final Account account =
                (Account) ((AccountListDataItem) frame.property.get("PROP_ACCLST_HLD")).getAccountList().get(0);
        final CategoryList categories = (CategoryList) book.getDataObject("PROP_CTGL_KNM");
        final long start = LocalDate.of(2024, 1, 1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        final long day = 24L * 3600 * 1000;
        Ui.onFx(() -> {
            final Statement statement = new Statement(start, start + 30 * day, 2024, 0);
            account.addStatement(statement);
            statement.addTransaction(new Transaction(start + day, -10, "Bread", categories.getCategory(0)));
            statement.addTransaction(new Transaction(start + 2 * day, 20, "Pay", categories.getCategory(2)));
        });
        Ui.action(frame, "APA_RYTDA");
        return Ui.window(frame, "Yearly Totals");
    }

    @Test
    void fullEditionPrintPreview() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final Stage report = yearlyTotals(frame);
        Ui.press(report, "Print");
        final Stage preview = Ui.window(frame, s -> s != report && s.getScene().getRoot().lookup(".web-view") != null);
        Ui.labelled(preview, Button.class, "Send to Printer (1 Page)");
        final WebView page = Ui.all(preview.getScene().getRoot(), WebView.class).get(0);
        String text = "";
        for (int i = 0; i < 300 && !text.contains("10.00"); i++) {
            Thread.sleep(100);
            text = Ui.onFx(() -> (String) page.getEngine().executeScript(
                    "document.body ? document.body.innerText : ''"));
        }
        assertTrue(text.contains("Yearly Totals: New Account") && text.contains("EXPENSE") && text.contains("10.00"),
                text);
        Ui.press(preview, "Close");
    }

    @Test
    void fullEditionPieChart() throws Exception {
        final AppFrame frame = BehindLicenceCheck.build(AlternateFrame.class, "=");
        final Stage report = yearlyTotals(frame);
        Ui.press(report, "Pie Chart");
        final Stage chart = Ui.window(frame, s -> s != report);
        final ChartCanvas canvas = Ui.all(chart.getScene().getRoot(), ChartCanvas.class).get(0);
        CategoryDataset data = dataset(canvas);
        assertEquals(java.util.List.of("OUTFLOWS:  2024"), data.getColumnKeys(), "inflows are off at first");
        assertEquals(10.0, data.getValue("EXPENSE", "OUTFLOWS:  2024").doubleValue(), 0.001);
        Ui.onFx(Ui.labelled(chart, CheckBox.class, "Display Inflows")::fire);
        data = dataset(canvas);
        assertEquals(20.0, data.getValue("INCOME", "INFLOWS:  2024").doubleValue(), 0.001);
        assertEquals(2, data.getColumnCount());
        Ui.onFx(Ui.labelled(chart, CheckBox.class, "Display Outflows")::fire);
        assertEquals(java.util.List.of("INFLOWS:  2024"), dataset(canvas).getColumnKeys());
        Ui.press(chart, "Close");
    }

    private static CategoryDataset dataset(final ChartCanvas canvas) throws Exception {
        return Ui.onFx(() -> ((MultiplePiePlot) canvas.getChart().getPlot()).getDataset());
    }
}
