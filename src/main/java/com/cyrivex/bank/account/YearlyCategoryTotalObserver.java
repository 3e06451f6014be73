/*
 * Turns any Observable update into a YEARLY_CATEGORY_TOTAL change on the held account's monitor,
 * marking the key changed and then notifying it.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class YearlyCategoryTotalObserver
  implements Observer
{
  private Account account;

  YearlyCategoryTotalObserver(Account account)
  {
    this.account = account;
  }

  public final void update(Observable o, Object arg) {
    this.account.monitor.markKeyChanged("YEARLY_CATEGORY_TOTAL");
    this.account.monitor.notifyKey("YEARLY_CATEGORY_TOTAL");
  }
}
