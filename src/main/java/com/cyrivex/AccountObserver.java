package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * AccountObserver - Passes account changes to the AccountSelector.
 *
 */
final class AccountObserver implements Observer {

  private AccountSelector owner;

  /**
   * AccountObserver - constructor.
   *
   * @param owner is the parent.
   */
  AccountObserver(AccountSelector owner) {
    this.owner = owner;
  }

  /**
   * Every observable update is forwarded to updateAccount; the Observable argument is ignored.
   */
  @Override
  public final void update(Observable arg0, Object value) {
    owner.updateAccount(value);
  }

}
