package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;

import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.TextFlow;
import javafx.stage.Window;

/**
 * The MessageDialog shows scrollable message text with either a single
 * close button or a pair of buttons, plus an optional header button and an
 * optional button that copies the text to the clipboard.
 */
public final class MessageDialog extends FormDialog
{
   private String title;

   private static final Button emptyButton = null;
   private static final boolean useIcon = false;
   private static boolean resizable = true;
   private static int modeDefault = 0;
   private static int modePair = 1;
   private static final int modeNone = 0;
   private static int modeYesNo = 1;
   private static int modeOkCancel = 2;
   private int mode = modeDefault;
   private String singleLabel;
   private String firstLabel;
   private String secondLabel;
   private Button headerButton;
   private Button footerButton;
   private int level;
   private String messageText;

   /**
    * Returns no bundle name.
    */
   @Override
   public final String getTitle5()
   {
      return null;
   }

   /**
    * Creates and returns a button with the given label that opens the
    * specified page within the online help system.
    * @param appProperty
    * @param text
    * @param href
    */
   public static Button createButton(AppProperty appProperty, String text, String href)
   {
      int type = 9;
      Button button = (Button) appProperty.createButtonByIndex(type);
      button.setText(text);
      button.setOnAction(new HelpLinkHandler(appProperty, href));
      return button;
   }

   /**
    * Shows a message dialog with the specified title, message and level.
    * @param appProperty
    * @param owner
    * @param title
    * @param messageType
    * @param text
    * @param yesLabel
    * @param noLabel
    */
   public static void showDialog(AppProperty appProperty, Window owner, String title, int messageType, String text, String yesLabel, String noLabel)
   {
      MessageDialog dialog = new MessageDialog(appProperty, owner, title, text, appProperty.getButtonText(0), null, false, modeDefault, messageType, null, null);
      dialog.showDialog();
   }

   /**
    * Shows a message dialog with the specified text and a close button.
    * @param appProperty
    * @param title
    * @param message
    */
   public static void showMessage(AppProperty appProperty, String title, String message)
   {
      showInternal(appProperty, title, message, appProperty.getButtonText(4), null, false);
   }

   /**
    * Shows a message dialog with the specified message and a copy button.
    * @param appProperty
    * @param title
    * @param message
    * @param closable
    */
   public static void showClosable(AppProperty appProperty, String title, String message, boolean closable)
   {
      showInternal(appProperty, title, message, appProperty.getButtonText(4), null, true);
   }

   /**
    * Shows a closable information dialog with the specified text and
    * optional additional button.
    * @param appProperty
    * @param title
    * @param message
    * @param headerButton
    */
   public static void showWithButton(AppProperty appProperty, String title, String message, Button headerButton)
   {
      showInternal(appProperty, title, message, appProperty.getButtonText(4), headerButton, false);
   }

   /**
    * Shows a closable message dialog with the specified text and provided
    * close button label.
    * @param appProperty
    * @param title
    * @param message
    * @param closeLabel
    */
   public static void showWithLabel(AppProperty appProperty, String title, String message, String closeLabel)
   {
      showInternal(appProperty, title, message, closeLabel, null, false);
   }

   /**
    * Shows a closable message dialog with the specified content (message,
    * header button, close button).
    * @param appProperty
    * @param title
    * @param message
    * @param closeLabel
    * @param headerButton
    */
   private static void showWithLabelButton(AppProperty appProperty, String title, String message, String closeLabel, Button headerButton)
   {
      showInternal(appProperty, title, message, closeLabel, headerButton, false);
   }

   private static void showInternal(AppProperty appProperty, String title, String message, String closeLabel, Button headerButton, boolean showHeader)
   {
      MessageDialog dialog = new MessageDialog(appProperty, title, message, closeLabel, headerButton, showHeader, modeNone);
      dialog.showDialog();
   }

   /**
    * @param appProperty
    * @param title
    * @param message
    */
   private MessageDialog(AppProperty appProperty, String title, String message)
   {
      this(appProperty, title, message, appProperty.getButtonText(4), null, false, modeNone);
   }

   /**
    * @param appProperty
    * @param title
    * @param message
    */
   private MessageDialog(AppProperty appProperty, String title, String message, String singleLabel)
   {
      this(appProperty, title, message, singleLabel, null, false, modeNone);
   }

   /**
    * @param appProperty
    * @param owner
    * @param title
    * @param message
    * @param mode
    */
   private MessageDialog(AppProperty appProperty, Window owner, String title, String message, int mode)
   {
      this(appProperty, owner, title, message, appProperty.getButtonText(0), null, false, mode, 0, null, null);
   }

   /**
    * @param appProperty
    * @param owner
    * @param title
    * @param messageType
    * @param text
    * @param mode
    */
   public MessageDialog(AppProperty appProperty, Window owner, String title, int messageType, String text, int mode, String firstLabel, String secondLabel)
   {
      this(appProperty, owner, title, text, appProperty.getButtonText(0), null, false, mode, messageType, firstLabel, secondLabel);
   }

