/*
 * Lays out a report model's views in a border pane. The header goes on top and the content in the
 * center. When the model has totals, a footer holding the totals label goes at the bottom.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;

/** 
 * ReportPane.class
 * 
 * Contains 
 * 
 * 1)Header
 * 2)Content
 * 
 * and optionally
 * 
 * 3)Footer
 * 
 */
public final class ReportPane 
	extends BorderPane {
	private ReportModel model = null;
	private Pane totalsPane = null;
	private AppProperty property = null;
	
	/**
	 * The model must not be null; its header, content and hasTotals are read once here.
	 */
	public ReportPane(AppProperty property,ReportModel model) {
		super();
		this.model = model;
		super.setTop(model.getHeaderPane());
		super.setCenter(model.getContentNode());
		if (model.hasTotals()) {
			this.buildTotals();
			super.setBottom(this.totalsPane);
		}
	}
	
	private void buildTotals() {
		// Gaps of 5 horizontally and vertically; the pane holds only the totals message label.
		this.totalsPane = new FlowPane(5,5);
		this.totalsPane.getChildren().add(
				new Label(model.getMessage(ReportModel.TOTALS_KEY)));
	}
}
