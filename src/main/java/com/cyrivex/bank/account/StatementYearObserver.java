/*
 * Relays any Observable update as a STATEMENT_YEAR change on the held account's monitor, marking
 * the key before notifying it.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class StatementYearObserver
  implements Observer
{
  private Account account;

  StatementYearObserver(Account account)
  {
    this.account = account;
  }

  public final void update(Observable o, Object arg) {
    this.account.monitor.markKeyChanged("STATEMENT_YEAR");
    this.account.monitor.notifyKey("STATEMENT_YEAR");
  }
}
