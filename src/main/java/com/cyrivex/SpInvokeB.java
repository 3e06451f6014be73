/*
 * Action that fetches the StatementPanelFX stored under PROP_SP_SP and calls editStatement,
 * returning quietly when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * SpInvokeB.java - Calls editStatement on the statement panel.
 *
 */
public final class SpInvokeB extends AbstractAction {

  @Override
  public final void perform(ActionEvent event) {
    StatementPanelFX sp;

    if ((sp = (StatementPanelFX) property.get("PROP_SP_SP")) == null)
      return;

    sp.editStatement();
  }

}
