/*
 * Deferred task that asks the model held by its SelectAllKeyHandler to select every row of its
 * table view.
 */
package com.cyrivex;

final class SelectAllRunner implements Runnable{

  private SelectAllKeyHandler handler;
  
  SelectAllRunner(SelectAllKeyHandler h) {
    handler = h;
  }
  
  @Override
  public final void run() {
   handler.model.selectAll2();
  }


}
