/*
 * Base StatementView for chart reports: setup must run first, storing the property set and host
 * panel and creating a ChartDialog tied to this report. Title and window come from the host,
 * reload reopens that dialog, and the chart itself comes from createChart. Subclasses fill the
 * panels array, whose contents decide isEnabled and are handed out as the toggle entries.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.Label;
import javafx.stage.Window;

import org.jfree.chart.JFreeChart;

public abstract class AbstractChartReport implements StatementView {
	protected AppProperty property;
	private String key;

	protected PanelHost owner;
	/**
	 * Reported by getMode; 500 unless a subclass changes it.
	 */
	protected int size = 500;
	protected ChartDialog worker;
	/**
	 * Never reassigned here, so isRendered and isLoaded always return true.
	 */
	private boolean canClose = true;
	private boolean canSave = true;
	private Label titleLabel;

	protected ToggleMenuEntry[] panels;

	@Override
	public void setup(
		AppProperty property, PanelHost owner)
	{
		this.property = property;
		this.owner = owner;
		// The key used by getTitle6 and isReady for context-help lookups.
		this.key = "";
		worker = new ChartDialog(property, this);
	}

	@Override
	public final JFreeChart getChart() {
		return createChart(0);
	}

	@Override
	public int getWidth() {
		return 850;
	}

	@Override
	public int getHeight() {
		return 650;
	}

	@Override
	public final int getMode() {
		return size;
	}

	@Override
	public final PanelHost getPanel() {
		return owner;
	}

	@Override
	public final Window getWindow() {
		return owner.getWindow();
	}

	@Override
	public final String getTitle() {
		return owner.getMessage();
	}

	@Override
	public final void reload() {
		// worker is only created in setup, so reload does nothing before setup.
		if (worker != null) {
			worker.showDialog();
		}
	}

	@Override
	public final boolean isRendered() {
		return canClose;
	}

	@Override
	public final boolean isLoaded() {
		return canSave;
	}

	@Override
	public boolean isEnabled(AppProperty property) {
		// A report with no toggle entries, whether null or empty, counts as disabled.
		if (panels == null || panels.length == 0) {
			return false;
		}
		return true;
	}

	@Override
	public final ToggleMenuEntry[] getToggleEntries() {
		return panels;
	}

	@Override
	public final String getTitle6() {
		return AppProperty.getContextHelp(key);
	}

	@Override
	public final boolean isReady() {
		return property.hasContextHelp(key);
	}

	@Override
	public final Boolean getStatus() {
		return HelpNavigator.TRUE;
	}
}
