package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * Objects of this class are registered as observers at the account list
 * managed by this application's system data. When the list changes, the
 * table model is refreshed.
 *
 */
final class AccountListObserver implements Observer {

  private AccountTable table;

  /**
   * Constructor.
   *
   * @param table account table view.
   */
  AccountListObserver(final AccountTable table) {
    this.table = table;
  }

  @Override
  public final void update(Observable observable, Object arg) {
    // Both the observable and the argument are ignored, so any change notification rebuilds the
    // whole table model.
    table.model.refresh();
  }

}
