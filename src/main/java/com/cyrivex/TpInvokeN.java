/*
 * Action that fetches the TransactionPanel stored under PROP_TP_TP and calls editTransaction,
 * doing nothing when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * TpInvokeN.java - Calls editTransaction on the transaction panel.
 *
 */
public final class TpInvokeN extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    TransactionPanel tp;

    if ((tp = (TransactionPanel) property.get("PROP_TP_TP")) == null)
      return;

    tp.editTransaction();
  }

}
