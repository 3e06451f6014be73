package com.cyrivex;

import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccount;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;

/**
 * Abstract base class providing common functionality shared among the loan
 * panel classes: shared layout constants, a {@link CellLayout},
 * {@link #addHeader(GridPane, String)}, {@link #addBoxTitle(VBox, String)},
 * {@link #addReportButton(VBox, String)}, and {@link #setAccount(Account2)}.
 */
public abstract class PayoffPanelBase extends GridPane {

    protected LoanAccount account;
    protected int gap = 3;
    protected int spacing = 10;
    private LoanSummaryPanel layoutContext;
    protected CellLayout constraints;
    private Label heading;
    private int gridRow, gridColumn, gridSpan;

    /**
     * Creates an instance of the base class and sets a white background
     * fill color on the panel grid pane.
     *
     * @param context owning context
     */
    public PayoffPanelBase(final LoanSummaryPanel context) {
        super();
        layoutContext = context;
        constraints = new CellLayout();
        setStyle("-fx-background-color: WHITE;");
    }

    /**
     * Updates the loan account, and refreshes the panel.
     *
     * @param account the loan account or null
     */
    public abstract void setAccount(final Account2 account);

    /**
     * Updates the panel with the current loan account data.
     */
    public abstract void refresh();

    /**
     * Adds an enlarged, blue section header label to the grid pane.
     *
     * @param pane target grid pane
     * @param text header text
     */
    protected final void addHeader(final GridPane pane, final String text) {
        CellLayout header = new CellLayout();
        header.column = 0;
        header.row = 0;
        // Integer.MAX_VALUE equals GridPane.REMAINING, so the header spans every column to the
        // right of column 0, however many the pane has.
        header.columnSpan = Integer.MAX_VALUE;
        header.hAlignment = HPos.LEFT;
        header.vAlignment = VPos.TOP;
        // Without this the grid would stretch the label across the whole span; false keeps it at
        // its preferred width, pinned left.
        header.fillWidth = false;
        header.margin = new Insets(3, 3, 3, 10);
        Label h = new Label(text);
        h.setFont(HtmlTextUtils.scaleFont(h.getFont(), 1.1));
        h.setStyle("-fx-text-fill:blue;");
        LoanSummaryPanel.addToGrid(pane, header, h);
    }

    /**
     * Adds an enlarged, blue section header label at the top of a {@link VBox}.
     *
     * @param box target vertical box
     * @param text header text
     */
    protected static void addBoxTitle(final VBox box, final String text) {
        Label title = new Label();
        title.setText(text);
        title.setFont(HtmlTextUtils.scaleFont(title.getFont(), 1.1));
        title.setStyle("-fx-text-fill: blue;");
        // An unbounded max width lets the VBox stretch the label to the box width, and CENTER_LEFT
        // keeps the text left inside it.
        title.setMaxWidth(Double.MAX_VALUE);
        title.setAlignment(Pos.CENTER_LEFT);
        box.getChildren().add(title);
        // The margin is a per-node VBox constraint, so setting it after adding the node still
        // applies.
        VBox.setMargin(title, new Insets(0, 0, 0, 10));
    }
    
    /**
     * Adds a blue label to the grid pane using the given cell layout.
     * Sets the font, style, and margin, then adds the label to the pane.
     *
     * @param pane target grid pane
     * @param spec the cell layout specifying column, row, and other
     *             constraints
     * @param text the label text
     * @return the created {@link Label}
     */
    private Label addLabel(final GridPane pane, final CellLayout spec, final String text) {
        Label label = new Label();
        label.setText(text);
        label.setFont(HtmlTextUtils.scaleFont(label.getFont(), 1.1));
        label.setStyle("-fx-text-fill: blue;");
        // This overwrites the margin on the caller's spec, so a spec reused afterwards carries
        // this 30-pixel left indent.
        spec.margin = new Insets(10, 0, 3, 30);
        LoanSummaryPanel.addToGrid(pane, spec, label);
        return label;
    }

    /**
     * Creates and adds a report button to a {@link VBox}. The button is
     * created for the named action, styled with the "report-button" CSS
     * class, and spans the full width of the box.
     *
     * @param box target vertical box
     * @param action the action name resolved via the primary model
     */
    protected final void addReportButton(final VBox box, final String action) {
        // Assumes createButton returns a Button for every action name; any other node type throws
        // ClassCastException here.
        Button b = (Button) layoutContext.secondaryModel
                .createButton(layoutContext.primaryModel.getAction(action));
        // The button is stretched to the full box width like the title, so all report buttons line
        // up left.
        b.setMaxWidth(Double.MAX_VALUE);
        b.setAlignment(Pos.CENTER_LEFT);
        b.getStyleClass().add("report-button");
        box.getChildren().add(b);
    }

    /**
     * Creates and adds a report button to the grid pane using the given
     * cell layout.
     *
     * @param pane target grid pane
     * @param spec the cell layout specifying column, row, and other
     *             constraints
     * @param action the action name resolved via the primary model
     */
    private void addReportButtonRow(final GridPane pane, final CellLayout spec,
            final String action) {
        Button b = (Button) layoutContext.secondaryModel
                .createButton(layoutContext.primaryModel.getAction(action));
        b.getStyleClass().add("report-button");
        // This mutates the caller's spec, so the margin and fillWidth stay set if the spec is
        // reused for later cells.
        spec.margin = new Insets(3, 0, 0, 30);
        spec.fillWidth = true;
        LoanSummaryPanel.addToGrid(pane, spec, b);
    }
}
