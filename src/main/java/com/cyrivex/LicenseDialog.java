/*
 * Builds and updates the license screen. initialize receives the registration controller,
 * settings, shop button factory and main window. It then lays out an HTML info pane, a shop
 * button, a code text area and a bar of buttons, and wires the buttons to handler classes that
 * reach back into the package-visible state, settings and codeField fields. hideContent chooses
 * the visible controls and the messages from the account defaults (full or trial), the
 * registration settings and the controller's current action code. initialize must run before
 * hideContent, refresh and the visibility setters, which all use fields it creates.
 */
package com.cyrivex;

import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.TrialCodeDialog;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import java.util.Date;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.image.ImageView;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.web.WebView;

/**
 * Dialog that handles the activate/register screen and its logic.
 */
public final class LicenseDialog extends FormDialog implements RegistrationView {
  /**
   * state, settings, codeField, activateButton and startButton are package-private so that the
   * handler classes in this package can read and drive them.
   */
  RegistrationController state;

  RegistrationManager settings;

  private OnlineShopPrompt buttonFactory;

  private MainWindowController mainWindow;

  private double padding;

  private HtmlPane infoPane;

  private FormGrid grid = new FormGrid();

  TextArea codeField;

  Button activateButton;

  Button startButton;

  private WebView webView;

  private Button primaryButton;

  /**
   * Records how the factory left the shop button; the trial-expiry branch of hideContent restores
   * this visibility after other branches have hidden the button.
   */
  private boolean primaryVisible;

  private Button headerButton;

  private Button secondaryButton;

  protected String message;

  private static final String RESOURCE_GROUP = "app.20";

  private Button cancelButton;

  private Label spacer;

  private Button exitButton;

  private Button helpButton;

  private Button retryButton;

  private Button supportButton;

  private Button freeTrialButton;

  private Button actionButton;

  private static String lastTitle;

  private static String lastMessage;

  @Override
  public String getInputText() {
    // Returns an empty string until initialize has created the text area.
    if (codeField == null) return "";
    return codeField.getText();
  }

  @Override
  public String getTitle5() {
    return RESOURCE_GROUP;
  }

  public LicenseDialog(AppProperty appProperty, FrameworkGUI gui) {
    super(appProperty, gui, AppProperty.getPrefixedMessage(RESOURCE_GROUP, "t"));
    // padding stays zero until initialize copies the grid's vertical gap into it.
    padding = 0;
  }

  @Override
  public void setPrimary(boolean primary) {
    helpButton.setVisible(primary);
  }

  @Override
  public void setCancelEnabled(boolean enabled) {
    retryButton.setVisible(false);
  }

  @Override
  public void setWarningVisible(boolean visible) {
    exitButton.setVisible(visible);
  }

  @Override
  public void setLocked(boolean locked) {
    actionButton.setVisible(false);
  }

  @Override
  public void setVisibleFlag(boolean visible) {
    startButton.setVisible(false);
  }

  @Override
  public void showDialog() {
    super.showDialog();
  }

