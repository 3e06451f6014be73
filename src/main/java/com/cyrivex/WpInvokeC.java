package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * WpInvokeC.java - Calls deleteWildcard2 on the wildcard panel.
 *
 */
public final class WpInvokeC extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    WildcardPanel wp;

    // With no wildcard panel registered under this key, the action does nothing.
    if ((wp = (WildcardPanel) property.get("PROP_WP_WP")) == null)
      return;

    wp.deleteWildcard2();
  }

}
