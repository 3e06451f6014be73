/*
 * Refreshes the about dialog stored in the shared property store under a fixed key whenever the
 * action fires.
 */
package com.cyrivex;

import com.cyrivex.app.AboutDialog;

import javafx.event.ActionEvent;

public final class AdRefreshAction extends AbstractAction {

	public AdRefreshAction() {
		super();
	}

	@Override
	public final void perform(final ActionEvent ACTION_EVENT) {
		AboutDialog LX_ADLOG = (AboutDialog) property.get("PROP_AD_AD");
		LX_ADLOG.refresh();
	}
}
