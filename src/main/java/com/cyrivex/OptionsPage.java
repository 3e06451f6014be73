/*
 * A wizard page with an HTML heading in a WebView on top and a single-choice list of two to four
 * icon-labelled radio buttons below it. All buttons share one ToggleGroup, so at most one is
 * selected, and every button fires the same RadioActionHandler built with this page. The third and
 * fourth rows are created only when their labels are non-null; for a missing row the matching
 * isThirdSelected or isFourthSelected returns false and never touches a null button. The heading
 * is filled through loadPage, which resolves a class-path resource under the "ap16" prefix, or
 * through loadContent2 with an HTML string. currentPage holds the loaded file name, or null after
 * raw content.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

import java.net.URL;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

/**
 * This kind of page shows an HTML heading above a list of two to four
 * options, each a radio button with an icon.
 */
public final class OptionsPage extends WizardPage {

   private AppProperty property;
   WebView webView;
   private ClassLoader classLoader = getClass().getClassLoader();
   private String currentPage;
   private int pageHeight;
   /**
    * The first two buttons are always created; the third and fourth stay null when their option
    * text is null.
    */
   private RadioButton firstOption;
   private RadioButton secondOption;
   private RadioButton thirdOption;
   private RadioButton fourthOption;

   /**
    * The two-option form. It drops wide and passes null labels and icons for options three and
    * four, so only two rows are built.
    */
   public OptionsPage(AppProperty prop,
                      WizardDialog parent,
                      boolean wide,
                      int headingHeight,
                      String option1,
                      ImageView icon1,
                      String option2,
                      ImageView icon2) {
      this(prop,
           parent,
           headingHeight,
           option1,
           icon1,
           option2,
           icon2,
           null,
           null,
           null,
           null);
   }

   /**
    * The three-option form, with the fourth option passed as null. It drops wide before
    * delegating.
    */
   private OptionsPage(AppProperty prop,
                       WizardDialog parent,
                       boolean wide,
                       int headingHeight,
                       String option1,
                       ImageView icon1,
                       String option2,
                       ImageView icon2,
                       String option3,
                       ImageView icon3) {

      this(prop,
           parent,
           headingHeight,
           option1,
           icon1,
           option2,
           icon2,
           option3,
           icon3,
           null,
           null);
   }

