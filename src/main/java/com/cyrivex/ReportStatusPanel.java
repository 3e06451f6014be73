package com.cyrivex;

import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Priority;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

/**
 * ReportStatusPanel displays report launch buttons grouped into categories
 * ("Check For Errors", "Review Your Costs", "Plan For The Future") and
 * shows a warning label when the account has no statements.
 *
 * @see LoanSummaryPanel
 */
final class ReportStatusPanel extends PayoffPanelBase {

    private LoanSummaryPanel context;
    private Label statusLabel;

    /**
     * Creates an instance of the panel and lays out the report buttons and
     * the warning label.
     */
    public ReportStatusPanel(final LoanSummaryPanel context) {
        super(context);
        this.context = context;
        // ----- grid column 1: Check for Errors -----
        constraints.columnSpan = 1;
        constraints.fillWidth = false;
        constraints.fillHeight = false;
        constraints.hAlignment = HPos.LEFT;
        constraints.vAlignment = VPos.CENTER;
        constraints.row = 2;
        constraints.column = 0;
        VBox checkErrorsBox = new VBox();
        checkErrorsBox.setSpacing(5);
        addBoxTitle(checkErrorsBox, "Check For Errors");
        addReportButton(checkErrorsBox, "APA_BALCHKA");
        addReportButton(checkErrorsBox, "APA_INTCHKA");
        addReportButton(checkErrorsBox, "APA_RFNDCLACTA");
        addReportButton(checkErrorsBox, "APA_DLYINTRSTA");
        constraints.row = 3;
        constraints.column = 0;
        // ----- grid column 2: Review Your Costs -----
        constraints.row = 2;
        constraints.column = 1;
        VBox reviewCostsBox = new VBox();
        reviewCostsBox.setSpacing(5);
        addBoxTitle(reviewCostsBox, "Review Your Costs");
        addReportButton(reviewCostsBox, "APA_RYTDA");
        addReportButton(reviewCostsBox, "APA_RYCA");
        addReportButton(reviewCostsBox, "APA_RPRDCA");
        // ----- grid column 3: Plan For The Future -----
        VBox planBox = new VBox();
        planBox.setSpacing(5);
        addBoxTitle(planBox, "Plan For The Future");
        addReportButton(planBox, "APA_INCRRPYTRPTA");
        addReportButton(planBox, "APA_PYTPLNA");
        addReportButton(planBox, "APA_INTRTERSEA");
        constraints.row = 3;
        constraints.column = 1;
        // ----- layout columns using TilePane -----
        TilePane tilePane = new TilePane(Orientation.HORIZONTAL);
        tilePane.setPrefColumns(3);
        tilePane.setPrefRows(1);
        tilePane.setHgap(40);
        tilePane.setVgap(8);
        tilePane.setPadding(new Insets(12, 0, 20, 10));
        tilePane.getChildren().addAll(new Node[] {checkErrorsBox, reviewCostsBox, planBox});
        constraints.row = 0;
        constraints.column = 0;
        constraints.fillWidth = false;
        constraints.fillHeight = false;
        constraints.columnSpan = 1;
        constraints.rowSpan = 1;
        constraints.hGrow = Priority.NEVER;
        constraints.vGrow = Priority.NEVER;
        constraints.margin = null;
        LoanSummaryPanel.addToGrid(this, constraints, tilePane);
        // ----- warning message for no statements ---------
        statusLabel = new Label(
                "To enable the reports for this Account, please add a Statement");
        statusLabel
                .setGraphic((ImageView) context.properties.loadIcon("TipOfTheDay16.gif"));
        statusLabel.setStyle("-fx-text-fill: red;");
        statusLabel.managedProperty().bind(statusLabel.visibleProperty());
        constraints.margin = new Insets(15, 5, 0, 0);
        constraints.row = 7;
        constraints.column = 0;
        constraints.fillWidth = false;
        constraints.fillHeight = false;
        constraints.columnSpan = Integer.MAX_VALUE;
        constraints.rowSpan = 1;
        constraints.hGrow = Priority.NEVER;
        constraints.vGrow = Priority.NEVER;
        constraints.margin = new Insets(5, 0, 15, 15);
        LoanSummaryPanel.addToGrid(this, constraints, statusLabel);
        updateStatusVisibility();
    }

    /**
     * Sets the loan account for this panel and updates the warning label.
     */
    @Override
    public final void setAccount(final Account2 account) {
        this.account = (LoanAccount) account;
        updateStatusVisibility();
    }

    /**
     * Updates the warning label when the summary tab is selected.
     */
    @Override
    public final void refresh() {
        if (!context.isSummaryTabSelected()) {
            return;
        }
        updateStatusVisibility();
    }

    private void updateStatusVisibility() {
        boolean show = context.frame.isStarted()
                && account != null && account.getNumOfStatements() == 0;
        if (show) {
            statusLabel.setVisible(true);
        } else {
            statusLabel.setVisible(false);
        }
    }
}
