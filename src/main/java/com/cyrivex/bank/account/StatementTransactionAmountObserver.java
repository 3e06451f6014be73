/*
 * Relays any Observable update, ignoring its source and argument, as a TRANSACTION_AMOUNT change
 * on the held statement's monitor, marked and then notified.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class StatementTransactionAmountObserver
  implements Observer
{
  private Statement statement;

  StatementTransactionAmountObserver(Statement statement)
  {
    this.statement = statement;
  }

  public final void update(Observable o, Object arg) {
    this.statement.monitor.markKeyChanged("TRANSACTION_AMOUNT");
    this.statement.monitor.notifyKey("TRANSACTION_AMOUNT");
  }
}
