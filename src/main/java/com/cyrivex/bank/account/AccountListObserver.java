/*
 * Adapts java.util.Observer so that any update, whatever its source or argument, calls
 * notifyOutOfSynchObservers on the held account list.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class AccountListObserver
  implements Observer
{
  private AccountList accountList;

  AccountListObserver(AccountList accountList)
  {
    this.accountList = accountList;
  }

  public final void update(Observable o, Object arg) {
    this.accountList.notifyOutOfSynchObservers();
  }
}
