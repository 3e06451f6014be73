/*
 * Action that fetches the TransactionPanel stored under PROP_TP_TP and calls addTransaction, doing
 * nothing when no panel is stored.
 */
package com.cyrivex;

import javafx.event.ActionEvent;

/**
 * TpInvokeL.java - Calls addTransaction on the transaction panel.
 *
 */
public final class TpInvokeL extends AbstractAction {

  @Override
  public final void perform(ActionEvent arg0) {
    TransactionPanel tp;

    if ((tp = (TransactionPanel) property.get("PROP_TP_TP")) == null)
      return;

    tp.addTransaction();
  }

}
