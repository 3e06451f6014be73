package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * Objects of this class, when attached to a statement's transaction list,
 * refresh the transaction actions whenever that list changes.
 *
 */
final class TransactionCountObserver implements Observer {


  private AccountActions panel;


  TransactionCountObserver(final AccountActions panel) {
    this.panel = panel;
  }


  @Override
  public final void update(Observable observable, Object arg) {
    // The notification details are discarded, so any attached transaction list that changes
    // refreshes the same panel's transaction actions.
    panel.refreshTransactionActions();
  }


} // TransactionCountObserver
