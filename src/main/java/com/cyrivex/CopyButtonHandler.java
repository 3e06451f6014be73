package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Copy button handler for the message dialog.
 */
final class CopyButtonHandler implements EventHandler
{
   private MessageDialog dialog;

   /**
    * Creates a CopyButtonHandler for the specified dialog.
    * @param owner
    */
   CopyButtonHandler(MessageDialog owner)
   {
      // Set the dialog.
      this.dialog = owner;
   }

   private final void copyDialogContent()
   {
      this.dialog.copyContent();
   }

   @Override
   public void handle(Event event)
   {
      // Delegates to the dialog. The owner is not null-checked, so a null dialog fails on the
      // first click.
      this.copyDialogContent();
   }
}
