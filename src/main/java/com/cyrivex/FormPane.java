/*
 * Builds a form as a border pane with an optional node on top, an optional node in the center, and
 * a GridPane at the bottom that the add methods fill cell by cell. A single GridConstraints object
 * acts as a cursor holding the current column, row, span, alignment, margin, grow and fill
 * settings. Each add method sets some of these, and addToGrid applies them to the node and then
 * resets margin, grow and fill. addCell then moves one column to the right, and nextRow starts the
 * next row at column 0.
 */
package com.cyrivex;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

// Border pane with an optional top node and center node, and a grid of
// labeled rows at the bottom.

@SuppressWarnings("unused")
public final class FormPane extends BorderPane {

  /**
   * Spacing in pixels for margins; the insets of labels, fields, full-width nodes and the top node
   * are built from these.
   */
  private static int SMALL_GAP = 2, MEDIUM_GAP = 5, LARGE_GAP = 10, XLARGE_GAP = 10;

  private GridPane grid = new GridPane();
  // Current context when adding controls
  private GridConstraints constraints = new GridConstraints();

  public FormPane(final Node topNode) {
    // Only the top node is placed; the grid starts empty at row 1.
    this(topNode, null, null, null, null);
  }

  /**
   * The first argument becomes the top node and the second the center node.
   */
  public FormPane(final Node label, final Node fields) {
    this(label, fields, null, null, null);
  }

  private FormPane(final Node topNode, final int col, final String labelCaption, final Node fields) {
    this(topNode, null, col, labelCaption, fields, null, null, null);
  }
  
  private FormPane(final Node topNode, final int col, final Label label, final Node fields) {
    this(topNode, null, fields, null, null);
  }
  
  private FormPane(final Node topNode, final Node label, final int col, final String labelCaption, final Node fields) {
    this(topNode, label, col, labelCaption, fields, null, null, null);
  }

  private FormPane(final Node topNode, final Node label, final int col, final Label labelCaption, final Node fields) {
    this(topNode, label, fields, null, null);
  }
  
  private FormPane(final Node topNode, final Node label1, final int col, final String labelCaption1, final Node fields1, final String labelCaption2, final Node fields2) {
    this(topNode, label1, col, labelCaption1, fields1, null, labelCaption2, fields2);
  }

  private FormPane(final Node topNode, final Node label1, final int col, final Label labelCaption1, final Node fields1, final Label labelCaption2, final Node fields2) {
    this(topNode, label1, fields1, null, fields2);
  }

  private FormPane(final Node topNode, final Node label1, final int col, final String labelCaption1, final Node fields1, final Node fields2) {
    this(topNode, label1, col, labelCaption1, fields1, fields2, null, null);
  }

  private FormPane(final Node topNode, final Node label1, final int col, final Label labelCaption1, final Node fields1, final Node fields2) {
    this(topNode, label1, fields1, fields2, null);
  }

  private FormPane(final Node topNode, final Node label1, final int col, final String labelCaption1, final Node fields1, final Node fields2, final String labelCaption2, final Node fields3) {
    this(topNode, label1, fields1, fields2, fields3);
    // The caption labels are created but not added to the pane
    new Label(labelCaption1);
    new Label(labelCaption2);
  }
  
  /**
   * Every constructor ends here. It resets the cursor to single-cell, left/top, non-growing
   * placement and makes row 1 the first grid row, so the first labeled row lands in grid row 1.
   */
  private FormPane(final Node topNode, final Node label1, final Node fields1, final Node fields2, final Node fields3) {            
    super();
    this.setPadding(new Insets(0,0,0,0));
    constraints.col = 0;
    constraints.row = 0;
    constraints.colSpan = 1;
    constraints.rowSpan = 1;
    constraints.fillWidth = false;
    constraints.hAlign = HPos.LEFT;
    constraints.vAlign = VPos.TOP;
    constraints.hGrow = Priority.NEVER;
    constraints.vGrow = Priority.NEVER;
    constraints.fillWidth = false;
    constraints.fillHeight = false;
    constraints.margin = null;
    if (topNode != null) {
      setTopNode(topNode);
    }
    constraints.col = 0;
    constraints.row = 1;
    if (label1 != null) {
      setCenterNode(label1);
    }
    setBottom(grid);
    
  }

  private void addToGrid(final Node node) {
    // Span, alignment, grow and fill are applied as they stand, so callers must set them first; a
    // null margin becomes zero insets.
    GridPane.setConstraints
    (
      node, 
      constraints.col, 
      constraints.row, 
      constraints.colSpan, 
      constraints.rowSpan, 
      constraints.hAlign, 
      constraints.vAlign, 
      constraints.hGrow, 
      constraints.vGrow, 
      constraints.margin == null ? new Insets(0) : constraints.margin
    );
    GridPane.setFillWidth(node, constraints.fillWidth);
    GridPane.setFillHeight(node, false);
    grid.getChildren().add(node);
    // Resets only the per-node settings; column, row, spans and alignment carry over to the next
    // add.
    constraints.margin = null;
    constraints.hGrow = Priority.NEVER;
    constraints.vGrow = Priority.NEVER;
    constraints.fillWidth = false;
    constraints.fillHeight = false;
  }

  public final void nextRow() {
    constraints.col = 0;
    // Spans and alignment are not reset here; the next add method sets its own.
    constraints.row += 1;
  }

  // Adds a node spanning all columns, with the given top and bottom margins
  public final void addFullWidth(final Node node, final double vGap, final double verticalGap) {
    // The left inset is LARGE_GAP (10), the same left inset that labels get in addLabeledCell.
    constraints.margin = new Insets(vGap, 0, verticalGap, LARGE_GAP);
    constraints.hAlign = HPos.LEFT;
    constraints.vAlign = VPos.TOP;
    // Integer.MAX_VALUE is GridPane.REMAINING, so the node spans every column from the current one
    // to the end; col is not advanced.
    constraints.colSpan = Integer.MAX_VALUE;
    constraints.rowSpan = 1;
    constraints.fillWidth = true;
    addToGrid(node);
  }

  private void addSpanning(final Node node) {
    addFullWidth(node, MEDIUM_GAP, MEDIUM_GAP);
  }

  private void addCell(final Node node, final double hGap) {
    constraints.margin = new Insets(MEDIUM_GAP, 0, MEDIUM_GAP, hGap);
    constraints.hAlign = HPos.LEFT;
    constraints.vAlign = VPos.CENTER;
    constraints.colSpan = 1;
    constraints.rowSpan = 1;
    addToGrid(node);
    // Advancing here lets consecutive calls fill one row from left to right.
    constraints.col += 1;
  }

  public final void addLabeledRow(final Label label, final Node node) {
    addLabeledCell(label, node, LARGE_GAP, MEDIUM_GAP);
  }

  /**
   * E.g. at row 1, column 0, the label goes to column 0 with insets 5,0,5,10 and the node to
   * column 1 with insets 5,0,5,5, leaving the cursor at column 2.
   */
  private void addLabeledCell(final Label label, final Node node, final double hLabelGap, final double hFieldGap) {
    addCell(label, LARGE_GAP);
    addCell(node, MEDIUM_GAP);
  }

  private void setTopNode(final Node node) {
    setTop(node);
    // Works out to 3 top, 0 right, 3 bottom and 8 left.
    BorderPane.setMargin(node, new Insets(MEDIUM_GAP - 2, 0, MEDIUM_GAP - 2, SMALL_GAP * 4));
  }

  private void setCenterNode(final Node node) {
    setCenter(node);
  }

}
