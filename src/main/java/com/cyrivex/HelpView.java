package com.cyrivex;

/**
 * Operations a help window offers. Topics can be selected either by title or by list index.
 */
public interface HelpView
{

   void display();

   /**
    * Selects the given topic.
    */
   void selectTopic(String topic);

   /**
    * Selects the specified index in the topic list.
    */
   void selectIndex(int index);

   /**
    * Gets the currently selected topic.
    */
   String getSelectedTopic();

   /**
    * Displays the specified page.
    */
   void showPage(String page);

   /**
    * Navigates to a location, possibly containing a fragment identifier.
    */
   void navigateTo(String location);
}
