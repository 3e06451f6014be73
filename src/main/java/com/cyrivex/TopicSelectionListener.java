package com.cyrivex;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;

/**
 * Listener for selection of a new topic from within the list of topics. It
 * tells the owning help window that the selection changed.
 */
final class TopicSelectionListener implements ChangeListener
{
   private TopicListPane list;

   /**
    * Creates a listener for topic selection events for the given list.
    * @param list
    */
   public TopicSelectionListener(TopicListPane list)
   {
      this.list = list;
   }

   @Override
   public void changed(ObservableValue observable, Object oldValue, Object newValue)
   {
      // The old and new values are ignored. The owner is told about every change, including a
      // cleared selection.
      list.owner.onTopicSelected();
   }
}
