/*
 * Starts a JavaFX application that builds an AlternateFrame with an FxToolkit, reporting a
 * configuration error and exiting if that fails.
 */
package com.cyrivex.my;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.gui.FrameworkGUIFX;
import com.cyrivex.FxToolkit;
import com.cyrivex.AlternateFrame;

import javafx.application.Application;

public final class LauncherFX extends FrameworkGUIFX {
	public static void main(final String[] args) {
		// Application.launch without a class argument launches the class whose main calls it, here
		// LauncherFX.
		Application.launch(args);
	}

	@Override
	protected final void startApp(final FrameworkGUIFX pFrameworkGUIFX) {
		try {
			new AlternateFrame(
					"=",
					new FxToolkit(),
					pFrameworkGUIFX);
		} catch (final Throwable e) {
			ErrorReporter.reportConfigurationError(e,
					appProperty);
			System.exit(-1);
		}
	}
}
