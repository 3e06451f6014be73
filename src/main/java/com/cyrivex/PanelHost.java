/*
 * Lets callers query a panel's state, its JavaFX Window and its Checkable record without knowing
 * its class.
 */
package com.cyrivex;

import javafx.stage.Window;

public interface PanelHost
	{
	boolean			isVisible2();
	int				getPanelIndex();
	Window			getWindow();
	Object			getValue2();
	Checkable		getRecord();
	String			getTitle4();
	String			getMessage();
	String[]		getColumnNames();
	}
