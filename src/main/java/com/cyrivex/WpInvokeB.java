package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * WpInvokeB.java - Calls editWildcard on the wildcard panel.
 *
 */
public final class WpInvokeB extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    WildcardPanel wp;

    // With no wildcard panel registered under this key, the action does nothing.
    if ((wp = (WildcardPanel) property.get("PROP_WP_WP")) == null)
      return;

    wp.editWildcard();
  }

}
