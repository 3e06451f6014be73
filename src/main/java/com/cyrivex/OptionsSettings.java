package com.cyrivex;

/**
 * The settings edited in the options / preferences dialog: loaded from the user
 * properties by the OptionsEditor, shown and changed by the OptionsView.
 */

public final class OptionsSettings
{

	private OptionsEditor editor;

	public ComboItem dateFormat;
	public String thousandsSeparator;
	public String decimalSeparator;
	public String decimals;
	public String percentDecimals;
	public boolean alternateRowColour;
	public boolean openFileOnStart;
	public boolean statementSortDescending;
	public boolean lockOnSelected;
	public boolean lockOffSelected;

	public OptionsSettings(OptionsEditor editor)
	{
		this.editor = editor;
	}

}
