/*
 * Runnable that enables the import page's execute button when the given text is non-empty and
 * disables it when the text is empty.
 */
package com.cyrivex;

final class ExecuteButtonUpdater implements Runnable {
   private String text;
   private TextChangeListener2 listener;


   ExecuteButtonUpdater(TextChangeListener2 listener, String text) {
      this.listener = listener;
      this.text = text;
   }

   public final void run() {
      // The text must not be null; an empty string, with length 0, disables the button.
      if(this.text.length() > 0) {
         this.listener.page.executeButton.setDisable(false);
      } else {
         this.listener.page.executeButton.setDisable(true);
      }

   }
}
