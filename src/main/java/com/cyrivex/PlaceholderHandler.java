package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * A handler for operations in the HELP dialog that have no function and
 * are thus not shown.
 */
final class PlaceholderHandler implements EventHandler
{
   private HelpWindow owner;

   /**
    * Creates a handler that does nothing; the owner is not kept.
    * @param owner
    */
   public PlaceholderHandler(HelpWindow owner)
   {
   }


   /**
    * Handling an event has no effect, and nothing is passed on to the owner.
    */
   @Override
   public void handle(Event e)
   {
   }
}
