/*
 * Two-column GridPane for forms that puts a label in column 0 and a control in column 1 on
 * consecutive rows. Every addRow overload ends in the public four-argument addRow, which sets cell
 * constraints and margins from the current gaps, adds both nodes and advances the row counter,
 * while addFullRow spans one node across both columns. The gaps are read at add time, so
 * setVerticalGap affects only rows added afterwards, and setRowIndex can rewind or skip rows.
 */
package com.cyrivex;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public final class FormGrid 
          extends GridPane {

    /**
     * Row that the next addRow or addFullRow call fills; each call increments it once.
     */
    private int rowIndex = 0;

    private static double defaultSpacing = 10.0;

    private static final Priority defaultGrow = Priority.ALWAYS;
    private static final VPos defaultVAlign = VPos.CENTER;

    private double verticalGap = defaultSpacing;

    /**
     * An instance initializer sets this before the constructor body runs, so it starts at
     * defaultSpacing like verticalGap.
     */
    private double horizontalGap;{ 
        horizontalGap = defaultSpacing;
    }
    
    public FormGrid() {

        // Top 10, right 10, bottom 20 and left 10 pixels around the whole grid.
        this.setPadding(new Insets(10.0, 10.0, 20.0, 10.0));

    }
    
    public final void setRowIndex(int index) {
        this.rowIndex = index;
    }

    private int getRowIndex() {
        return rowIndex;
    }

    public final void setVerticalGap(double gap) {
       verticalGap = gap;
    }

    public final double getVerticalGap() {
       return verticalGap;
    }

    private void setHorizontalGap(double gap) {
       horizontalGap = gap;
    }

    public final double getHorizontalGap() {
       return horizontalGap;
    }

    private void resetPadding() {

        setPadding(new Insets(10.0, 10.0, 20.0, 10.0));

    }

    private void addLabel(String text) {
        this.addRow(text, "");
    }

    public final void addRow(String text1, String text2) {
        Label label;

        label = new Label(text1);
        // The label is drawn 1.1 times its default font size; the text in column 1 keeps the
        // default.
        label.setFont(HtmlTextUtils.scaleFont
               (label.getFont(), 1.1));

        this.addRow(label, new Label(text2));
    }

    public final void addRow(String name, Node node) {
        this.addRow(new Label(name), node, defaultGrow, defaultVAlign);
    }

    public final void addRow(Node label, Node node) {
        this.addRow(label, node, defaultGrow, defaultVAlign);
    }

    private void addRow(String label, Node node, VPos vpos) {
        this.addRow(new Label(label), node, defaultGrow, vpos);
    }

    private void addRow(Node label, Node node, VPos vpos) {
        this.addRow(label, node, defaultGrow, vpos);
    }

    public final void addRow(Node label, Node node, Priority priority) {
        this.addRow(label, node, priority, defaultVAlign);
    }

    public final void addRow(String label, Node node, Priority priority) {
        this.addRow(new Label(label), node, priority, defaultVAlign);
    }

    private void addRow(String label, Node node, Priority priority, VPos vpos) {
        this.addRow(new Label(label), node, priority, vpos);
    }

    public final void addRow(Node label, Node node, Priority priority, VPos vpos) {


        // Label margin has verticalGap on top and horizontalGap on the left, so each row sits
        // verticalGap below the one before it.
        this.setConstraints(label, 0, rowIndex, 1, 1,
            HPos.RIGHT, vpos,
                Priority.NEVER,
                Priority.NEVER,
                  new Insets(verticalGap, 0.0, 0.0, horizontalGap));

        this.setFillWidth(label, false);

        this.getChildren().addAll(new Node[] {label});

        this.setConstraints(node, 1, rowIndex, 1, 1,
            HPos.LEFT, VPos.CENTER,
                 priority, Priority.NEVER,
                    new Insets(verticalGap, horizontalGap, 0.0, horizontalGap));

        // NEVER keeps the control at its preferred width; any other priority stretches it across
        // column 1.
        if (priority == Priority.NEVER) {
            this.setFillWidth(node, false);
        }
        else {
            this.setFillWidth(node, true);
        }

        this.getChildren().addAll(new Node[] {node});

        rowIndex++;

    }

    public final void addFullRow(Node node) {
        // Columns 0 and 1 are spanned, with the same margins as a normal row's control.
        this.setConstraints(node, 0, rowIndex, 2, 1,
            HPos.LEFT, VPos.CENTER, defaultGrow, Priority.NEVER,
                new Insets(verticalGap, horizontalGap, 0.0, horizontalGap));

        this.getChildren().addAll(new Node[] {node});

        rowIndex++;

    }

}
