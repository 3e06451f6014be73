package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * SpInvokeA.java - Calls addStatement on the statement panel.
 *
 */
public final class SpInvokeA extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    StatementPanelFX sp;

    // With no statement panel registered under this key, the action does nothing.
    if ((sp = (StatementPanelFX) property.get("PROP_SP_SP")) == null)
      return;

    sp.addStatement();
  }

}
