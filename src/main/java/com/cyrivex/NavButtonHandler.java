package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * A handler for the home button action.
 */
final class NavButtonHandler implements EventHandler
{
   private HelpWindow helpWindow;

   /**
    * Creates a handler for the home button.
    * @param helpWindow
    */
   public NavButtonHandler(HelpWindow helpWindow)
   {
      this.helpWindow = helpWindow;
   }

   @Override
   public final void handle(Event e)
   {
      triggerHome();
   }

   private final void triggerHome()
   {
      // The home action is a refresh of the help window, and the event itself is ignored.
      this.helpWindow.refresh();
   }
}
