/*
 * Runnable that, when run, sets the listener panel's account selector to the account table's
 * selection, read at run time rather than when queued.
 */
package com.cyrivex;

final class SelectionRefreshTask
    implements Runnable {

  private SelectionListener listener;

  SelectionRefreshTask(final SelectionListener listener) {
    this.listener = listener;
  }

  @Override
  public final void run() {

    listener.panel.accountSelector.setAccount(
        listener.panel.accountTable.getSelectedItem());
  }

}
