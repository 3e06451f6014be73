/*
 * Action that fetches the MainPanel stored under PROP_APP_PANEL and toggles its accounts pane,
 * doing nothing when none is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * AppPanelInvokeD.java - Calls toggleAccountsPane on the main panel.
 *
 */
public final class AppPanelInvokeD extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    MainPanel ap;

    if ((ap = (MainPanel) property.get("PROP_APP_PANEL")) == null)
      return;

    ap.toggleAccountsPane();
  }

}
