package com.cyrivex.app.prop;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.ResponsiveGUI;
import com.cyrivex.UpdateChecker;
import com.cyrivex.OpenNowDialog;
import com.cyrivex.Configurable;
import com.cyrivex.Dialog;
import com.cyrivex.PromptDialog;
import com.cyrivex.HtmlTextUtils;
import com.cyrivex.MessageNotifier;
import com.cyrivex.BrowserNotifier;
import com.cyrivex.ActionInitializer;

import javafx.beans.property.SimpleDoubleProperty;
import javafx.event.ActionEvent;
import javafx.geometry.Rectangle2D;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ToolBar;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Region;
import javafx.stage.Screen;
import javafx.stage.Window;

/**
 * Application property class capable of handling JavaFX.  */
public final class AppPropertyFX extends AppProperty {
  // variables
  /** Images for buttons common to all pages.  */
  private ImageView[]             buttonIconsGUI;


  // public methods
  /**
   * Instantiate a <code>ResponsiveGUI</code> object sized to the
   * visual bounds of the primary screen.  */
  @Override
  public final ResponsiveGUI createResponsiveGui() {
    Rectangle2D primaryScreenBounds;
    primaryScreenBounds = Screen.getPrimary().getVisualBounds();
    return(new ResponsiveGUI(primaryScreenBounds.getWidth(),
        primaryScreenBounds.getHeight()));
  } // createResponsiveGui()

  /**
   * Create a MessageNotifier object.
   */
  @Override
  public final MessageNotifier createNotifier(AppProperty appProp) {
    return(new BrowserNotifier(appProp));
  } // createNotifier(AppProperty)

  /**
   * Initialize miscellaneous settings.  */
  @Override
  public final void initSettings( ) {
    put("PROP_HTML_FNT_SCL", new SimpleDoubleProperty(1.0));
  } // initSettings()

  /**
   * Set the line break tag.  */
  @Override
  public final void initBundles() {
    brsp = "<br>";
  } // initBundles()

  /**
   * Initialization performed later in program startup.  */
  @Override
  public final void initLater() {
    OpenNowDialog openNowDialog;

    openNowDialog = new OpenNowDialog(this,
        (FrameworkGUI)this.get("PROP_FRM_AF_GUI"));
    openNowDialog.show();
  } // initLater()

  /**
   * Determine whether to show a dialog or just do the default
   * action.
   *
   * @param   featureKey      Key to both identifying the feature and
   *                          to setting its current value.
   * @param   featureDefault  Default (initial) value for the feature.
   * @return  <code>true</code> if the dialog is to be shown,
   *          <code>false</code> otherwise.  */
  @Override
  public final boolean shouldShowDialog(AppProperty appProp,
      String featureKey, String featureDefault) {
    return(PromptDialog.shouldShowDialog(appProp, featureKey,
        featureDefault));
  } // shouldShowDialog(AppProperty,String,String)

  /**
   * Create a <code>PromptDialog</code> object.
   *
   * @param   appProp       Application properties.
   * @param   title         Dialog title.
   * @param   message       Dialog message.
   * @param   featureName   Name of feature with which the dialog is
   *                        associated.  */
  @Override
  public final Dialog createDialog(AppProperty appProp,
      String title, String message, String featureName) {
    return(new PromptDialog(appProp, title, message, featureName));
  } // createDialog(AppProperty,String,String,String)

  /**
   * Show a message window.
   *
   * @param   owner      Parent object.
   * @param   alertType  Type of alert.
   * @param   message    Alert message.
   * @param   title      Alert title.
   * @param   buttonType   Type of buttons.  */
  @Override
  public final void showTrue(Object owner, int alertType,
      Object message, String title, int buttonType) {
    Window          parent;

    parent = getWindow(owner);

    UpdateChecker.showMessage(this, parent,
        alertType, message.toString(), title);
  } // handleResult

