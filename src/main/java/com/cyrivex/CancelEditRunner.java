/*
 * Runnable that, when run, treats its stored object as a GenericTable and cancels that table's
 * edit.
 */
package com.cyrivex;

final class CancelEditRunner implements Runnable {

  private Object target;
  
  CancelEditRunner(Object obj) {
    target = obj;
  }
  
  @Override
  public final void run() {
    ((GenericTable)target).cancelEdit();
  }


}
