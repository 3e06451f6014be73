/*
 * Places a ReportPane built from a ReportModel above a button bar inside the PersistentWindow's
 * BorderPane, taking modality, header use and preferred size from the model. setProperty stores a
 * key and value on the model and shows the dialog, which appears only while the model reports
 * itself valid. refresh clears that key and value again and hides the window.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

/** 
 * ReportDialog.class
 */
public final class ReportDialog 
	extends PersistentWindow {
	private Button printButton = null;
	private PreviewFactory printPreview = null;
	private ReportModel model = null;
	private FlowPane buttonBar = null;
	private ReportPane pane = null;
	private EventHandler<ActionEvent> handler = null;
	private int[] columnWidths = null;
	private int[] defaultWidths = null;
	private BorderPane content = null;
	
	@Override
	public final String getTitle5() {
		if (model!= null) {
			return model.getTitle2();
		} else {
			return "";
		} 	
	}
	
	public ReportDialog(AppProperty appProperty, ReportModel model) {
		super(appProperty, model.getOwnerWindow(), model.getMessage(ReportModel.TITLE_KEY));
		this.model = model;
		this.pane = new ReportPane(appProperty, this.model);
		this.setModal(model.isModal());
		super.useButtonBar = model.isShowHeader();
		if (model.hasDefaults()) {
			super.sizeToPane = model.hasDefaults();
			super.prefWidth = model.getDefaultWidth();
			super.prefHeight = model.getDefaultHeight();
		}
		this.printPreview = (PreviewFactory) appProperty.getRequiredProperty("rptDlg.pPF.constr", (Object) "PROP_PRNTPRVFCD");
		// This must run before setBottom, which would otherwise receive a null bar. It also
		// creates the optional print button that setPrintEnabled later toggles.
		this.buildButtonBar();
		this.content = (BorderPane) super.getCenterNode();
		this.content.setCenter(this.pane);
		this.content.setBottom(this.buttonBar);
	}
	
	public final void setProperty(String key,Object value) {
		model.setKey(key);
		model.setValue(value);
		this.showDialog();
	}
	
	@Override
	public final void showDialog() {
		if (model.isValid()) {
			model.update();
			super.showDialog();
		}
	}
	
	@Override
	protected final void refresh() {
		super.refresh();
		model.flush();
		model.setKey(null);
		model.setValue(null);
		// A keep-open model is kept for reuse. Otherwise pane and model are released, after which
		// getTitle5 returns an empty string.
		if (model.isKeepOpen()) {
			this.hide();
			return;
		} 
		this.hide();
		this.pane = null;
		this.model = null;
	}

	public final void setPrintEnabled(boolean enabled) {
		// Only ItemSource models get a print button, and the change applies only while a preview
		// is available.
		if (printButton != null && printPreview.isPreviewAvailable()) {
			printButton.setDisable(!enabled);
		}
	}

	/**
	 * The model's own FlowPane becomes the bar. The accept button is appended before addButton
	 * contributes the model's buttons, and the bar is then centered with 10-pixel padding.
	 */
	private void buildButtonBar() {
		this.buttonBar = model.getButtonBar();
		if (model instanceof ItemSource) {
			this.printButton = PreviewFactory.createPreviewButton(super.appProperty, (ItemSource) model, this.buttonBar);
		}
		this.handler = super.acceptHandler;
		// standard button with id 4
		Button button = (Button) super.appProperty.createButtonByIndex(4);
		button.setOnAction(this.handler);
		this.buttonBar.getChildren().add(button);
		super.appProperty.addButton(model, this.buttonBar);
		this.buttonBar.setAlignment(Pos.CENTER);
		this.buttonBar.setPadding(new Insets(10.0));
	}

}
