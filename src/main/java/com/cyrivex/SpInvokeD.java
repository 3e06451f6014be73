/*
 * Action that fetches the StatementPanelFX stored under PROP_SP_SP and calls mergeStatements,
 * returning quietly when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * SpInvokeD.java - Calls mergeStatements on the statement panel.
 *
 */
public final class SpInvokeD extends AbstractAction {

  @Override
  public final void perform(ActionEvent event) {
    StatementPanelFX sp;

    if ((sp = (StatementPanelFX) property.get("PROP_SP_SP")) == null)
      return;

    sp.mergeStatements();
  }

}
