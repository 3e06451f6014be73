/*
 * Opens the offer of the OnlineShopPrompt stored under PROP_ONLNSHP, doing nothing when none is
 * stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

public final class OnlineShopAction extends AbstractAction {
	@Override
	public final void perform(ActionEvent ev) {
		OnlineShopPrompt dialog = (OnlineShopPrompt)property.get("PROP_ONLNSHP");
		if (dialog != null) {
			dialog.openOffer();
		}
	}
}
