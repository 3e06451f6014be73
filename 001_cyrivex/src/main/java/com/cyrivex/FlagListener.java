package com.cyrivex;

/**
 * Receives an event and a set of boolean flags.
 */
public interface FlagListener{
    public void onEvent();
    public void setPrints(boolean setPrints);
    public void setPrints2(boolean setPrints2);
    public void setLocalized(boolean setLocalized);
    public void set2ndLocalized(boolean set2ndLocalized);
    public void setFlag(boolean v);
}
