package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;
import javafx.scene.text.TextFlow;

/**
 * Dialog that lets the user choose whether, and how often, to be reminded
 * about newer versions.
 */

public final class ReminderDialog extends FormDialog implements UpdateCheckView {

    // Identifies the UpdateChecker object that has control of the dialog
    private UpdateChecker owner;

    private static long lastChecked = 1;

    RadioButton noReminderButton;
    RadioButton reminderButton;
    private ObservableList dayOptions;

    ComboBox daysCombo;

    /* Suffix shown after each day count in the combo box */
    private static final String DAYS_SUFFIX = " days    ";

    /**
     * Property prefix and page id of this dialog.
     */
    private static String pageId = "app.26";

    // Rows of the dialog content
    private FormGrid rows = new FormGrid();

    /**
     * Returns the page id of this dialog.
     */
    @Override
    public final String getTitle5() {
        return pageId;
    }

    /**
     * Constructor. Builds a modal dialog that shows the title, intro text,
     * the reminder choices and buttons.
     * 
     * @param p          Reference to owning UpdateChecker object
     * @param mp         Reference to AppProperty object with .properties file information
     * @param fw         Reference to FrameworkGUI object with stage and scene data
     */
    public ReminderDialog(UpdateChecker p, AppProperty mp, FrameworkGUI fw) {

        // Call superclass constructor (FormDialog) to initialize the scene and stage.
        super(
            /* Calling arguments are:
                AppProperty         Object with .properties information
                FrameworkGui        Object with stage and scene data
                String              Dialog window title
             */
            mp,
            fw,
            mp.getPrefixedMessage(pageId, "title"));

        // Identify the update checker that is controlling display of this dialog.
        this.owner = p;

        // No confirmation is asked before cancelling this dialog
        confirmBeforeCancel = false;

        // Prevent user from changing size of dialog
        setResizable(false);

        // Paragraph for leading message text
        TextFlow tf =
            HtmlTextUtils.parseToTextFlow(
                mp.getPrefixedMessage(pageId, "intro.txt"));
        tf.setPadding(new Insets(20, 20, 10, 20));
        tf.setStyle("-fx-background-color: white;");

        // Create a toggle group with buttons for Reminders and "noReminder"
        ToggleGroup group = new ToggleGroup();

        // Prepare objects for the first radio button
        reminderButton =
            new RadioButton(mp.getPrefixedMessage(pageId, "reminder.txt"));
        reminderButton.setStyle("-fx-background-color: WHITE");
        reminderButton.setSelected(false);

        reminderButton.setOnAction(new ReminderToggleHandler(this));

        // Label for the days combo box (not added to the layout)
        Label label6 =
            new Label(mp.getPrefixedMessage(pageId, "days.txt"));

        reminderButton.setToggleGroup(group);

        // Build the drop-down combo box with choices for days
        dayOptions = FXCollections.observableArrayList(
            "14 days    "
            , "21 days    "
            , "30 days    "
            , "60 days    "
            , "90 days    "
                                                      );
        daysCombo = new ComboBox(dayOptions);
        daysCombo.setValue("90 days    ");

        daysCombo.setOnAction(new DaysComboHandler(this));

        // Prepare objects for the second radio button
        noReminderButton =
            new RadioButton(mp.getPrefixedMessage(pageId, "no.reminder.txt"));
        noReminderButton.setStyle("-fx-background-color: WHITE;");
        noReminderButton.setSelected(false);

        noReminderButton.setOnAction(new NoReminderHandler(this));

        noReminderButton.setToggleGroup(group);

        BorderPane pane4 = new BorderPane();

        pane4.setLeft(reminderButton);
        pane4.setCenter(daysCombo);

        BorderPane.setAlignment(reminderButton, Pos.CENTER_LEFT);
        BorderPane.setAlignment(daysCombo, Pos.CENTER_LEFT);
        pane4.setStyle("-fx-background-color: WHITE;");

        rows.setStyle("-fx-background-color: WHITE;");

        addRow(
            rows,
            pageId,
            " ",
            pane4,
            Priority.NEVER);
        addRow(
            rows,
            pageId,
            " ",
            noReminderButton,
            Priority.NEVER);

        // Empty row as spacer
        addRow(
            rows,
            pageId,
            " ",
            new Label(" "),
            Priority.NEVER);

        // All objects will be added to this borderpane object for display
        BorderPane bpx = (BorderPane)getContentPane();

        bpx.setTop(tf);
        bpx.setAlignment(tf, Pos.BOTTOM_CENTER);

        bpx.setCenter(rows);
        bpx.setStyle("fx-background-color: WHITE; -fx-border-color: lightgrey;");

        // Prepare ok and cancel buttons for display
        Button okbtn = (Button)appProperty.createButtonByIndex(10);
        Button cancelbtn = (Button)appProperty.createButtonByIndex(4);
        // Provide custom verbiage for button labels
        String conbtn = mp.getPrefixedMessage(pageId, "ok.btn");
        okbtn.setText(conbtn);
        String canbtn = mp.getPrefixedMessage(pageId, "cancel.btn");
        cancelbtn.setText(canbtn);

        okbtn.setOnAction(super.cancelHandler);
        cancelbtn.setOnAction(super.acceptHandler);

        buttonBar2.getChildren().add(okbtn);
        buttonBar2.getChildren().add(cancelbtn);
    }

    /**
     * Shows the dialog and records the time it was shown.
     */
    @Override
    public final void showDialog() {

        super.showDialog();

        // Record date/time dialog was last shown.
        appProperty.setPrefixedProperty(
            pageId,
            "last.date",
            System.currentTimeMillis());

    }

