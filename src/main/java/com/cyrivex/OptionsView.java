/*
 * Contract for the options dialog: it is loaded from an OptionsSettings model, shown, checked for
 * cancellation, then saved back into the model.
 */
package com.cyrivex;

public interface OptionsView
{
    public static final int LOCK_OFF = 0;
    public static final int LOCK_ON = 1;

    public void showDialog();

    public void loadSettings(OptionsSettings settings);

    public void saveSettings(OptionsSettings settings);

    public boolean isCancelled();
    public void setLockState(int state);
}
