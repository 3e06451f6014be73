/*
 * Turns any Observable update into a STATEMENT_CATEGORY_TOTAL change on the held account's
 * monitor: the key is marked changed, then notified.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class StatementCategoryTotalObserver implements Observer
{
  private Account account;

  StatementCategoryTotalObserver(Account account)
  {
    this.account = account;
  }

  public final void update(Observable o, Object arg)
  {
    this.account.monitor.markKeyChanged("STATEMENT_CATEGORY_TOTAL");
    this.account.monitor.notifyKey("STATEMENT_CATEGORY_TOTAL");
  }
}
