package com.cyrivex.my;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.gui.FrameworkGUIFX;
import com.cyrivex.StandardLoanWorkbook;
import com.cyrivex.FxToolkit;

import javafx.application.Application;

public final class HomeLoanManagerFX extends FrameworkGUIFX {
	public static void main(final String[] args) {
		Application.launch(args);
	}

	@Override
	protected final void startApp(final FrameworkGUIFX pFrameworkGUIFX) {
		try {
			new StandardLoanWorkbook(
					"-",
					new FxToolkit(),
					pFrameworkGUIFX);
		} catch (final Throwable e) {
			ErrorReporter.reportConfigurationError(e,
					appProperty);
			System.exit(-1);
		}
	}
}
