package com.cyrivex;

/**
 * Receives an event and a set of boolean flags.
 */
public interface FlagListener{
    public void showDialog();
    public void setDetailsVisible(boolean setPrints);
    public void setInfoVisible(boolean setPrints2);
    public void setRegisterVisible(boolean setLocalized);
    public void setCloseVisible(boolean set2ndLocalized);
    public void setCancelVisible(boolean v);
}
