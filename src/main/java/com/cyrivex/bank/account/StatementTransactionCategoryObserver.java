/*
 * Relays any Observable update, ignoring its source and argument, as a TRANSACTION_CATEGORY change
 * on the held statement's monitor, marked and then notified.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class StatementTransactionCategoryObserver
  implements Observer
{
  private Statement statement;

  StatementTransactionCategoryObserver(Statement statement)
  {
    this.statement = statement;
  }

  public final void update(Observable o, Object arg) {
    this.statement.monitor.markKeyChanged("TRANSACTION_CATEGORY");
    this.statement.monitor.notifyKey("TRANSACTION_CATEGORY");
  }
}
