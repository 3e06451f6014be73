/*
 * Shows a tabbed interest check for a loan account, comparing interest paid with interest
 * estimated for the entries between the panel's start and end times. When loaded, it scans the
 * account's periods and warns if the account has transactions but none in an interest category.
 * Tab bodies come from an OffsetCalculator held in the app properties. setItems folds the
 * LoanDateBalance entries into three bold totals and an error count, shown in the extra pane.
 * setItems and addExtraColumns read the labels that createExtraPane creates, so that pane must be
 * built before either of them runs.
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

public final class InterestCheckReport extends TabbedDataPanel {
    private static int TAB_FIRST = 0;
    private static int TAB_SECOND = 1;
    private static int TAB_THIRD = 2;
    private static int TAB_COUNT = 2;
    private static String REPORT_KEY = "PROP_INTCHK_RPT";
    private Label paidLabel;
    private Label estimatedLabel;
    private Label differenceLabel;
    private Label paidValueLabel;
    private Label estimatedValueLabel;
    private Label differenceValueLabel;

    public InterestCheckReport(AppProperty appProperty) {
        super(appProperty, "lnn.9");
    }

    @Override
    protected final void onLoaded() {
        super.onLoaded();
        // A missing account skips the check, and no dialog is shown.
        LoanAccount loanAccount = (LoanAccount) getAccount();
        if (loanAccount != null) {
            boolean b = false;
            if (loanAccount == null || loanAccount.getNumOfPeriods() == 0) {
            } else {
                boolean foundTransaction = false;
                boolean foundInterest = false;
                // The scan stops at the first event whose category counts as interest.
                // foundTransaction is set by any event seen before that, so the warning needs at
                // least one event and no interest event.
                for (Object obj : loanAccount.getPeriodList()) {
                    if (((Period) obj).getNumOfEvents() != 0) {
                        Iterator iterator2 = ((Collection) ((Period) obj).getEventList()).iterator();
                        while (iterator2.hasNext()) {
                            // Every event is cast to LoanTransaction, so an event of another type
                            // throws ClassCastException here.
                            LoanTransaction loanTransaction = (LoanTransaction) iterator2.next();
                            foundTransaction = true;
                            if (InterestCalculator.isInterestCategory(loanTransaction.getCategory())) {
                                foundInterest = true;
                                break;
                            }
                        }
                    }
                    // The inner break only leaves the event loop; this one also ends the scan over
                    // periods.
                    if (foundInterest) {
                        break;
                    }
                }
                // Warn when the account has transactions but none of them is an interest transaction
                b = foundTransaction && !foundInterest;
            }
            if (b) {
                // The title and text are localized under this panel's resourceKey, and the
                // interest category description is filled into the message.
                MessageDialog.showWithLabel(this.appProperty, AppProperty.getPrefixedMessage(this.resourceKey, "wrn.missing.int.trans.title"), this.appProperty.formatLocalized(this.resourceKey, "wrn.missing.int.trans", new String[]{AppProperty.getMessage("int.category.desc")}), this.appProperty.getButtonText(0));
            }
        }
    }

    @Override
    protected final int getTodayText() {
        return 2;
    }

    @Override
    protected final Object getTabTitle(int n) {
        // Tab index n maps to the key "tab." plus n under this panel's resourceKey; for example,
        // tab 1 reads "tab.1".
        StringBuilder sb = new StringBuilder();
        int n2 = n;
        return AppProperty.getPrefixedMessage(this.resourceKey, sb.append("tab.").append(n2).toString());
    }

    @Override
    protected final Node createContent() {
        TabPane tabPane = (TabPane) super.createContent();
        // The listener is handed this panel and fires whenever the selected tab index changes.
        tabPane.getSelectionModel().selectedIndexProperty().addListener(new TabSelectionListener(this));
        return (Node) tabPane;
    }

    @Override
    protected final Node createTabContent(int n) {
        // Every tab body is built by the OffsetCalculator stored under this property key. If none
        // is stored, a RuntimeException is thrown instead of returning an empty tab.
        final OffsetCalculator offsetCalculator = (OffsetCalculator) this.appProperty.get("PROP_OFSTACFCD");
        if (offsetCalculator == null) {
            throw new RuntimeException("ICRM.cTP oAF null");
        }
        return (Node) offsetCalculator.createTab(this.appProperty, this.tolerance, n, this);
    }

    @Override
    protected final boolean isOffsetAllowed() {
        return false;
    }

    @Override
    protected final boolean showEffectiveDate() {
        return false;
    }

    @Override
    protected final Collection getItems2() {
        // Only the loan schedule's summary entries between startMillis and endMillis are returned.
        return this.loanSchedule.getSummaryEntriesBetween(this.startMillis, this.endMillis);
    }

    @Override
    protected final boolean showErrorCount() {
        return true;
    }

    @Override
    protected final boolean usesCollectionData() {
        return true;
    }

    @Override
    protected final boolean showExtraPanel() {
        return true;
    }

    @Override
    protected final Pane createExtraPane() {
        // These labels are kept in fields because setItems updates the value labels and
        // addExtraColumns copies their text and width into the report.
        this.paidLabel = new Label(AppProperty.getPrefixedMessage(this.resourceKey, "hdr.total.int.paid.txt"));
        this.estimatedLabel = new Label(AppProperty.getPrefixedMessage(this.resourceKey, "hdr.total.est.int.txt"));
        this.differenceLabel = new Label(AppProperty.getPrefixedMessage(this.resourceKey, "hdr.total.diff.txt"));
        this.paidValueLabel = new Label("");
        this.estimatedValueLabel = new Label("");
        this.differenceValueLabel = new Label("");
        this.paidValueLabel.setAlignment(Pos.CENTER_LEFT);
        this.paidValueLabel.setStyle("-fx-font-weight: bold");
        this.estimatedValueLabel.setAlignment(Pos.CENTER_LEFT);
        this.estimatedValueLabel.setStyle("-fx-font-weight: bold");
        this.differenceValueLabel.setAlignment(Pos.CENTER_LEFT);
        this.differenceValueLabel.setStyle("-fx-font-weight: bold");
        HBox hBox;
        (hBox = new HBox(5.0)).getChildren().add(this.paidLabel);
        // Each value label gets a margin of 10 on its left and 35 on its right, which leaves a gap
        // before the next heading.
        HBox.setMargin((Node) this.paidValueLabel, new Insets(0.0, 35.0, 0.0, 10.0));
        hBox.getChildren().add(this.paidValueLabel);
        hBox.getChildren().add(this.estimatedLabel);
        HBox.setMargin((Node) this.estimatedValueLabel, new Insets(0.0, 35.0, 0.0, 10.0));
        hBox.getChildren().add(this.estimatedValueLabel);
        hBox.getChildren().add(this.differenceLabel);
        HBox.setMargin((Node) this.differenceValueLabel, new Insets(0.0, 35.0, 0.0, 10.0));
        hBox.getChildren().add(this.differenceValueLabel);
        return (Pane) hBox;
    }

    @Override
    protected final void setItems(Collection collection) {
        int n = 0;
        // The paid and estimated sums start at negative zero. Adding any entry gives that entry's
        // value unchanged, and an empty collection passes negative zero to formatSignedNumber.
        double n2 = -0.0;
        double n3 = -0.0;
        double n4 = 0.0;
        // A null or empty collection still resets all three totals and the error count, so figures
        // from an earlier load do not remain on screen.
        if (collection == null || collection.size() == 0) {
            this.paidValueLabel.setText(AppProperty.formatSignedNumber(n2));
            this.estimatedValueLabel.setText(AppProperty.formatSignedNumber(n3));
            this.differenceValueLabel.setText(AppProperty.formatNumber(n4));
            this.setErrorCount(n);
            return;
        }
        final Iterator<LoanDateBalance> iterator = (Iterator<LoanDateBalance>) collection.iterator();
        while (iterator.hasNext()) {
            final LoanDateBalance loanDateBalance = iterator.next();
            // An entry adds at most one error, because isOutOfTolerance returns false whenever
            // hasOverride is true, so the two tests never both count the same entry.
            if (loanDateBalance.hasOverride()) {
                ++n;
            }
            if (loanDateBalance.isOutOfTolerance(this.tolerance)) {
                ++n;
            }
            // Paid is the entry total and estimated is its calculated interest. The difference is
            // the sum of each entry's rounded difference; for example, paid 100.00 against
            // calculated 101.25 adds 1.25.
            n2 += loanDateBalance.getTotal();
            n3 += loanDateBalance.getCalculatedInterest();
            n4 += loanDateBalance.getInterestDifference();
        }
        this.paidValueLabel.setText(AppProperty.formatSignedNumber(n2));
        this.estimatedValueLabel.setText(AppProperty.formatSignedNumber(n3));
        this.differenceValueLabel.setText(AppProperty.formatNumber(n4));
        this.setErrorCount(n);
    }

    @Override
    protected final int getExtraColumnCount() {
        return 6;
    }

    @Override
    protected final int addExtraColumns(ReportColumn[] array, int n, int n2) {
        int n3 = n;
        // The new columns go on the row after the row of array[n - 1], so n must be at least 1.
        int n4 = 0 + array[n3 - 1].getRow() + 1;
        n = (n3 = n + 1);
        // Each write first advances n, so the six columns land in slots n + 1 to n + 6 and the
        // last filled index is returned. For example, n = 10 fills slots 11 to 16 and returns 16,
        // matching getExtraColumnCount. Headings pass true and values pass false. Each width is
        // the label's laid-out width plus 2, cast to int.
        array[n3] = new ReportColumn(this.paidLabel.getText(), true, 0, n4, (int) (this.paidLabel.getWidth() + 2.0), 10, 20);
        n3 = ++n;
        array[n3] = new ReportColumn(this.paidValueLabel.getText(), false, 3, n4, (int) (this.paidValueLabel.getWidth() + 2.0), 10, 20);
        n3 = ++n;
        array[n3] = new ReportColumn(this.estimatedLabel.getText(), true, 6, n4, (int) (this.estimatedLabel.getWidth() + 2.0), 10, 21);
        n3 = ++n;
        array[n3] = new ReportColumn(this.estimatedValueLabel.getText(), false, 3, n4, (int) (this.estimatedValueLabel.getWidth() + 2.0), 10, 20);
        n3 = ++n;
        array[n3] = new ReportColumn(this.differenceLabel.getText(), true, 6, n4, (int) (this.differenceLabel.getWidth() + 2.0), 10, 21);
        n3 = ++n;
        array[n3] = new ReportColumn(this.differenceValueLabel.getText(), false, 3, n4, (int) (this.differenceValueLabel.getWidth() + 2.0), 10, 20);
        return n;
    }
}
