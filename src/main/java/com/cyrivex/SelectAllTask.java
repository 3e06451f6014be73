/*
 * Runnable that selects all the text in the listener's LimitedTextField.
 */
package com.cyrivex;

final class SelectAllTask implements Runnable {

   private SelectAllOnFocusListener listener;

   SelectAllTask(SelectAllOnFocusListener owner) {
      listener = owner;
   }

   @Override
   public final void run() {
      listener.textField.selectAll();
   }

}
