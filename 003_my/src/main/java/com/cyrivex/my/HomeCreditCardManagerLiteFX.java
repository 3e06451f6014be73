package com.cyrivex.my;

import com.cyrivex.ao;
import com.cyrivex.app.gui.FrameworkGUIFX;
import com.cyrivex.lg;
import com.cyrivex.tb;

import javafx.application.Application;

public final class HomeCreditCardManagerLiteFX extends FrameworkGUIFX {
	public static void main(final String[] args) {
		Application.launch(args);
	}

	@Override
	protected final void startApp(final FrameworkGUIFX pFrameworkGUIFX) {
		try {
			new lg(
					"+",
					new tb(),
					pFrameworkGUIFX);
		} catch (final Throwable e) {
			ao.a(e,
					a);
			System.exit(-1);
		}
	}
}
