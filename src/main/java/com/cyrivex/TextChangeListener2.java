/*
 * Listens for text changes and queues an update of the import page's execute button on the JavaFX
 * application thread.
 */
package com.cyrivex;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

final class TextChangeListener2 implements ChangeListener {
   /**
    * The field is package-visible so that ExecuteButtonUpdater can reach the page's execute
    * button.
    */
   final BankImportPage page;


   TextChangeListener2(BankImportPage page) {
      this.page = page;
   }

   private void scheduleUpdate(String text) {
      Platform.runLater(new ExecuteButtonUpdater(this, text));
   }

   public final void changed(ObservableValue value, Object oldValue, Object newValue) {
      String text = (String)newValue;
      // The new value is cast to String, and Platform.runLater queues the button change so it runs
      // on the JavaFX application thread.
      Platform.runLater(new ExecuteButtonUpdater(this, text));
   }
}
