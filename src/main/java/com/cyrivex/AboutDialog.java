/*
 * Builds a fixed-size dialog that shows caller-supplied content in the centre of a border layout,
 * with a row of six buttons beneath it. The constructor first takes the online-shop prompt, the
 * main window controller and the details action from the property registry, then builds the
 * buttons and places the content and the row. Button presses go back to the owning application
 * object: the details button saves through it, and the info button runs the details action and
 * then asks it to update its buttons. The visibility setters turn single buttons on or off, and a
 * hidden button takes no space in the row.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.ProgressWindow;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

/** An interface to the About Dialog.
 */
public final class AboutDialog extends NamedDialog implements FlagListener {

    private static String adKey = "PROP_AD_AD";

    private static final String APP_ID = "app.2";

    /**
     * The owning application object; it is package-visible because the button handlers in this
     * package reach it directly.
     */
    com.cyrivex.app.AboutDialog application;

    private FlowPane buttonPane = null;

    private RegistrationManager registration = null;

    private OnlineShopPrompt buttonFactory = null;

    /**
     * The centre content, viewed as a window; it is closed each time the dialog is shown.
     */
    private ProgressWindow listener;

    private Button registerButton;

    @Override
    public final String getTitle5() { return APP_ID; }

    private BorderPane root;

    private Button addButton;

    private Button infoButton;

    private Button cancelButton;

    private Button okButton;

    private MainWindowController resources;

    /**
     * The register button is built from this action and the info button runs it; it is
     * package-visible for DetailsHandler.
     */
    ActionInitializer detailsKey;

    private ActionInitializer pendingTarget;

    private Button detailsButton;

    /** Constructs a new About dialog.
     *
     * @param owner The component that handles this dialog's actions.
     * @param registry Application property registry.
     * @param parent The content shown in the centre of this dialog.
     * @param frame The application frame.
     * @param topicHeader The id of the title for this dialog.
     * @param registration Registration state; supplies the details button's text.
     */
    public AboutDialog(com.cyrivex.app.AboutDialog owner
                         , AppProperty registry
                         , Object parent
                         , FrameworkGUI frame
                         , String topicHeader
                         , RegistrationManager registration)
    {
        super(registry, frame, topicHeader);

        this.application = owner;
        this.registration = registration;
        // The content must be both a ProgressWindow and a Node, since it is cast to each here and
        // again below; any other type fails with ClassCastException.
        listener = (ProgressWindow) parent;

        setResizable(false);

        // This must be set before initButtons, which builds the add button from this prompt.
        buttonFactory = (OnlineShopPrompt) registry.getRequiredProperty(
                        "AbtD.cnstr", "PROP_ONLNSHP");

        // This lookup is not checked, so if it yields null the next line throws
        // NullPointerException.
        resources = (MainWindowController) registry.get("PROP_MS_AMS");

        detailsKey = resources.getRegistry().getAction("MA_HLRGSDTLS");

        // It runs only after the registration, shop prompt, controller and details action are set,
        // because button creation reads all four.
        initButtons();

        // The base dialog's centre node is expected to be a BorderPane, and buttonPane exists only
        // after initButtons.
        root = (BorderPane) getCenterNode();

        root.setCenter((Node) parent);

        root.setBottom(buttonPane);
    }

    /**
     * Hides the dialog after the default handling.
     */
    @Override
    protected final void refresh () {
        // The default refresh runs first, and then the dialog hides itself.
        super.refresh();
        hide();
    }

    /**
     * Closes the content's window, if any, before showing the dialog.
     */
    @Override
    public final void showDialog() {
        // This is null only when no content was given, since casting null yields null.
        if (listener != null) {
            listener.close();
        }
        super.showDialog();
    }

    @Override
    public final void setDetailsVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    @Override
    public final void setInfoVisible(boolean visible) {
        infoButton.setVisible(visible);
    }

    @Override
    public final void setRegisterVisible(boolean visible) {
        registerButton.setVisible(visible);
    }

    @Override
    public final void setCloseVisible(boolean visible) {
        okButton.setVisible(visible);
    }

    @Override
    public final void setCancelVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

     private void initButtons() {

        detailsButton = (Button) appProperty.createButtonByIndex(24);

        detailsButton.setFocusTraversable(false);
        // Binding managed to visible makes a hidden button drop out of the FlowPane layout instead
        // of leaving a gap; every button here gets the same binding.
        detailsButton.managedProperty().bind(detailsButton.visibleProperty());

        // The label is read once from the registration state, at construction.
        detailsButton.setText(registration.getAboutTitle());

        // Pressing it calls the owner's save.
        detailsButton.setOnAction(new AboutButtonHandler(this));

        addButton = (Button) buttonFactory.buildContent();
        addButton.managedProperty().bind(addButton.visibleProperty());

        infoButton = (Button) appProperty.createButtonByIndex(19);

        infoButton.setText(AppProperty.getPrefixedMessage(APP_ID, "info.button.uk"));

        infoButton.managedProperty().bind(infoButton.visibleProperty());

        // Pressing it runs the details action and then the owner's updateButtons.
        infoButton.setOnAction(new DetailsHandler(this));

        cancelButton = (Button) appProperty.createButtonByIndex(18);

        cancelButton.managedProperty().bind(cancelButton.visibleProperty());

        // Cancel and OK share one handler, so both presses take the same path.
        cancelButton.setOnAction(acceptHandler);

        okButton = (Button) appProperty.createButtonByIndex(4);

        okButton.managedProperty().bind(okButton.visibleProperty());

        okButton.setOnAction(acceptHandler);

        // Unlike the others, this button is built by the main window controller from the details
        // action.
        registerButton = (Button) resources.getItems().createButton(detailsKey);

        registerButton.managedProperty().bind(registerButton.visibleProperty());

        buttonPane = new FlowPane(10, 10);

        buttonPane.setAlignment(Pos.CENTER);

        buttonPane.setPadding(new Insets(10, 10, 10, 10));

        // This sets the left-to-right order of the row.
        buttonPane.getChildren().addAll(
                                              addButton
                                            , infoButton
                                            , registerButton
                                            , cancelButton
                                            , detailsButton
                                            , okButton
                                        );
    }
}
