package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * AppPanelInvokeA0.java - Selects tab 0 on the main panel.
 *
 */
public final class AppPanelInvokeA0 extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    MainPanel ap;

    // With no main panel registered under this key, the action does nothing.
    if ((ap = (MainPanel) property.get("PROP_APP_PANEL")) == null)
      return;

    ap.selectTab(0);
  }

}
