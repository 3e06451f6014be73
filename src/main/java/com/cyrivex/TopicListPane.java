package com.cyrivex;

import java.util.ArrayList;
import java.util.Arrays;

import javafx.collections.FXCollections;
import javafx.scene.control.ListView;
import javafx.scene.layout.BorderPane;

/**
 * Serves as a window pane showing a list of topics.
 */
public final class TopicListPane extends BorderPane
{
   private ArrayList topics;
   private ListView listView;
   HelpWindow owner;

   /**
    * Creates a BorderPane for a list of topics.
    * @param owner
    * @param topics
    */
   public TopicListPane(HelpWindow owner, Object[] topics)
   {
      // Create the panel for the list.
      this.owner = owner;
      // Copies the array into a list, so indexOf in selectTopic matches the rows shown in the list
      // view.
      this.topics = new ArrayList(Arrays.asList(topics));
      listView = new ListView(FXCollections.observableArrayList(this.topics));
      listView.getSelectionModel().selectedItemProperty().addListener(new TopicSelectionListener(this));

      setCenter(listView);
   }

   /*
    * Returns the selected topic, which is the text for the selected entry (row).
    */
   public final String getSelectedTopic()
   {
      // Null when nothing is selected. The cast assumes every topic item is a String.
      return (String) listView.getSelectionModel().getSelectedItem();
   }

   /**
    * Selects the topic with the given title in the list.
    * @param topic
    */
   public final void selectTopic(String topic)
   {
      // An unknown title gives -1 here, and that value goes on to selectIndex unchanged.
      int index = this.topics.indexOf(topic);
      selectIndex(index);
   }

   /**
    * Scrolls to and selects the topic at the specified index.
    * @param index
    */
   public final void selectIndex(int index)
   {
      // Select the item at the specified index (in JFX - row).
      final int ROW = index;
      listView.scrollTo(ROW);
      listView.getSelectionModel().select(ROW);
   }
}
