/*
 * Builds a dialog whose outer BorderPane holds a replaceable content pane in the centre, an
 * optional header on top and a centred button bar at the bottom. The constructor creates that bar
 * and a CancelHandler, then installs an empty bordered BorderPane as the initial content. A
 * cancelled flag starts true; cancel() and refresh() set it and hide the dialog, and isCancelled
 * reports it to callers. The row helpers put a label made by AppProperty and an input node into a
 * FormGrid, using either this dialog's appProperty or one passed in.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.stage.Window;

public abstract class FormDialog
              extends NamedDialog {

    /**
     * Form body shown in the centre of the outer pane; only setContent2 replaces it, and the
     * overridden getCenterNode returns it.
     */
    private Pane contentPane;

    private static boolean defaultResizable = true;
    private static boolean defaultModal = false;
    private static int defaultSpacing = 10;
    private static int defaultPadding = 7;

    private boolean cancelled = true;

    private static boolean defaultVisible = true;
    private static boolean defaultFlag = false;

    protected FlowPane buttonBar2;
    /**
     * Created in the constructor and bound to this dialog, so subclasses can attach it to their
     * buttons.
     */
    protected EventHandler cancelHandler;

    /**
     * Uses the framework's stage as the owner window and delegates to the Window constructor.
     */
    public FormDialog(AppProperty props, FrameworkGUI fw, String xtitle) {
      this(props, (Window) fw.getStage(), xtitle);
    }
    
    public FormDialog(AppProperty props, Window win, String xtitle) {
        super(props, win, xtitle);

        ((BorderPane)super.getCenterNode()).setPadding
           (new Insets(7.0, 7.0, 4.0, 7.0));

        cancelHandler = new CancelHandler(this);

        // Horizontal and vertical gaps of 10, so buttons wrap onto new rows with the same spacing.
        buttonBar2 = new FlowPane(10.0, 10.0);

        buttonBar2.setAlignment(Pos.CENTER);

        buttonBar2.setPadding(new Insets(10.0, 10.0, 4.0, 10.0));

        ((BorderPane)super.getCenterNode()).setBottom(buttonBar2);

        // Gives contentPane a value before any subclass code runs, so getContentPane and
        // getCenterNode do not return null after construction.
        this.setContent2(new BorderPane(), true);

    }

    /**
     * Acts only when isCancelable allows it; it then stores false in the flag that isCancelled
     * reads and hides the dialog.
     */
    protected void cancel() {
        if (isCancelable()) {
            this.cancelled = false;
            this.hide();
        }
    }

    @Override
    protected void refresh() {
        // Runs the inherited refresh first, then sets the flag back to true before hiding.
        super.refresh();
        cancelled = true;
        this.hide();
    }

    private void buildLayout() {

        ((BorderPane)super.getCenterNode()).setPadding
           (new Insets(7.0, 7.0, 4.0, 7.0));

        cancelHandler = new CancelHandler(this);

        buttonBar2 = new FlowPane(10.0, 10.0);

        buttonBar2.setAlignment(Pos.CENTER);

        buttonBar2.setPadding(new Insets(10.0, 10.0, 4.0, 10.0));

        ((BorderPane)super.getCenterNode()).setBottom(buttonBar2);

        this.setContent2(new BorderPane(), true);
    }

    /**
     * Lets subclasses set the flag directly, for example from their own button handlers.
     */
    protected final void setCancelled(boolean value) {
        cancelled = value;
    }

    public final Pane getContentPane() {
        return contentPane;
    }

    public final void setContent3(Pane paneContent) {
       setContent2(paneContent, true);
    }

    public final void setContent2(Pane paneContent,
                                 boolean setBackground) {

        contentPane = paneContent;

        // The grey border is applied only when setBackground is true; setContent3 always passes
        // true.
        if (setBackground) contentPane.setStyle("-fx-border-color: lightgrey;");

        ((BorderPane)super.getCenterNode()).setCenter(contentPane);

        // Scans only direct children and focuses the first focus-traversable one; controls nested
        // inside inner panes are not reached.
        if (contentPane != null)
        for (javafx.scene.Node n : contentPane.getChildren()) {
            if (n.isFocusTraversable()) {
                n.requestFocus();
                break;
            }
        }


    }

    private void focusFirstTraversable() {
        if (contentPane == null) return;
        for (javafx.scene.Node n : contentPane.getChildren()) {
            if (n.isFocusTraversable()) {
                n.requestFocus();
                break;
            }
        }
    }

    /**
     * The region's own padding is replaced with top 4, sides 10 and bottom 10.
     */
    public final void setHeader(Region regionHeader) {

        regionHeader.setPadding(new Insets(4.0, 10.0, 10.0, 10.0));
        ((BorderPane)super.getCenterNode()).setTop(regionHeader);

    }

    public final boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Returns true by default; a subclass that returns false makes cancel() do nothing.
     */
    protected boolean isCancelable() {
        return true;
    }

    public final void addLocalizedRow(FormGrid grid, String name, String text, boolean addSpacer) {
        this.addLocalizedRow(grid, name, text, "", addSpacer);
    }

    public final void addLocalizedRow(FormGrid grid, String name, String text, String value, boolean addSpacer) {
        // An optional blank row of two empty labels goes above the real row.
        if (addSpacer)
        grid.addRow(new Label(""), new Label(""));
        // The label key is the text with ".txt" appended, so "port" becomes "port.txt", looked up
        // under the given name prefix.
        grid.addRow(AppProperty.getPrefixedMessage(name, text + ".txt"), value);
    }

    /**
     * The given label is passed to createLabel along with the node, and the result is cast to
     * Label.
     */
    public final void addRow(Label label, FormGrid grid, String name, String text, Node node) {
        grid.addRow((Label)appProperty.createLabel(label, name, text, node), node);
    }

    private static void addRow(AppProperty props, Label label, FormGrid grid, String name, String text, Node node) {
        grid.addRow((Label)props.createLabel(label, name, text, node), node);
    }

    public final void addRow(FormGrid grid, String name, String text, Node node) {
        grid.addRow((Label)appProperty.createLabel(name, text, node), node);
    }

    private static void addRow(AppProperty props, FormGrid grid, String name, String text, Node node) {
        grid.addRow((Label)props.createLabel(name, text, node), node);
    }

    public final void addRow(Label label, FormGrid grid, String name, String text, Node node, Priority grow) {
        grid.addRow((Label)appProperty.createLabel(label, name, text, node), node, grow);
    }

    public final void addRow(Label label, FormGrid grid, String name, String text, Node node, Priority grow, VPos vpos) {
        grid.addRow((Label)appProperty.createLabel(label, name, text, node), node, grow, vpos);
    }

    /**
     * Static so that code without a dialog instance can build rows with its own AppProperty.
     */
    public static void addRow(AppProperty props, Label label, FormGrid grid, String name, String text, Node node, Priority grow) {
        grid.addRow((Label)props.createLabel(label, name, text, node), node, grow);
    }

    public final void addRow(FormGrid grid, String name, String text, Node node, Priority grow) {
        grid.addRow((Label)appProperty.createLabel(name, text, node), node, grow);
    }

    private static void addRow(AppProperty props, FormGrid grid, String name, String text, Node node, Priority grow) {
        grid.addRow((Label)props.createLabel(name, text, node), node, grow);
    }

    /**
     * Callers get the inner form body rather than the outer BorderPane; code in this class reaches
     * the outer pane through super.getCenterNode().
     */
    @Override
    public final Node getCenterNode() {
        return contentPane;
    }

}