    /**
     * Builds the dialog content.
     */
    private void buildLayout() {

        // Paragraph for leading message text
        TextFlow tf =
            HtmlTextUtils.parseToTextFlow(appProperty.getPrefixedMessage(pageId, "intro.txt"));

        tf.setPadding(new Insets(20, 20, 10, 20));
        tf.setStyle("-fx-background-color: white;");

        // Create a toggle group with buttons for Reminders and "noReminder"
        ToggleGroup group = new ToggleGroup();

        // Prepare objects for the first radio button
        reminderButton = new RadioButton(appProperty.getPrefixedMessage(pageId, "reminder.txt"));
        reminderButton.setStyle("-fx-background-color: WHITE");
        reminderButton.setSelected(false);

        reminderButton.setOnAction(new ReminderToggleHandler(this));

        // Label for the days combo box (not added to the layout)
        Label label6 = new Label(appProperty.getPrefixedMessage(pageId, "days.txt"));

        reminderButton.setToggleGroup(group);

        // Build the drop-down combo box with choices for days
        dayOptions = FXCollections.observableArrayList(
            "14 days    "
            , "21 days    "
            , "30 days    "
            , "60 days    "
            , "90 days    "
                                                      );
        daysCombo = new ComboBox(dayOptions);
        daysCombo.setValue("90 days    ");

        daysCombo.setOnAction(new DaysComboHandler(this));

        // Prepare objects for the second radio button
        noReminderButton = new RadioButton(appProperty.getPrefixedMessage(pageId, "no.reminder.txt"));
        noReminderButton.setStyle("-fx-background-color: WHITE;");
        noReminderButton.setSelected(false);

        noReminderButton.setOnAction(new NoReminderHandler(this));

        noReminderButton.setToggleGroup(group);

        BorderPane pane4 = new BorderPane();

        pane4.setLeft(reminderButton);
        pane4.setCenter(daysCombo);

        BorderPane.setAlignment(reminderButton, Pos.CENTER_LEFT);
        BorderPane.setAlignment(daysCombo, Pos.CENTER_LEFT);
        pane4.setStyle("-fx-background-color: WHITE;");

        rows.setStyle("-fx-background-color: WHITE;");

        addRow(
            rows,
            pageId,
            " ",
            pane4,
            Priority.NEVER);
        addRow(
            rows,
            pageId,
            " ",
            noReminderButton,
            Priority.NEVER);

        // Empty row as spacer
        addRow(
            rows,
            pageId,
            " ",
            new Label(" "),
            Priority.NEVER);

        // All objects will be added to this borderpane object for display
        BorderPane bpx = (BorderPane)getContentPane();

        bpx.setTop(tf);
        bpx.setAlignment(tf, Pos.BOTTOM_CENTER);

        bpx.setCenter(rows);
        bpx.setStyle("fx-background-color: WHITE; -fx-border-color: lightgrey;");

        // Prepare ok and cancel buttons for display
        Button okbtn = (Button)appProperty.createButtonByIndex(10);
        Button cancelbtn = (Button)appProperty.createButtonByIndex(4);
        // Provide custom verbiage for button labels
        String conbtn = appProperty.getPrefixedMessage(pageId, "ok.btn");
        okbtn.setText(conbtn);
        String canbtn = appProperty.getPrefixedMessage(pageId, "cancel.btn");
        cancelbtn.setText(canbtn);

        okbtn.setOnAction(cancelHandler);
        cancelbtn.setOnAction(acceptHandler);

        buttonBar2.getChildren().add(okbtn);
        buttonBar2.getChildren().add(cancelbtn);
    }

    /**
     * Sets the controls from the saved reminder settings.
     */
    @Override
    public final void refresh2() {

        // Set defaults for remind or NO
        if (appProperty.isUserTrueWithPrefix(pageId, "remind")) {

            reminderButton.setSelected(true);

            // Number of days that was last set by the user
            String days = appProperty.getUserPropertyPrefixed(pageId, "days");
            days += DAYS_SUFFIX;

            daysCombo.setValue(days);
            if (daysCombo.getItems().size() > 0) {
                if (daysCombo.getValue() == null) {
                    daysCombo.getSelectionModel().select(0);
                }
            }

        } else {

            noReminderButton.setSelected(true);

        }

    }

    /**
     * Asks the user whether to visit the newer version.
     * 
     * @param repInfo    String characterizing the available update
     * @param curInfo    String characterizing the user's current version
     * @return 0 if the user chose to visit, 1 otherwise
     */
    @Override
    public final int compareVersion(String repInfo, String curInfo) {

        int response =
            UpdateChecker.askChoiceFull(appProperty,
                this,
                0,
                appProperty.formatLocalized(pageId, "dlg.newer.version", new String[] {curInfo, repInfo}),
                AppProperty.getPrefixedMessage(pageId, "dlg.newer.version.title"),
                20,
                AppProperty.getPrefixedMessage(pageId, "dlg.visit.yes"),
                AppProperty.getPrefixedMessage(pageId, "dlg.visit.no"));

        // Return value for Yes button
        if (response == 33) {

            return 0;

        } else {

            return 1;

        }

    }

    /**
     * Used by the owning UpdateChecker class to determine if a
     * user's request to turn off reminders has been made. 
     * 
     * @return          True if the "don't remind me" radio button has been
     *                  selected in the ReminderDialog window; false otherwise
     */
    @Override
    public final boolean isRemindersOff() {
        return noReminderButton.isSelected();
    }

    /**
     * Notifies the owning update checker, then refreshes the dialog.
     */
    @Override
	protected final void refresh() {

        owner.showStartMessage();

        // Use default refresh method to restore defaults
        super.refresh();

    }


    /**
     * Lets the owning update checker check the version, then closes the dialog.
     */
    @Override
    protected final void cancel() {

        owner.checkVersionNow();

        setCancelled(false);
        hide();
    }

}
