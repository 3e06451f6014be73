/*
 * Runnable that, when run, has the given account table refresh its columns.
 */
package com.cyrivex;

final class TableRefreshTask
    implements Runnable {

  private AccountTable table;

  TableRefreshTask(final AccountTable table) {
    this.table = table;
  }

  @Override
  public final void run() {
    table.refreshColumns();
  }

}
