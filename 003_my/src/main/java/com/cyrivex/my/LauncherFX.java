package com.cyrivex.my;

import com.cyrivex.ao;
import com.cyrivex.app.gui.FrameworkGUIFX;
import com.cyrivex.tb;
import com.cyrivex.tl;

import javafx.application.Application;

public final class LauncherFX extends FrameworkGUIFX {
	private static void launchApplication(final String[] args) {
		Application.launch(args);
	}

	@Override
	protected final void startApp(final FrameworkGUIFX pFrameworkGUIFX) {
		try {
			new tl(
					"=",
					new tb(),
					pFrameworkGUIFX);
		} catch (final Throwable e) {
			ao.a(e,
					a);
			System.exit(-1);
		}
	}
}
