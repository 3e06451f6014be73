package com.cyrivex;

/**
 * Class Purpose
 * 
 * Lifecycle callbacks of a view.
 * 
 */
public interface ViewLifecycle
{
    /**
     * Implementations receive four callbacks; none returns a value.
     */
    public void onOpen();

    public void onClose();

    public void onReset();

    public void onRefresh();
}