   /**
    * Builds the page top to bottom: heading WebView in the top slot, then the option rows, then a
    * filler area below them.
    */
   public OptionsPage(AppProperty prop,
                      WizardDialog parent,
                      int headingHeight,
                      String option1,
                      ImageView icon1,
                      String option2,
                      ImageView icon2,
                      String option3,
                      ImageView icon3,
                      String option4,
                      ImageView icon4) {
      super(parent);
      property = prop;
      BorderPane mainPane = new BorderPane();
      this.growFill(0);
      super.setInsets(new Insets(0,0,0,0));
      this.setStyle("-fx-background-color: WHITE;");

      webView = new WebView();
      webView.setStyle("-fx-background-color: WHITE;");
      // The PageResourceFixer is attached to the load state before any heading is loaded.
      webView.getEngine().getLoadWorker().stateProperty().addListener(new PageResourceFixer(this));

      setPageWidth(700);
      // headingHeight becomes the WebView's preferred height, so each caller decides how much room
      // the heading takes.
      setPageHeight(headingHeight);
      mainPane.setTop(webView);

      /**
       * Create the list of options
       */

      VBox optionsPanel = new VBox(10);
      optionsPanel.setStyle("-fx-background-color:WHITE;");

      // Sharing one group makes the choices exclusive. Since each button starts unselected, every
      // isXSelected query returns false until the user picks one.
      ToggleGroup grp = new ToggleGroup();
      // A single handler instance serves every button on this page.
      RadioActionHandler actionHandler = new RadioActionHandler(this);

      firstOption = new RadioButton(option1);
      firstOption.setToggleGroup(grp);
      firstOption.setSelected(false);
      firstOption.setStyle("-fx-base:WHITE;");
      firstOption.setOnAction(actionHandler);

      // The icon sits in a text-free Label on the left of its row, with a 10-pixel gap before the
      // option text, which is aligned centre-left.
      Label icon1Label = new Label("", icon1);
      icon1Label.setStyle("-fx-background-color:WHITE;");

      BorderPane paneOption1 = new BorderPane();
      paneOption1.setStyle("-fx-background-color:WHITE;");
      paneOption1.setLeft(icon1Label);
      BorderPane.setMargin(icon1Label, new Insets(0,10,0,0));
      paneOption1.setCenter(firstOption);
      BorderPane.setAlignment(firstOption, Pos.CENTER_LEFT);
      BorderPane.setAlignment(icon1Label, Pos.CENTER);
      optionsPanel.getChildren().add(paneOption1);

      secondOption = new RadioButton(option2);
      secondOption.setToggleGroup(grp);
      secondOption.setSelected(false);
      secondOption.setStyle("-fx-base:WHITE;");
      secondOption.setOnAction(actionHandler);

      Label icon2Label = new Label("", icon2);
      icon2Label.setStyle("-fx-background-color:WHITE;");

      BorderPane paneOption2 = new BorderPane();
      paneOption2.setStyle("-fx-background-color:WHITE;");
      paneOption2.setLeft(icon2Label);
      BorderPane.setMargin(icon2Label, new Insets(0,10,0,0));
      paneOption2.setCenter(secondOption);
      BorderPane.setAlignment(secondOption, Pos.CENTER_LEFT);
      BorderPane.setAlignment(icon2Label, Pos.CENTER);
      optionsPanel.getChildren().add(paneOption2);

      // With a null option3 no row is added and icon3 is not used.
      if (option3 != null) {

         thirdOption = new RadioButton(option3);
         thirdOption.setToggleGroup(grp);
         thirdOption.setSelected(false);
         thirdOption.setStyle("-fx-base:WHITE;");
         thirdOption.setOnAction(actionHandler);

         Label icon3Label = new Label("", icon3);
         icon3Label.setStyle("-fx-background-color:WHITE;");

         BorderPane paneOption3 = new BorderPane();
         paneOption3.setStyle("-fx-background-color:WHITE;");
         paneOption3.setLeft(icon3Label);
         BorderPane.setMargin(icon3Label, new Insets(0,10,0,0));
         paneOption3.setCenter(thirdOption);
         BorderPane.setAlignment(thirdOption, Pos.CENTER_LEFT);
         BorderPane.setAlignment(icon3Label, Pos.CENTER);
         optionsPanel.getChildren().add(paneOption3);
      }

      // Checked separately from option3, so a fourth row can be added even when the third label is
      // null.
      if (option4 != null) {

         fourthOption = new RadioButton(option4);
         fourthOption.setToggleGroup(grp);
         fourthOption.setSelected(false);
         fourthOption.setStyle("-fx-base:WHITE;");
         fourthOption.setOnAction(actionHandler);

         Label icon4Label = new Label("", icon4);
         icon4Label.setStyle("-fx-background-color:WHITE;");

         BorderPane paneOption4 = new BorderPane();
         paneOption4.setStyle("-fx-background-color:WHITE;");
         paneOption4.setLeft(icon4Label);
         BorderPane.setMargin(icon4Label, new Insets(0,10,0,0));
         paneOption4.setCenter(fourthOption);
         BorderPane.setAlignment(fourthOption, Pos.CENTER_LEFT);
         BorderPane.setAlignment(icon4Label, Pos.CENTER);
         optionsPanel.getChildren().add(paneOption4);
      }
      // The options sit at the top of this pane, indented 80 pixels on the left and 20 on the
      // right. The empty label in the centre takes the leftover space, keeping the options
      // directly under the heading.
      BorderPane panel4 = new BorderPane();
      panel4.setStyle("-fx-background-color: WHITE;");
      panel4.setTop(optionsPanel);
      BorderPane.setMargin(optionsPanel, new Insets(0,20,0,80));
      Label tempLabel = new Label("");
      panel4.setCenter(tempLabel);
      mainPane.setCenter(panel4);
      super.addNode(mainPane);
   }

   private void setPageWidth(double w) {
      webView.setPrefWidth(700.0);
   }

   private void setPageHeight(double h) {
      webView.setPrefHeight(h);
   }

   public final boolean isFirstSelected() {
      return firstOption.isSelected();
   }

   public final boolean isSecondSelected() {
      return secondOption.isSelected();
   }

   public final boolean isThirdSelected() {
      // A missing third option counts as not selected, so callers need not know how many options
      // were supplied.
      if (thirdOption == null) {
         return false;
      } else {
         return thirdOption.isSelected();
      }
   }

   public final boolean isFourthSelected() {
      // Same rule for the fourth option.
      if (fourthOption == null) {
         return false;
      } else {
         return fourthOption.isSelected();
      }
   }
   @Override
   public final void refresh() {
   }

   public final void loadPage(String fileName) {
      // A missing resource leaves url null and makes getPath throw a NullPointerException.
      URL url = classLoader.getResource(AppProperty.getAppProperty("ap16") + fileName);
      // Remember only the file name of the loaded page
      String path = url.getPath();
      // Stores only the file name, so ".../html/choice.html" is stored as "choice.html".
      currentPage = path.substring(path.lastIndexOf('/') + 1);
      webView.getEngine().load(url.toExternalForm());
   }

   private String getCurrentPage() {
      return currentPage;
   }


   private void loadUrl(URL url) {
      String path = url.getPath();
      currentPage = path.substring(path.lastIndexOf('/') + 1);
      webView.getEngine().load(url.toExternalForm());
   }

   /**
    * Raw content has no file name, so currentPage becomes null.
    */
   public final void loadContent2(String htmlContent) {
      webView.getEngine().loadContent(htmlContent);
      currentPage = null;
   }
}
