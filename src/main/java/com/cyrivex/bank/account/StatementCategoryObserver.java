/*
 * Turns any Observable update into a CATEGORY_TOTAL change on the held statement's monitor,
 * marking that key changed and then notifying it.
 */
package com.cyrivex.bank.account;

import java.util.Observable;
import java.util.Observer;

final class StatementCategoryObserver
  implements Observer
{
  private Statement statement;

  StatementCategoryObserver(Statement statement)
  {
    this.statement = statement;
  }

  public final void update(Observable o, Object arg) {
    this.statement.monitor.markKeyChanged("CATEGORY_TOTAL");
    this.statement.monitor.notifyKey("CATEGORY_TOTAL");
  }
}