  @Override
  public void refresh() {
    // A licensed app whose settings show neither activation nor bundled limits gets the
    // e4.2.1/e4.2.2 message before the base refresh runs.
    if (appProperty.isLicensed()) {
      if (!settings.isActivated() && !settings.isBundledLimited()) {
        appProperty.showTrue(this, 0, AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e4.2.1"), AppProperty.getPrefixedMessage(RESOURCE_GROUP,
            "e4.2.2"), 1);
      }
    }
    super.refresh();
  }

  @Override
  public void clear() {
    hide();
  }

  @Override
  public void initialize(RegistrationController state, RegistrationManager settings,
      OnlineShopPrompt buttonFactory, MainWindowController mainWindow) {
    this.state = state;
    this.settings = settings;
    this.buttonFactory = buttonFactory;
    this.mainWindow = mainWindow;

    // The grid's own gaps become the insets around each row, so row spacing follows the grid.
    padding = grid.getVerticalGap();
    double xPad = grid.getHorizontalGap();

    // padding and borders
    setContent3(grid);
    grid.setStyle("-fx-background-color: white; -fx-border-color: lightgray;");

    // initialize each piece of content
    webView = new WebView();
    infoPane = new HtmlPane(appProperty, this, 500, 300, 500, 300);
    // Binding managed to visible makes a hidden node give up its layout space, so hideContent can
    // collapse rows just by toggling visibility; the same binding is repeated for most controls
    // below.
    infoPane.managedProperty().bind(infoPane.visibleProperty());
    infoPane.loadHtml("<h2>" + AppProperty.getAppProperty("ap5.1") + "</h2>");
    // The rows are the info pane in row 1, the shop button in row 2 and the code area in row 3.
    FormGrid.setConstraints(infoPane, 0, 1, 1, 1, HPos.LEFT, VPos.CENTER, Priority.NEVER, Priority.NEVER, new Insets(
        0, xPad, 0, xPad));
    GridPane.setFillWidth(infoPane, true);
    grid.getChildren().add(infoPane);

    primaryButton = (Button) buttonFactory.buildContent();
    primaryButton.setStyle("-fx-base: WHITE;");
    primaryVisible = primaryButton.isVisible();
    primaryButton.managedProperty().bind(primaryButton.visibleProperty());
    FormGrid.setConstraints(primaryButton, 0, 2, 1, 1, HPos.CENTER, VPos.CENTER, Priority.NEVER, Priority.NEVER,
        new Insets(padding, xPad, padding, xPad));
    GridPane.setFillWidth(primaryButton, false);
    grid.getChildren().add(primaryButton);

    // These two buttons are never added to the grid. hideContent only copies their text, graphic,
    // tooltip and border onto primaryButton, in branches that check the same version name, so both
    // fields stay null for other versions.
    if ("hlnnmpro".equals(appProperty.getVersionNameLower())) {
      headerButton = (Button) buttonFactory.buildContent();
      headerButton.setStyle("-fx-base: WHITE;");
      headerButton.managedProperty().bind(headerButton.visibleProperty());

      secondaryButton = (Button) buttonFactory.buildContent();
      secondaryButton.managedProperty().bind(secondaryButton.visibleProperty());
      secondaryButton.setText("");
      secondaryButton.setGraphic((ImageView) appProperty.loadImage("_sv.png"));
      secondaryButton.setTooltip(null);
    }

    // The bundled-limited setting picks the e3 or e3.2 prompt, which also becomes the starting
    // text of the code area.
    if (settings.isBundledLimited()) {
      message = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e3");
    } else {
      message = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e3.2");
    }

    codeField = new TextArea(message);
    codeField.setStyle("-fx-background-color: white; -fx-text-fill: gray; -fx-border-color: gray;");
    codeField.managedProperty().bind(codeField.visibleProperty());
    // Setting min, max and preferred height to 120 fixes the area's height.
    codeField.setMinHeight(120);
    codeField.setMaxHeight(120);
    codeField.setPrefHeight(120);
    codeField.setPrefWidth(500);
    FormGrid.setConstraints(codeField, 0, 3, 1, 1, HPos.CENTER, VPos.CENTER, Priority.NEVER, Priority.NEVER,
        new Insets(padding, xPad / 2.0, padding / 2.0, xPad / 2.0));
    GridPane.setFillWidth(codeField, true);
    grid.getChildren().add(codeField);

    // handle select all when focus is gained
    codeField.focusedProperty().addListener(new FocusSelectListener(this));

    // disable activate button until there is text to activate
    codeField.textProperty().addListener(new CodeTextListener(this));

    // Buttons 4, 5 and 10 come from the application by index and share the inherited
    // acceptHandler.
    exitButton = (Button) appProperty.createButtonByIndex(4);
    exitButton.setOnAction(acceptHandler);
    helpButton = (Button) appProperty.createButtonByIndex(5);
    helpButton.setOnAction(acceptHandler);
    helpButton.setVisible(false);
    helpButton.managedProperty().bind(helpButton.visibleProperty());
    retryButton = (Button) appProperty.createButtonByIndex(10);
    retryButton.setOnAction(acceptHandler);
    retryButton.setVisible(false);
    retryButton.managedProperty().bind(retryButton.visibleProperty());
    spacer = new Label("     ");
    spacer.managedProperty().bind(spacer.visibleProperty());
    startButton = new Button(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "et"), (ImageView) appProperty
        .loadImage("Start16.gif"));
    activateButton = new Button(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "r"), (ImageView) appProperty
        .loadImage("rk16.gif"));
    activateButton.managedProperty().bind(activateButton.visibleProperty());
    actionButton = new Button(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "an"), (ImageView) appProperty
        .loadImage("rk16.gif"));
    actionButton.managedProperty().bind(actionButton.visibleProperty());
    cancelButton = (Button) appProperty.createButtonByIndex(17);
    cancelButton.managedProperty().bind(cancelButton.visibleProperty());

    // disable activate and start buttons until there is input
    activateButton.setDisable(true);
    startButton.setDisable(true);
    startButton.managedProperty().bind(startButton.visibleProperty());

    // Activate runs ActivateHandler, the action button runs ProceedHandler, start runs
    // ValidateHandler and cancelButton runs PasteHandler, which fills the code area from the
    // clipboard.
    activateButton.setOnAction(new ActivateHandler(this));
    actionButton.setOnAction(new ProceedHandler(this));
    startButton.setOnAction(new ValidateHandler(this));
    cancelButton.setOnAction(new PasteHandler(this));

    // The order of this list is the left-to-right order in the button bar, with the blank spacer
    // label separating the first four buttons from the rest.
    buttonBar2.getChildren().addAll(actionButton, cancelButton, activateButton, startButton,
                                    spacer, exitButton, helpButton, retryButton);
    // addButton may return null here, so the binding is guarded.
    supportButton = (Button) appProperty.addButton(this, buttonBar2);
    if (supportButton != null)
      supportButton.managedProperty().bind(supportButton.visibleProperty());
    freeTrialButton = (Button) appProperty.addButton(this, buttonBar2, "freetrial.html");
    freeTrialButton.managedProperty().bind(freeTrialButton.visibleProperty());
    // The free trial button stays hidden until the "aWT" branch of hideContent shows it.
    freeTrialButton.setVisible(false);
  }

  @Override
  public void hideContent() {
    String label1, label2;

    AccountDefaults aMF = (AccountDefaults) appProperty.get("PROP_AOMDEFCD");
    // Account defaults under PROP_AOMDEFCD are required, and a missing value stops the update with
    // a RuntimeException.
    if (aMF == null) throw new RuntimeException("red.aMF null");

    // The prompt is reset on every call, before any branch below replaces it.
    if (settings.isBundledLimited()) {
      message = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e3");
      codeField.setText(message);
    } else {
      message = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e3.2");
      codeField.setText(message);
    }
    // These are the default visibilities, and each branch below overrides the ones it needs.
    supportButton.setVisible(true);
    freeTrialButton.setVisible(false);

    infoPane.setVisible(true);
    // A full license shows the PROP_FRM_LKL text in the info pane, lets Escape and window close
    // dismiss the dialog, and hides every entry control.
    if (aMF.isFull()) {
      this.setTitle(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "l"));
      infoPane.loadHtml(appProperty.formatLocalized(RESOURCE_GROUP, "a", new String[] {(String) appProperty
          .get("PROP_FRM_LKL")}));
      closeOnEscape = true;
      closeOnWindowClose = true;
      codeField.setVisible(false);
      primaryButton.setVisible(false);
      activateButton.setVisible(false);
      cancelButton.setVisible(false);
      spacer.setVisible(false);
      supportButton.setVisible(false);
    } else if (aMF.isTrial()) {
      // For this version the trial view takes the header button's text, a copy of its image, its
      // tooltip and its border, plus fixed 10/15 padding.
      if ("hlnnmpro".equals(appProperty.getVersionNameLower())) {
        primaryButton.setText(headerButton.getText());
        primaryButton.setGraphic(new ImageView(((ImageView) headerButton.getGraphic()).getImage()));
        primaryButton.setPadding(new Insets(10, 15, 10, 15));
        primaryButton.setTooltip(headerButton.getTooltip());
        primaryButton.setBorder(headerButton.getBorder());
      }
      this.setTitle(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "t"));
      codeField.setText(message);
      // With a key activated or filled in, and an action other than "aU", the dialog either asks
      // for the activation code (action "aA") or shows a status text; otherwise it shows the entry
      // form.
      if ((settings.isActivated() || settings.isKeyFilled()) && !"aU".equals(state.getCurrentAction())) {
        if (state.getCurrentAction() != null && "aA".equals(state.getCurrentAction())) {
          message = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e3.1");
          codeField.setText(message);
          this.setTitle(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "t2"));
          infoPane.loadHtml(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "ia"));
          closeOnEscape = true;
          closeOnWindowClose = true;
          codeField.setVisible(true);
          primaryButton.setVisible(false);
          activateButton.setVisible(true);
          cancelButton.setVisible(true);
          spacer.setVisible(false);
          supportButton.setVisible(false);
        } else {
          String newKeyFlag;
          // A key that is filled in but not activated is described by owner and activation flag
          // ("ib"); any other case uses key parts 2 and 3 with the flag ("i").
          if (settings.isKeyFilled() && !settings.isActivated()) {
            newKeyFlag = appProperty.formatLocalized(RESOURCE_GROUP, "ib", new String[] {
                settings.getUserOwner(), settings.getActivationFlag()});
          } else {
            newKeyFlag = appProperty.formatLocalized(RESOURCE_GROUP, "i", new String[] {
                settings.getUserKeyPart2(), settings.getUserKeyPart3(), settings.getActivationFlag()});
          }
          int numDays;
          String info;
          // The first match decides the text: registered gives i1 and hides the action button, a
          // filled key gives i4, a day count of zero or more gives i2 with the count, and a
          // negative count gives i3, puts the main frame into waiting and resets the main window.
          if (settings.isRegistered()) {
            info = appProperty.formatLocalized(RESOURCE_GROUP, "i1", new String[] {newKeyFlag});
            actionButton.setVisible(false);
          } else if (settings.isKeyFilled()) {
            info = appProperty.formatLocalized(RESOURCE_GROUP, "i4", new String[] {newKeyFlag});
            actionButton.setVisible(true);
          } else if ((numDays = settings.getEvaluationDaysLeft()) >= 0) {
            info = appProperty.formatLocalized(RESOURCE_GROUP, "i2", new String[] {newKeyFlag,
                "" + numDays + " " + PluralFormatter.pluralize("day", "days", numDays, 1)});
            actionButton.setVisible(true);
          } else {
            info = appProperty.formatLocalized(RESOURCE_GROUP, "i3", new String[] {newKeyFlag});
            actionButton.setVisible(true);
            ((AppFrame) appProperty.get("PROP_FRM_AF")).setWaiting(true);
            mainWindow.reset();
          }
          infoPane.loadHtml(info);
          closeOnEscape = true;
          closeOnWindowClose = true;
          codeField.setVisible(false);
          primaryButton.setVisible(false);
          activateButton.setVisible(false);
          cancelButton.setVisible(false);
          spacer.setVisible(false);
          supportButton.setVisible(false);
        }
      } else {
        // In the entry form Escape does not close the dialog, while closing the window does.
        closeOnEscape = false;
        closeOnWindowClose = true;
        codeField.setVisible(true);
        activateButton.setVisible(true);
        cancelButton.setVisible(true);
        spacer.setVisible(true);
        supportButton.setVisible(true);
        // The action code and settings choose the entry text: "aW" or "aWT" with bundled limits,
        // then "aU", then a valid registration, then no bundled limits, and otherwise the trial
        // view with its day count.
        if ("aW".equals(state.getCurrentAction()) && settings.isBundledLimited()) {
          infoPane.loadHtml(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e4"));
          primaryButton.setVisible(false);
        } else if ("aWT".equals(state.getCurrentAction()) && settings.isBundledLimited()) {
          // The free-trial view replaces the activate button with the start button, whose
          // ValidateHandler checks the code through buildLayout.
          this.setTitle(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "t3"));
          infoPane.loadHtml(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e4.t"));
          message = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e3.t");
          codeField.setText(message);
          primaryButton.setVisible(false);
          webView.setVisible(false);
          activateButton.setVisible(false);
          startButton.setVisible(true);
          freeTrialButton.setVisible(true);
          supportButton.setVisible(false);
        } else if ("aU".equals(state.getCurrentAction())) {
          infoPane.loadHtml(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e4.1"));
          primaryButton.setVisible(false);
        } else if (settings.isRegistrationValid()) {
          infoPane.loadHtml(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e6"));
          primaryButton.setVisible(false);
        } else if (!settings.isBundledLimited()) {
          infoPane.loadHtml(AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e4.2"));
          primaryButton.setVisible(false);
        } else {
          primaryButton.setVisible(primaryVisible);
          String info = "";
          if (primaryVisible) {
            info = "<h2>" + AppProperty.getAppProperty("ap5.1") + "</h2>";
          }
          Date exD = settings.getBaseDate();
          // A base date is required here, and a missing one stops the update with a
          // RuntimeException.
          if (exD == null) throw new RuntimeException("exD = null");
          int numDays = settings.getTrialDaysLeft();
          // the day-count texts are looked up but not used
          if (numDays == 0) {
            AppProperty.getPrefixedMessage(RESOURCE_GROUP, "0");
          } else if (numDays == 1) {
            AppProperty.getPrefixedMessage(RESOURCE_GROUP, "2");
          } else if (numDays > 1) {
            appProperty.formatLocalized(RESOURCE_GROUP, "3", new String[] {"" + numDays});
          } else {
            AppProperty.getPrefixedMessage(RESOURCE_GROUP, "1");
          }
          // Zero or more days left (for example, 0) picks e1 and ap10.4, and a negative count
          // picks e2 and ap10.5.
          if (numDays >= 0) {
            label1 = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e1");
            label2 = AppProperty.getAppProperty("ap10.4");
          } else {
            label1 = AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e2");
            label2 = AppProperty.getAppProperty("ap10.5");
          }
          // Actions "aE" and "aL" fill the e5 template with five application texts, in the order
          // ap10.1, ap10.2, label2, label1, ap10.0.
          if ("aE".equals(state.getCurrentAction()) || "aL".equals(state.getCurrentAction())) {
            infoPane.loadHtml(info + appProperty.formatLocalized(RESOURCE_GROUP, "e5", new String[] {
                AppProperty.getAppProperty("ap10.1"), AppProperty.getAppProperty("ap10.2"),
                label2, label1, AppProperty.getAppProperty("ap10.0")}));
            // For this version the shop button takes on the secondary button's look, and the info
            // pane is hidden.
            if ("hlnnmpro".equals(appProperty.getVersionNameLower())) {
              primaryButton.setText(secondaryButton.getText());
              primaryButton.setGraphic(new ImageView(((ImageView) secondaryButton.getGraphic()).getImage()));
              Insets p = secondaryButton.getPadding();
              primaryButton.setPadding(new Insets(p.getTop(), p.getRight(), p.getBottom(),
                  p.getLeft()));
              primaryButton.setTooltip(secondaryButton.getTooltip());
              primaryButton.setBorder(secondaryButton.getBorder());
              infoPane.setVisible(false);
            }
          } else {
            infoPane.loadHtml(info + AppProperty.getPrefixedMessage(RESOURCE_GROUP, "e"));
          }
        }
      }
    }
  }

  /**
   * Parse input to retrieve a free trial code and check it.
   * @return true if the code has been accepted, false otherwise
   */
  public boolean buildLayout() {
    // Surrounding text and all whitespace are stripped; for example, " x[ A_b*c.d ]y " becomes
    // "x[A_b*c.d]y", then "A_b*c.d]y", then "A_b*c.d".
    String str = codeField.getText().trim().replaceAll("\\s+", "");
    // clip artifacts from registration code
    int p = str.indexOf("[");
    if (p != -1) str = str.substring(p + 1);
    // The "]" is searched after the cut at "[", so only the text between the first "[" and the
    // next "]" is kept.
    p = str.indexOf("]");
    if (p != -1) str = str.substring(0, p);
    // The cleaned code must contain "_", "*" and "."; without any one of them a message is shown
    // and false is returned.
    if (str.indexOf("_") == -1 || str.indexOf("*") == -1 || str.indexOf(".") == -1) {
      UpdateChecker.showMessage(appProperty, this, "Please enter a valid FREE TRIAL code.",
                                "Invalid FREE TRIAL Code", 3);
      return false;
    }
    // The cleaned code is stored in the settings before the trial check runs, and the result is
    // read back from isUserCheckDone.
    settings.setUserField(str);
    TrialCodeDialog.checkTrialCode(appProperty, this);
    if (settings.isUserCheckDone()) return true;
    return false;
  }

}
