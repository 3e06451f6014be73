package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

// Plain settings entry that creates a RunReportAction and has an empty label and tooltip.
public final class PlainSettings extends ButtonFactory {

	// Create new item with optional stored set dialog flag
	public PlainSettings(boolean withSetDialog) {
		this.enabled = withSetDialog;
	}

	// ----------------------------------------------------------------------------------
	//  Accepts the properties and the parent and creates a concrete action
	// ----------------------------------------------------------------------------------
	@Override
	public final AbstractAction createAction(AppProperty property, PanelHost panel) {
		return new RunReportAction(property, panel);
	}
	// ----------------------------------------------------------------------------------
	//  Always available
	// ----------------------------------------------------------------------------------
	@Override
	public final boolean isAvailable() {
		return true;
	}
	// ----------------------------------------------------------------------------------

	
	// ----------------------------------------------------------------------------------
	//  Text is always shown
	// ----------------------------------------------------------------------------------
	@Override
	public final boolean isTextShown() {
		return true;
	}
	// ----------------------------------------------------------------------------------

	// ----------------------------------------------------------------------------------
	//  Get the label of the action
	// ----------------------------------------------------------------------------------
	@Override
	public final String getLabel(AppProperty objProp) {
		return "";
	}
	
	// ----------------------------------------------------------------------------------
	//  Get the tooltip of the action
	// ----------------------------------------------------------------------------------
	@Override
	public final String getTooltip(AppProperty objProp) {
		return "";
	}
	
	
}
