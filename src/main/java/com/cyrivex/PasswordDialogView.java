/*
 * Password dialog contract that PasswordEntryDialog delegates every call to, implemented by the
 * JavaFX PasswordDialog.
 */
package com.cyrivex;

import com.cyrivex.app.io.password.PasswordData;

public interface PasswordDialogView {
    String resourceKey = "app.15";

    PasswordData getPassword();

    void fillPassword(PasswordData data);

    void setPassword(PasswordData newValue);

    void showDialog();

    boolean isCancelled();
}
