/*
 * Builds a report tab that compares interest paid on a loan account with estimated interest, by
 * filling in the hooks of ReportTabPane. Rows come from InterestPeriodBuilder over the current
 * range, and each tab's content is built by an OffsetCalculator taken from the properties.
 * createHeaderPane creates six labels that updateTotals and layoutColumns later read, so the
 * header must be built before either runs. checkMissingInterest warns when the account has
 * transactions but none of them is in an interest category.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Collection;
import java.util.Iterator;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;

public final class InterestCheckReportTab extends ReportTabPane {

    private static String REPORT_KEY = "PROP_INTCHK_RPT";
    private static int DEFAULT_TAB = 2;
    private static int TAB_SUMMARY = 0;
    private static int TAB_DETAIL = 1;
    private static int TAB_NOTES = 2;
    private Label totalPaidHeader;
    private Label totalEstHeader;
    private Label totalDiffHeader;
    private Label totalPaidValue;
    private Label totalEstValue;
    private Label totalDiffValue;

    public InterestCheckReportTab(AppProperty pf) {
        super(pf, "lnn.9");
    }

    /**
     * Warns when the account has transactions but none of them is in an
     * interest category.
     */
    @Override
    protected void checkMissingInterest() {
        // The base check runs first, so its own warnings come before this one.
        super.checkMissingInterest();
        final LoanAccount p = (LoanAccount) getAccount();
        boolean missingAccountTrans = false;
        if (p != null) {
            if (p.getNumOfPeriods() != 0) {
                boolean transFound = false;
                boolean interestFound = false;
                // The outer loop stops once an interest transaction is found, and the inner break
                // leaves the current period. transFound becomes true as soon as any period holds
                // an event.
                for (Iterator i = p.getPeriodList().iterator(); i.hasNext() && !interestFound;) {
                    Period period = (Period) i.next();
                    if (period.getNumOfEvents() != 0) {
                        for (Iterator ia = period.getEventList().iterator(); ia.hasNext();) {
                            transFound = true;
                            LoanTransaction t = (LoanTransaction) ia.next();
                            if (InterestMath.isInterestCategory(t.getCategory())) {
                                interestFound = true;
                                break;
                            }
                        }
                    }
                }
                // Two non-interest transactions give true, so the warning shows. An account with
                // periods but no events gives false, so no warning shows.
                missingAccountTrans = transFound && !interestFound;
            }
        }
        if (missingAccountTrans) {
            // The message is formatted with the interest category description as its only
            // argument.
            MessageDialog.showWarning(properties, AppProperty.getString(section, "wrn.missing.int.trans.title"),
                    properties.formatString(section, "wrn.missing.int.trans",
                    new String[] { AppProperty.getText("int.category.desc") }), properties.getIcon(0));
        }
    }

    @Override
    protected int getPageCount() {
        // Tab titles are looked up by index, so the keys used are tab.0 and tab.1.
        return 2;
    }

    @Override
    protected Object getTabTitle(int i) {
        return AppProperty.getString(section, "tab." + i);
    }

    @Override
    protected javafx.scene.Node createTabPane() {
        TabPane tabPane = (TabPane) super.createTabPane();
        // Each change of the selected tab index is passed to a listener that holds this report.
        tabPane.getSelectionModel().selectedIndexProperty()
                .addListener(new TabSelectionListener(this));
        return tabPane;
    }

    @Override
    protected javafx.scene.Node createTabContent(int i) {
        // The calculator must be stored under this key before any tab content is built. Without it
        // the runtime exception stops tab creation.
        OffsetCalculator oc = (OffsetCalculator) properties.get("PROP_OFSTACFCD");
        if (oc == null) {
            throw new RuntimeException("ICRM.cTP oAF null");
        }
        // Content is built for tab index i with the current tolerance, and this report is passed
        // along to the pane.
        return (Node) oc.createReportPane(properties, tolerance, i, this);
    }

    @Override
    protected boolean isSummaryVisible() {
        return false;
    }

    @Override
    protected boolean isRowSelectable() {
        return false;
    }

    @Override
    protected Collection getItems() {
        // The period list is rebuilt on every call from rangeStart and rangeEnd.
        return InterestPeriodBuilder.build(rangeStart, rangeEnd);
    }

    @Override
    protected boolean isColumnResizable() {
        return true;
    }

    @Override
    protected boolean isFilterable() {
        return true;
    }

    @Override
    protected boolean isPrintable() {
        return true;
    }

    @Override
    protected Pane createHeaderPane() {
        totalPaidHeader = new Label(AppProperty.getString(section, "hdr.total.int.paid.txt"));
        totalEstHeader = new Label(AppProperty.getString(section, "hdr.total.est.int.txt"));
        totalDiffHeader = new Label(AppProperty.getString(section, "hdr.total.diff.txt"));
        totalPaidValue = new Label("");
        totalEstValue = new Label("");
        totalDiffValue = new Label("");
        // Only the value labels are bold, left-aligned and empty at first. updateTotals sets their
        // text later.
        totalPaidValue.setAlignment(Pos.CENTER_LEFT);
        totalPaidValue.setStyle("-fx-font-weight: bold");
        totalEstValue.setAlignment(Pos.CENTER_LEFT);
        totalEstValue.setStyle("-fx-font-weight: bold");
        totalDiffValue.setAlignment(Pos.CENTER_LEFT);
        totalDiffValue.setStyle("-fx-font-weight: bold");
        HBox line = new HBox(5);
        line.getChildren().add(totalPaidHeader);
        // A 10-pixel left margin and a 35-pixel right margin set each value apart from the header
        // that follows it.
        HBox.setMargin(totalPaidValue, new Insets(0, 35, 0, 10));
        line.getChildren().add(totalPaidValue);
        line.getChildren().add(totalEstHeader);
        HBox.setMargin(totalEstValue, new Insets(0, 35, 0, 10));
        line.getChildren().add(totalEstValue);
        line.getChildren().add(totalDiffHeader);
        HBox.setMargin(totalDiffValue, new Insets(0, 35, 0, 10));
        line.getChildren().add(totalDiffValue);
        return line;
    }

    @Override
    protected void updateTotals(Collection items) {
        double sumOfAmount = -0.0d;
        double sumOfInterestTotals = -0.0d;
        double sumOfDiffs = 0;
        int sumOfErrors = 0;
        // With null or empty items the loop is skipped, so all three totals show zero and the
        // error count becomes 0.
        if (items != null && items.size() != 0) {
            for (Iterator i = items.iterator(); i.hasNext();) {
                InterestPeriod dl = (InterestPeriod) i.next();
                // One period can add two errors, one for being adjusted and one for being beyond
                // tolerance. For example, one period that is both plus one that is only beyond
                // tolerance gives 3.
                if (dl.isAdjusted()) {
                    sumOfErrors++;
                }
                if (dl.isBeyondTolerance(tolerance)) {
                    sumOfErrors++;
                }
                sumOfAmount += dl.getTotalAmount();
                sumOfInterestTotals += dl.getCalculatedInterest();
                sumOfDiffs += dl.getInterestDifference();
            }
        }
        totalPaidValue.setText(AppProperty.formatCurrency(sumOfAmount));
        totalEstValue.setText(AppProperty.formatCurrency(sumOfInterestTotals));
        // The difference is formatted as a plain amount, while the two totals are formatted as
        // currency.
        totalDiffValue.setText(AppProperty.formatAmount(sumOfDiffs));
        setErrorCount(sumOfErrors);
    }

    @Override
    protected int getFixedColumnCount() {
        return 6;
    }

    @Override
    protected int layoutColumns(PrintField[] columns, int offset, int nextPosIncPrev) {
        // All six fields share pos, the print line after the one used by the column at offset - 1,
        // so the totals print on a single new line.
        int pos = columns[offset - 1].getLine() + 1;
        // Each field pre-increments offset, so the six go into offset + 1 through offset + 6. Each
        // width is the rendered label width plus 2, truncated to int, and header fields pass true
        // where value fields pass false.
        columns[++offset] = new PrintField(totalPaidHeader.getText(), true,
                0, pos, (int) (totalPaidHeader.getWidth() + 2.0),
                10, 20);
        columns[++offset] = new PrintField(totalPaidValue.getText(), false,
                3, pos, (int) (totalPaidValue.getWidth() + 2.0),
                10, 20);
        columns[++offset] = new PrintField(totalEstHeader.getText(), true, 6,
                pos, (int) (totalEstHeader.getWidth() + 2.0), 10,
                21);
        columns[++offset] = new PrintField(totalEstValue.getText(), false, 3,
                pos, (int) (totalEstValue.getWidth() + 2.0), 10, 20);
        columns[++offset] = new PrintField(totalDiffHeader.getText(), true,
                6, pos, (int) (totalDiffHeader.getWidth() + 2.0),
                10, 21);
        columns[++offset] = new PrintField(totalDiffValue.getText(), false,
                3, pos, (int) (totalDiffValue.getWidth() + 2.0),
                10, 20);
        // The returned offset is the index of the last field written, the totals value for the
        // difference.
        return offset;
    }
}