  /**
   * Ask for a choice and return the chosen button.
   */
  @Override
  public final int handleResultCode(Object owner, int alertType,
      Object message, String title, int buttonType,
      int defaultButtonType) {
    Window          parent;
    int             choice;

    parent = getWindow(owner);
    choice = UpdateChecker.askChoiceDefault(this, parent,
        message.toString(), title, toChoiceOptions(buttonType));

    return(fromChoiceCode(choice));
  } // handleResultCode


  // private methods
  /**
   * Retrieve the <code>Window</code> object involved in a
   * modal dialog.
   */
  private Window getWindow(Object owner) {
    Window          parent;
    if (owner instanceof FrameworkGUI) {
      parent = (Window)((FrameworkGUI)owner).getStage();
    } // if owner is a FrameworkGUI
    else if (owner instanceof Window) {
      parent = (Window)owner;
    } // if owner is a Window
    else {
      parent = (Window)((FrameworkGUI)
          this.get("PROP_FRM_AF_GUI")).getStage();
    } // if owner is something else

    return(parent);
  } // getWindow


  // general methods
  /**
   * Map a `showMessage` index to a button type.
   */
  private static int mapIndex(int buttonType) {
    if (buttonType == 0) {
      return(2);
    } // if return code 0
    else if (buttonType == 1) {
      return(3);
    } // if return code 1
    else if (buttonType == 2) {
      return(1);
    } // if return code 2
    else if (buttonType == 3) {
      return(4);
    } // if return code 3
    else {
      return(5);
    } // if return code other
  } // mapIndex

  /**
   * Return a choice option corresponding to a `showMessage` button
   * type.
   */
  private static int toChoiceOptions(int buttonType) {
    if (buttonType == -1) {
      return(20);
    } // if button type -1
    else if (buttonType == 0) {
      return(21);
    } // if button type 0
    else {
      return(23);
    } // if other button type
  } // toChoiceOptions

  /**
   * Return a `showMessage` button type corresponding to a choice
   * result code.
   */
  private static int fromChoiceCode(int choice) {
    if (choice == 30) {
      return(0);
    } // if choice 30
    else if (choice == 31) {
      return(1);
    } // if choice 31
    else if (choice == 32) {
      return(2);
    } // if choice 32
    else if (choice == 33) {
      return(0);
    } // if choice 33
    else {
      return(-1);
    } // if no button matched
  } // fromChoiceCode


  // general methods
  /**
   * Perform an action with the specified command.  */
  @Override
  public final void runAction(ActionInitializer actInit,
      Object owner, String command) {
    Label           lbl;

    lbl = new Label(command);
    actInit.performAction(new ActionEvent(owner, lbl));
  } // performAction(ActionInitializer,Object,String)

  /**
   * Perform initialization for frame GUI after the components
   * have all been created.  */
  @Override
  public final void initGuiLater() {
    // nothing to do
  } // initGuiLater()

  /**
   * Initialize criteria.  */
  @Override
  public final void initCriteria( ) {
    // nothing to do
  } // initCriteria()


  // general methods
  /**
   * Create a JavaFX button.
   *
   * @param   buttonParam   Configuration parameters for button.
   * @return  <code>Button</code> object constructed.  */
  @Override
  public final Object createButton(Configurable buttonParam) {
    return(buildButton(buttonParam, true, null));
  } // createButton(Configurable)

  /**
   * Create a JavaFX button.
   *
   * @param   buttonParam   Configuration parameters for button.
   * @param   dlgTitle      Title of an associated dialog.
   * @return  <code>Button</code> object constructed.  */
  @Override
  public final Object createButton(Configurable buttonParam,
      String dlgTitle) {
    return(buildButton(buttonParam, true, dlgTitle));
  } // createButton(Configurable,String)

  /**
   * Create a JavaFX default button.
   *
   * @param   buttonParam   Configuration parameters for button.
   * @return  <code>Button</code> object constructed.  */
  @Override
  public final Object createDefaultButton(Configurable buttonParam) {
    return(buildButton(buttonParam, true, null));
  } // createDefaultButton(Configurable)

