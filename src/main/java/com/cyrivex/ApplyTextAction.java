/*
 * Shows the app property ap29.1 through a lazily created notifier, keeping both in fields, so the
 * property is read again only while it returns null.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.ActionEvent;

public final class ApplyTextAction extends AbstractAction {
	private MessageNotifier dialogHelper;
	private String text;
	@Override
	public final void perform(ActionEvent ev) {
		if (dialogHelper == null) {
			dialogHelper = MessageNotifier.create(property);
		}
		if (text == null) {
			text = AppProperty.getAppProperty("ap29.1");
		}
		if (dialogHelper != null) {
			MessageNotifier.isSupported();
			if (text != null && !"".equals(text)) {
				dialogHelper.showDefault(text);
			}
		}
	}
}
