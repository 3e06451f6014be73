/*
 * Runs on the JavaFX application thread and selects all text in the code field of the listener's
 * dialog.
 */
package com.cyrivex;

final class SelectAllTask2 implements Runnable {
  private FocusSelectListener listener;
  
  SelectAllTask2(FocusSelectListener listener) {
    this.listener = listener;
  }
  @Override
  public void run() {
    listener.dialog.codeField.selectAll();
  }
}
