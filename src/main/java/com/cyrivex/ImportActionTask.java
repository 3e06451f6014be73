/*
 * Runnable that looks up the registered action "APA_CAMA" through the main window controller and
 * runs it, passing itself as the source.
 */
package com.cyrivex;

final class ImportActionTask implements Runnable {
   private ExecuteImportHandler owner;

   ImportActionTask(ExecuteImportHandler owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      // The result of getRequiredProperty is cast to MainWindowController, so any other stored
      // type throws ClassCastException.
      ActionInitializer action = ((MainWindowController)this.owner.page.appProperty.getRequiredProperty("TLD.rTL", (Object)"PROP_MS_AMS")).getRegistry().getAction("APA_CAMA");
      this.hashCode();
      // The task itself is passed as the source, with an empty string as the last argument.
      this.owner.page.appProperty.runAction(action, this, "");
   }
}
