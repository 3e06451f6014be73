package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.util.TimerTask;

final class DelayedOpenTask extends TimerTask {
	private WorkbookOpener controller;
	private AppProperty appProperty;
	DelayedOpenTask(WorkbookOpener controller, AppProperty property) {
		super();
		this.controller = controller;
		this.appProperty = property;
	}
	@Override
	public final void run() {
		// Runs on the Timer's background thread, not on the thread that scheduled it.
		controller.performClose(appProperty, 0);
	}
}
