package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.io.password.PasswordData;
import com.cyrivex.app.prop.AppProperty;

/**
 * Represents a password entry dialog, that can also optionally be used
 *  to create a new password by specifying the existence of an additional
 *  'confirmation' field.
 */
public final class PasswordEntryDialog {
    private static String resourceKey = "app.15";

    private PasswordDialogView editor;

    private static String getResourceKey() { return "app.15"; }

    /**
     * Builds a dialog that asks for a password to open an encrypted file.
     *
     * @param owner object to attach the dialog to.
     * @param fileName filename to indicate what file is about to be opened.
     * @param createPassword if true, allow confirmation of the entered password.
     */
    public PasswordEntryDialog(AppProperty property, FrameworkGUI owner, String fileName, boolean createPassword) {
        try {
            this.editor = new PasswordDialog(property, owner, fileName, createPassword);
            return;
        }
        catch(Exception e) {
            throw FrameRuntimeException.wrap("PED.gui failed", e);
        }
    }

    /**
     * Builds a dialog that asks for a password and password confirmation
     *  to create a new encrypted file (the confirmation is always shown).
     *
     * @param owner object to attach the dialog to.
     */
    public PasswordEntryDialog(AppProperty property, FrameworkGUI owner, boolean createPassword) {
        this(property, owner, null, true);
    }

    private void createEditor(AppProperty property, FrameworkGUI owner, String fileName, boolean createPassword) {
        try {
            this.editor = new PasswordDialog(property, owner, fileName, createPassword);
            return;
        }
        catch(Exception e) {
            throw FrameRuntimeException.wrap("PED.gui failed", e);
        }
    }

    /**
     * Displays the dialog.
     */
    public final void show() {
        this.editor.showDialog();
    }

    public final boolean isCancelled() {
        return this.editor.isCancelled();
    }

    public final PasswordData getPassword() {
        return this.editor.getPassword();
    }

    public final void fillPassword(PasswordData data) {
        this.editor.fillPassword(data);
    }

    public final void setPassword(PasswordData newValue) {
        this.editor.setPassword(newValue);
    }
}
