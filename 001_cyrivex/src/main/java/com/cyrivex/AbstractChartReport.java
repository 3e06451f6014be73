package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.scene.control.Label;
import javafx.stage.Window;

import org.jfree.chart.JFreeChart;

public abstract class AbstractChartReport implements StatementView {
	protected AppProperty property;
	private String key;

	protected PanelHost owner;
	protected int size = 500;
	protected ChartDialog worker;
	private boolean canClose = true;
	private boolean canSave = true;
	private Label titleLabel;

	protected ToggleMenuEntry[] panels;

	@Override
	public void init(
		AppProperty property, PanelHost owner)
	{
		this.property = property;
		this.owner = owner;
		this.key = "";
		worker = new ChartDialog(property, this);
	}

	@Override
	public final JFreeChart createChart() {
		return createChart(0);
	}

	@Override
	public int getPreferredWidth() {
		return 850;
	}

	@Override
	public int getPreferredHeight() {
		return 650;
	}

	@Override
	public final int getSize() {
		return size;
	}

	@Override
	public final PanelHost getOwner() {
		return owner;
	}

	@Override
	public final Window getWindow() {
		return owner.getWindow();
	}

	@Override
	public final String getMessage() {
		return owner.getMessage();
	}

	@Override
	public final void show() {
		if (worker != null) {
			worker.show();
		}
	}

	@Override
	public final boolean canClose() {
		return canClose;
	}

	@Override
	public final boolean canSave() {
		return canSave;
	}

	@Override
	public boolean hasPanels(AppProperty property) {
		if (panels == null || panels.length == 0) {
			return false;
		}
		return true;
	}

	@Override
	public final ToggleMenuEntry[] getPanels() {
		return panels;
	}

	@Override
	public final String getContextHelp() {
		return AppProperty.getContextHelp(key);
	}

	@Override
	public final boolean hasContextHelp() {
		return property.hasContextHelp(key);
	}

	@Override
	public final Boolean getHelpFlag() {
		return HelpNavigator.TRUE;
	}
}