   /**
    * @param appProperty
    * @param owner
    * @param title
    * @param messageType
    * @param text
    * @param mode
    */
   private MessageDialog(AppProperty appProperty, Window owner, String title, int messageType, String text, int mode)
   {
      this(appProperty, owner, title, text, appProperty.getButtonText(0), null, false, mode, messageType, null, null);
   }

   /**
    * @param appProperty
    * @param title
    * @param message
    * @param singleLabel
    * @param headerButton
    * @param showHeader
    * @param level
    */
   private MessageDialog(AppProperty appProperty, String title, String message, String singleLabel, Button headerButton, boolean showHeader, int level)
   {
      this(appProperty, (javafx.stage.Window) ((FrameworkGUI) appProperty.get("PROP_FRM_AF_GUI_NEW")).getStage(), title, message, singleLabel, headerButton, showHeader, modeNone, 0, null, null);
   }

   /**
    * Creates the dialog to display provided information.
    *
    * @param appProperty     application properties
    * @param owner           owner window or null
    * @param title           dialog title
    * @param message         HTML content for message
    * @param singleLabel     label for close button
    * @param headerButton    extra button or null
    * @param showFooter      show the copy button
    * @param mode            single close button (0) or a button pair (1, 2)
    * @param level           message level (not used)
    * @param firstLabel      label for button pair
    * @param secondLabel     label for button pair
    */
   private MessageDialog(AppProperty appProperty, Window owner, String title, String message, String singleLabel, Button headerButton, boolean showFooter, int mode, int level, String firstLabel, String secondLabel)
   {
      super(appProperty, owner, title);

      // Set content values.
      this.messageText = message;
      this.singleLabel = singleLabel;
      this.headerButton = headerButton;
      this.mode = mode;
      this.firstLabel = firstLabel;
      this.secondLabel = secondLabel;

      if (showFooter)
      {
         this.footerButton = (Button) appProperty.createButtonByIndex(16);
         this.footerButton.setOnAction(new CopyButtonHandler(this));
      }

      // Do not check user intent for cancel.
      confirmBeforeCancel = false;

      // Show a fixed-size (non-resizable) window.
      this.setResizable(!resizable);

      // Lay out the dialog.
      buildLayout();
   }

   private void buildLayout()
   {
       BorderPane root = (BorderPane) getContentPane();
       
       root.setStyle("-fx-background-color: white; -fx-border-color: lightgrey;");

       // Content area with scroll
       TextFlow content = HtmlTextUtils.parseToTextFlow(messageText);
       content.setPadding(new Insets(15, 20, 20, 20));

       // Scroll pane for content using appProperty.chooseDimension
       double height = appProperty.valueFor(
           new double[] { 900, 800, 650 });
       root.setMaxHeight(height);

       ScrollPane scrollPane = new ScrollPane();
       scrollPane.setContent(content);
       scrollPane.setFitToWidth(true);
       scrollPane.setStyle("-fx-background: white; -fx-background-color: transparent;");
       root.setCenter(scrollPane);

       // Header button
       if (headerButton != null)
       {
           buttonBar2.getChildren().addAll(headerButton);
       }

       // Mode-specific buttons
       if (mode == modeYesNo)
       {
           Button cancelBtn = (Button) appProperty.createButtonByIndex(2);
           Button okBtn = (Button) appProperty.createButtonByIndex(3);
           cancelBtn.setOnAction(cancelHandler);
           okBtn.setOnAction(acceptHandler);
           buttonBar2.getChildren().addAll(cancelBtn, okBtn);
       }
       else if (mode == modeOkCancel)
       {
           Button firstBtn = (Button) appProperty.createButtonByIndex(0);
           if (firstLabel != null)
               firstBtn.setText(firstLabel);
           Button secondBtn = (Button) appProperty.createButtonByIndex(1);
           if (secondLabel != null)
               secondBtn.setText(secondLabel);
           firstBtn.setOnAction(cancelHandler);
           secondBtn.setOnAction(acceptHandler);
           buttonBar2.getChildren().addAll(firstBtn, secondBtn);
       }
       else
       {
           // Default - single label
           Button btn = (Button) appProperty.createButtonByIndex(10);
           btn.setText(singleLabel);
           btn.setOnAction(cancelHandler);
           buttonBar2.getChildren().addAll(btn);
       }

       // Footer button (copy)
       if (footerButton != null)
       {
           buttonBar2.getChildren().addAll(footerButton);
       }
   }

   /**
    * Copies the dialog content to the system clipboard and displays a popup
    * message as a confirmation.
    */
   protected final void copyContent()
   {
      // Copy the string to the system clipboard.
      final DataFormat format = DataFormat.PLAIN_TEXT;
      String plainText = PluralFormatter.toPlainText(messageText, true);
      HashMap content = new HashMap();
      content.put(format, plainText);
      Clipboard systemClipboard = Clipboard.getSystemClipboard();
      systemClipboard.setContent(content);

      // Show a confirmation message.
      final String title = AppProperty.getMessage("clip.cb");
      final String message = AppProperty.getMessage("clip.ct");
      UpdateChecker.showMessage(appProperty, this, title, message, 3);
   }
}
