package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.io.password.PasswordData;
import com.cyrivex.app.prop.AppProperty;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;

/**
 * Represents a password entry dialog, that can also optionally be used
 *  to create a new password by specifying the existence of an additional
 *  'confirmation' field.
 */
public final class PasswordDialog extends OkCancelDialog implements PasswordDialogView {
    private static long formatVersion = 1L;
    private static String resourceKey = "app.15";

    @Override
    public final String getTitle5() { return "app.15"; }

    private boolean requireConfirmation = false;
    private String fileName;
    private PasswordField passwordField = new PasswordField();
    private PasswordField confirmField = new PasswordField();
    private Label messageLabel;
    private Label fileNameLabel = new Label("");
    Button clearButton;
    private FormGrid formBuilder = new FormGrid();

    /**
     * Builds a dialog that asks for a password and optionally a password
     *  confirmation.
     *
     * @param owner Owner (modalizer) for the dialog.
     */
    private PasswordDialog(AppProperty property, FrameworkGUI owner, boolean requireConfirmation) {
        this(property, owner, null, requireConfirmation);
    }

    /**
     * Builds a dialog that asks for a password to open an encrypted file.
     *
     * @param fileName_ filename to indicate what file is about to be opened.
     * @param requireConfirmation_ if true, allow confirmation of the entered password.
     * @param property_ application properties.
     * @param owner_ modal owner.
     */
    public PasswordDialog(AppProperty property_, FrameworkGUI owner_, String fileName_, boolean requireConfirmation_) {
        super(property_, owner_, AppProperty.getPrefixedMessage("app.15", "title"));

        requireConfirmation = requireConfirmation_;
        fileName = fileName_;

        //Show the (shortened) filename for context.
        if(fileName != null) {
            fileNameLabel.setVisible(true);
            fileNameLabel.setText(appProperty.formatLocalized("app.15", "filename.txt",
                new String[]{(fileName.length() > 40) ? fileName.substring(0, 39) + "..." : fileName}));
            setHeader(fileNameLabel);
        }

        //Add prompt and field for first password field.
        formBuilder.addRow(AppProperty.getPrefixedMessage("app.15", "password.txt"), passwordField);

        //If creating an encrypted file, ask for the password confirmation as well.
        if(this.requireConfirmation) {
            formBuilder.addRow(AppProperty.getPrefixedMessage("app.15", "confirmation.txt"), confirmField);

            //Add the 'clear password' button.
            clearButton = new Button(AppProperty.getPrefixedMessage("app.15", "clear.password.btn.txt")
                ,  (Node)appProperty.loadIcon("Clear16.gif"));
            clearButton.setOnAction(new ClearPasswordHandler(this));
            buttonBar2.getChildren().addAll(clearButton);

            passwordField.textProperty().addListener(new PasswordChangeListener(this));
            confirmField.textProperty().addListener(new ConfirmChangeListener(this));
        }

        //Attach the form.
        setContent3(formBuilder);
    }

    private void buildLayout() {
        //Show the (shortened) filename for context.
        if(fileName != null) {
            fileNameLabel.setVisible(true);
            fileNameLabel.setText(appProperty.formatLocalized("app.15", "filename.txt",
                new String[]{(fileName.length() > 40) ? fileName.substring(0, 39) + "..." : fileName}));
            setHeader(fileNameLabel);
        }

        //Add prompt and field for first password field.
        formBuilder.addRow(AppProperty.getPrefixedMessage("app.15", "password.txt"), passwordField);

        //If creating an encrypted file, ask for the password confirmation as well.
        if(this.requireConfirmation) {
            formBuilder.addRow(AppProperty.getPrefixedMessage("app.15", "confirmation.txt"), confirmField);

            //Add the 'clear password' button.
            clearButton = new Button(AppProperty.getPrefixedMessage("app.15", "clear.password.btn.txt")
                ,  (Node)appProperty.loadIcon("Clear16.gif"));
            clearButton.setOnAction(new ClearPasswordHandler(this));
            buttonBar2.getChildren().addAll(clearButton);

            passwordField.textProperty().addListener(new PasswordChangeListener(this));
            confirmField.textProperty().addListener(new ConfirmChangeListener(this));
        }

        //Attach the form.
        setContent3(formBuilder);
    }

    /**
     * Returns a PasswordData object, filled with the contents of the fields.
     *
     * @return password data.
     */
    @Override
    public final PasswordData getPassword() {
        PasswordData data = new PasswordData();

        //Put the password into the password field.
        data.setPassword(readChars(passwordField));

        //If we had a confirmation entered, read it into the key field.
        if(requireConfirmation)
            data.setKey(readChars(confirmField));

        return data;
    }

    @Override
    public final void fillPassword(PasswordData data) {
        //Put the password into the password field.
        data.setPassword(readChars(passwordField));

        //If we had a confirmation entered, read it into the key field.
        if(requireConfirmation)
            data.setKey(readChars(confirmField));
    }

    //Reads the characters from a field.
    private static char[] readChars(PasswordField field) {
        //To be consistent, if no password was entered we return null.
        if(field.getText() == null || field.getText().length() == 0)
            return null;

        return field.getText().toCharArray();
    }

    //Clear out the fields being used here.
    private void applyModality() {
        //Reset both fields.
        setPassword(new PasswordData());
    }

    /**
     * Sets the fields from a PasswordData object.
     *
     * @param newValue New password.
     */
    @Override
    public final void setPassword(PasswordData newValue) {
        if(newValue != null) {
            //Put the password into the password field.
            boolean nullPassword_ = true;
            if(newValue.getPassword() == null) {
                passwordField.setText("");
            }
            else {
                nullPassword_ = false;
                passwordField.setText(new String(newValue.getPassword()));
            }

            //If we had a confirmation entered, read it into the key field.
            if(requireConfirmation) {
                if(newValue.getKey() == null)
                    confirmField.setText("");
                else
                    confirmField.setText(new String(newValue.getKey()));
            }

            //The clear button only exists when a confirmation is required.
            if(clearButton != null) {
                if(nullPassword_)
                    clearButton.setDisable(true);
                else
                    clearButton.setDisable(false);
            }
        }
    }

    /**
     * Does validation of the password entered (makes sure if a confirmation
     *  is entered they match, and also verifies an entered password with
     *  PasswordData).
     */
    @Override
    protected final boolean isCancelable() {
        //If a password was entered, verify it.
        if(passwordField.getText().length() > 0 && !PasswordData.verifyPassword(appProperty, passwordField.getText().toCharArray())) {
            UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage("app.15", "dlg.invalid.password"),
                AppProperty.getPrefixedMessage("app.15", "dlg.invalid.password.title"), 1);
            passwordField.requestFocus();
            return false;
        }

        //If we were expecting a confirmation, and it was incorrect or
        // missing (and we have an entry in the first field) ask again.
        if(requireConfirmation) {
            if(confirmField.getText().length() == 0 && passwordField.getText().length() != 0) {
                UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage("app.15", "dlg.missing.confirmation"),
                    AppProperty.getPrefixedMessage("app.15", "dlg.missing.confirmation.title"), 1);
                confirmField.requestFocus();
                return false;
            }

            if((confirmField.getText().length() != 0 && passwordField.getText().length() == 0) || !confirmField.getText().equals(passwordField.getText())) {
                UpdateChecker.showMessage(appProperty, this, AppProperty.getPrefixedMessage("app.15", "dlg.invalid.confirmation"),
                    AppProperty.getPrefixedMessage("app.15", "dlg.invalid.confirmation.title"), 1);
                confirmField.requestFocus();
                return false;
            }
        }

        return true;
    }
}
