/*
 * Shows a StatementView's chart in a resizable dialog whose modality follows whether the view is
 * rendered. The constructor lays out a bordered holder and, when the view is enabled and has
 * toggle entries, a row of check boxes that pass their actions to those entries. The chart canvas
 * is created only in showDialog, and only when the view has data. updateCheckBoxes and resizeChart
 * copy later changes in the view's toggle state and size into the dialog.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

import org.jfree.chart.fx.ChartCanvas;

/**
 * This provides a popup dialog view of a chart, it contains a removable chart
 * canvas.
 */
public final class ChartDialog extends FormDialog {
	private StatementView model;
	private ChartCanvas chartCanvas;
	private BorderPane chartHolder;
	/**
	 * One box per toggle entry in the same order; null when no boxes were built.
	 */
	private CheckBox[] checkBoxes;

	@Override
	public final String getTitle5() {
		return "";
	}

	public ChartDialog(AppProperty xprop, StatementView model) {
		super(xprop, model.getWindow(), model.getTitle());
		this.model = model;
		this.setModal(model.isRendered());
		this.initialized = false;
		this.setResizable(true);
		Button acceptButton = ((Button)xprop.createButtonByIndex(4));
		acceptButton.setOnAction(acceptHandler);
		buttonBar2.getChildren().addAll(acceptButton);
		
		chartHolder = new BorderPane();
		// chartCanvas is still null here, so this call does nothing; sizing takes effect in
		// buildLayout.
		resizeChart();
		chartHolder.setStyle("-fx-background-color: white; -fx-text-fill: gray; -fx-border-color: gray;");
		chartHolder.setPadding(new Insets(15, 15, 10, 15));
		((BorderPane)this.getContentPane()).setStyle("-fx-border-color: none;");
		((BorderPane)this.getContentPane()).setCenter(chartHolder);
		chartHolder.setCenter(new Label("TEST!"));
		
		if (model.isEnabled(xprop)) {
			ToggleMenuEntry[] menuItems = model.getToggleEntries();
			if (menuItems.length > 0) {
				checkBoxes = new CheckBox[menuItems.length];
				FlowPane check = new FlowPane(10, 10);
				check.setAlignment(Pos.CENTER);
				check.setPadding(new Insets(20,10,10,10));
				for (int i=0; i<menuItems.length; i++) {
					CheckBox menuItem = new CheckBox();
					// Each entry is both the box's action handler and the source of its initial
					// state and label.
					menuItem.setOnAction(menuItems[i]);
					menuItem.setSelected(menuItems[i].selected);
					menuItem.setText(menuItems[i].text);
					checkBoxes[i] = menuItem;
					check.getChildren().addAll(menuItem);
				}
				((BorderPane)this.getContentPane()).setBottom(check);
			}
		}
	}
	
	/**
	 * Copies the selection state of the model's options to the check boxes.
	 */
	public final void updateCheckBoxes() {
		ToggleMenuEntry[] menuItems = model.getToggleEntries();
		// The indexes line up one to one with checkBoxes, so this assumes the view returns as many
		// entries as when the boxes were built.
		if (menuItems.length > 0 && checkBoxes!=null) {
			for ( int i=0; i<menuItems.length; i++) {
				checkBoxes[i].setSelected(menuItems[i].selected);
			}
		}
	}
	
	@Override
	public final void showDialog() {
		// With no data the dialog is not shown at all and no canvas is built.
		if (model.hasData()) {
			buildLayout();
			super.show();
		}
	}

	private void buildLayout() {
		// Each showDialog call builds a new canvas from the current chart and replaces the
		// previous one in the holder.
		chartCanvas = new ChartCanvas(model.getChart());
		chartHolder.setCenter(chartCanvas);
		resizeChart();
	}
	
	public final void resizeChart() {
		if (chartCanvas!=null) {
			chartCanvas.setWidth(model.getWidth());
			chartCanvas.setHeight(model.getHeight());
		}
	}
}
