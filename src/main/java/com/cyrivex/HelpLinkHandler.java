package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import javafx.event.Event;
import javafx.event.EventHandler;

/**
 * Hyperlink handler for the help link in the dialog.
 */
final class HelpLinkHandler implements EventHandler
{
   private AppProperty properties;
   private String topic;

   /**
    * Creates a handler to open help for the specified topic.
    * @param appProperty application properties
    * @param href        help topic
    */
   public HelpLinkHandler(AppProperty appProperty, String href)
   {
      this.properties = appProperty;
      this.topic = href;
   }

   /**
    * Stores the help topic as the help context and runs the help action.
    * @param e
    */
   @Override
   public final void handle(Event e)
   {
      AppProperty appProperty = this.properties;

      // Obtain a reference to the action manager.
      MainWindowController map = (MainWindowController) appProperty.getRequiredProperty("HMID.gtHlpBtn", (Object) "PROP_MS_AMS");
      ActionManager manager = map.getRegistry();

      // Encode the help navigation.
      HelpNavigator.saveContext(appProperty, this.topic, HelpNavigator.FALSE);

      // Generate the action.
      ActionInitializer initializer = manager.getAction("MA_HCA");
      hashCode();
      appProperty.runAction(initializer, this, "");
   }
}
