/*
 * Action that fetches the TransactionPanel stored under PROP_TP_TP and selects event row 1, doing
 * nothing when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * TpInvokeB1.java - Calls selectEventRow(1) on the transaction panel.
 *
 */
public final class TpInvokeB1 extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    TransactionPanel tp;

    if ((tp = (TransactionPanel) property.get("PROP_TP_TP")) == null)
      return;

    tp.selectEventRow(1);
  }

}
