/*
 * Action that fetches the TransactionPanel stored under PROP_TP_TP and selects event row 0, doing
 * nothing when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * TpInvokeB0.java - Calls selectEventRow(0) on the transaction panel.
 *
 */
public final class TpInvokeB0 extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    TransactionPanel tp;

    if ((tp = (TransactionPanel) property.get("PROP_TP_TP")) == null)
      return;

    tp.selectEventRow(0);
  }

}