  /**
   * Construct a new JavaFX button (called by createButton() or
   * createDefaultButton()).
   *
   * @param   buttonParam   Configuration parameters for button.
   * @param   defaultButton   Whether this is the panel's default button.
   * @param   dlgTitle      Title of an associated dialog.
   * @return  <code>Button</code> object constructed or
   *          <code>null</code>.  */
  @Override
  public final Object buildButton(Configurable buttonParam,
      boolean defaultButton, String dlgTitle) {
    Button              button;
    ButtonActionHandler actionHandler;
    F1KeyHandler        f1KeyHandler;

    if (buttonParam.isReady()) {
      actionHandler = new ButtonActionHandler(this, dlgTitle, buttonParam);
      button = (Button)createButtonByIndex(9);

      // assign an action handler
      button.setOnAction(actionHandler);

      // assign a key handler
      f1KeyHandler = new F1KeyHandler(this, button);
      button.addEventHandler(KeyEvent.KEY_PRESSED, f1KeyHandler);

      return(button);
    } // if we can construct the button

    return(null);
  } // buildButton

  /**
   * Create a specified button and add it to a panel.
   *
   * @param   buttonParam   Configuration parameters for button.
   * @param   panel         Panel to add button to.
   * @return  Button object created.  */
  @Override
  public final Object addButton(Configurable buttonParam,
      Object panel) {
    return(addButton(buttonParam, panel, null));
  } // addButton(Configurable,Object)

  /**
   * Create a specified button and add it to a panel, with an
   * associated dialog title.
   *
   * @param   buttonParam   Configuration parameters for button.
   * @param   panel         Panel to add button to.
   * @param   dlgTitle      Title of an associated dialog.
   * @return  Button object created.  */
  @Override
  public final Object addButton(Configurable buttonParam,
      Object panel, String dlgTitle) {
    Button          button;

    button = (Button)buildButton(buttonParam, true, dlgTitle);
    if (button != null) {
      if (panel instanceof Pane) {
        ((Pane)panel).getChildren().add(button);
      } // if panel is a JavaFX pane
      else if (panel instanceof ToolBar) {
        ((ToolBar)panel).getItems().add(button);
      } // if panel is a JavaFX toolbar
    } // if a button was created

    return(button);
  } // addButton(Configurable,Object,String)

  /**
   * Retrieve the first index.
   *
   * @return  Always 0.  */
  @Override
  public final int getFirstIndex() {
    return(0);
  } // getFirstIndex

  /**
   * Retrieve the second index.
   *
   * @return  Always 0.  */
  @Override
  public final int getSecondIndex() {
    return(0);
  } // getSecondIndex

  /**
   * Perform pre-initialization steps.  */
  @Override
  public final void onPreInit() {
  } // onPreInit

  /**
   * Perform post-initialization steps.  */
  @Override
  public final void onPostInit() {
  } // onPostInit

  /**
   * Retrieve the default index.
   *
   * @return  Always 0.  */
  @Override
  public final int getDefaultIndex() {
    return(0);
  } // getDefaultIndex

  /**
   * Create a label.
   *
   * @param   msgBundle    Message bundle to obtain text from.
   * @param   resBundleKey Keypart used to select text from
   *                        message bundle.
   * @param   matchPattern Object whose height the label takes.
   * @return  Label object.  */
  @Override
  public final Object createLabel(String msgBundle,
      String resBundleKey, Object matchPattern) {
    return(createLabel(null, msgBundle, resBundleKey, matchPattern));
  } // createLabel(String,String,Object)

