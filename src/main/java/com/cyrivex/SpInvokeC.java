/*
 * Action that fetches the StatementPanelFX stored under PROP_SP_SP and calls splitStatement,
 * returning quietly when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * SpInvokeC.java - Calls splitStatement on the statement panel.
 *
 */
public final class SpInvokeC extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    StatementPanelFX sp;

    if ((sp = (StatementPanelFX) property.get("PROP_SP_SP")) == null)
      return;

    sp.splitStatement();
  }

}
