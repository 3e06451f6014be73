package com.cyrivex;

import java.util.Observable;
import java.util.Observer;

/**
 * Objects of this class, when attached to an account's statement list,
 * refresh the statement actions whenever that list changes.
 *
 */
final class StatementCountObserver implements Observer {

  private AccountActions panel;

  StatementCountObserver(final AccountActions panel) {
    this.panel = panel;
  }

  @Override
  public final void update(Observable observable, Object arg) {
    // Neither the source list nor the argument is used, so every change refreshes all statement
    // actions.
    this.panel.refreshStatementActions();
  }

}