  /**
   * Create a label.
   *
   * @param   labelBase    Label to use as a base.
   * @param   msgBundle    Message bundle to obtain text from.
   * @param   resBundleKey Keypart used to select text from
   *                        message bundle.
   * @param   matchPattern Object whose height the label takes.
   * @return  Label object.  */
  @Override
  public final Object createLabel(Object labelBase, String msgBundle,
      String resBundleKey, Object matchPattern) {
    Label           label;

    label = (Label)labelBase;
    if (label == null) {
      label = new Label();
    } // if no label is available

    label.setText(getPrefixedMessage(msgBundle, resBundleKey + ".txt"));
    if (matchPattern instanceof Region) {
      label.setPrefHeight(((Region)matchPattern).getPrefHeight());
    } // if a region is available
    else if (matchPattern instanceof Control) {
      label.setPrefHeight(((Control)matchPattern).getPrefHeight());
    } // if a control is available

    return(label);
  } // createLabel(Object,String,String,Object)

  /**
   * Get the green text color for the JavaFX GUI.  */
  @Override
  public final synchronized Object getGreenTextColor() {
    if (greenTxtColor == null) {
      greenTxtColor = HtmlTextUtils.parseColor(getUserProperty(
          "green.txt"));
    } // if hasn't been saved yet

    return(greenTxtColor);
  } // getGreenTextColor

  /**
   * Get the red text color for the JavaFX GUI.  */
  @Override
  public final synchronized Object getRedTextColor() {
    if (redTxtColor == null) {
      redTxtColor = HtmlTextUtils.parseColor(getUserProperty(
          "red.txt"));
    } // if hasn't been saved yet

    return(redTxtColor);
  } // getRedTextColor

  /**
   * Load an image from a file.
   *
   * @param   filename    Name of file containing image.
   * @return  <code>ImageView</code> object, or <code>null</code>.  */
  @Override
  public final Object loadImage(String filename) {
    String          path;
    ImageView       icon;

    path = getAppProperty("ap18") + filename;
    try {
      icon = new ImageView(cl.getResource(
          path).toExternalForm());
      return(icon);
    } // try to create an ImageView object
    catch (Exception ex) {
    } // if error loading the icon

    return(null);
  } // loadImage

  /**
   * Load an icon from a file.
   *
   * @param   filename    Name of file containing image.
   * @return  <code>ImageView</code> object, or <code>null</code>.  */
  @Override
  public final Object loadIcon(String filename) {
    String          path;
    ImageView       icon;

    path = getAppProperty("ap19") + filename;
    try {
      icon = new ImageView(cl.getResource(
          path).toExternalForm());
      return(icon);
    } // try to create an ImageView object
    catch (Exception ex) {
    } // if error loading the icon

    return(null);
  } // loadIcon

  /**
   * Initialize icons for all buttons common to all pages.  */
  @Override
  public final void initButtonIcons( ) {
    int           i;

    buttonIconsGUI = new ImageView[buttonFilenames.length];
    for(i = 0; i < buttonFilenames.length; i++) {
      buttonIconsGUI[i] = (ImageView)loadImage(buttonFilenames[i]);
    } // for all buttons
  } // initButtonIcons

  /**
   * Retrieve an icon for a button.
   *
   * @param   buttonIndex   Index of button to retrieve.
   * @return  Button icon object.  */
  @Override
  public final Object getButtonIcon(int buttonIndex) {
    return(loadImage(getButtonFilename(buttonIndex)));
  } // getButtonIcon

  /**
   * Create a button of a specific type, using an image if it is
   * available.
   *
   * @param   buttonIndex   Index of button to retrieve.
   * @return  Button object.  */
  @Override
  public final Object createButtonByIndex(int buttonIndex) {
    Button          button;

    try {
      button = new Button(getMessage(
          buttonText[buttonIndex]), (ImageView)getButtonIcon(buttonIndex));
    } // if the button with icon can be created
    catch (Exception ex) {
      button = new Button(buttonText[buttonIndex]);
    } // if creating it failed, use the plain text

    return(button);
  } // createButtonByIndex

  /**
   * Retrieve the text for a button.
   *
   * @param   buttonIndex   Index of button to retrieve.
   * @return  Button text.  */
  @Override
  public final String getButtonText(int buttonIndex) {
    Button          button;

    button = (Button)createButtonByIndex(buttonIndex);
    return(button.getText());
  } // getButtonText

} // class AppPropertyFX
