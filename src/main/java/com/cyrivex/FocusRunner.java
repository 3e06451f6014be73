/*
 * Resets the owner's table view: clears the selection, lets the owner select the first row if none
 * is selected, then gives the view keyboard focus with row 0 focused.
 */
package com.cyrivex;

final class FocusRunner implements Runnable {

  private GenericTable  owner;
  
  FocusRunner(GenericTable table) {
    owner = table;
  }

  @Override
  public final void run() {
    owner.table.getSelectionModel().clearSelection();
    owner.selectFirstIfNone();
    owner.table.requestFocus();
    owner.table.getFocusModel().focus(0);
  }

}
