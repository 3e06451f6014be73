package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.layout.BorderPane;

/**
 * The view of a comparison report: the header with the two values compared
 * above the table comparing their amounts.
 */
public final class ComparisonPanel extends BorderPane {

	private ComparePane headerPanel;
	private ComparisonTablePanel tablePanel;

	/**
	 * @param appProperty the application properties.
	 * @param window the report window.
	 * @param data the report data.
	 * @param pending passed on to the table panel (not used).
	 * @param header the header panel, or null for the default header.
	 * @param name the property name of the table (its column widths).
	 */
	public ComparisonPanel(AppProperty appProperty, ReportPanel2 window, ComparisonData2 data, Object pending,
			ComparePane header, String name) {
		super();
		this.headerPanel = (header != null) ? header : new ComparePane(appProperty, window, data);
		this.tablePanel = new ComparisonTablePanel(appProperty, data, pending, name);
		setTop(this.headerPanel);
		setCenter(this.tablePanel);
	}

	public final ComparePane getHeaderPanel() {
		return this.headerPanel;
	}

	public final ComparisonTablePanel getTablePanel() {
		return this.tablePanel;
	}
}
