/*
 * Runnable that, when run, calls editAccount on the account panel passed to its constructor.
 */
package com.cyrivex;

final class AccountPanelOpenTask
    implements Runnable {

  private AccountPanel panel;

  private AccountTable table;

  AccountPanelOpenTask(final AccountTable table, final AccountPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.editAccount();
  }

}
