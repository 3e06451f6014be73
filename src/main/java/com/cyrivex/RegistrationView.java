/*
 * Defines the display operations RegistrationController needs from its dialog. initialize links
 * the view to the controller and its collaborators, the setters switch display state, and
 * getInputText supplies the pasted text the controller parses.
 */
package com.cyrivex;

import com.cyrivex.app.prop.RegistrationManager;

public interface RegistrationView
{
    public abstract void showDialog();

    public abstract void refresh();

    public abstract void initialize(RegistrationController delegate,
                                    RegistrationManager aDM,
                                    OnlineShopPrompt onlineShop,
                                    MainWindowController store);

    public abstract void hideContent();
    public abstract void setPrimary(boolean isPrimary);
    public abstract void setCancelEnabled(boolean isCancel);
    public abstract void setWarningVisible(boolean isWarning);
    public abstract void setLocked(boolean isLocked);
    public abstract void setVisibleFlag(boolean visible);
    public abstract void clear();
    /**
     * The controller reads this text repeatedly, trimming and upper-casing it or parsing it as
     * properties, so it should return the current field content.
     */
    public abstract String getInputText();
}
