/*
 * Wraps an error text and a property object in a Runnable whose run passes them to
 * AppProperty.showTrue under a fixed "Java Configuration Error" title; ErrorReporter hands it to
 * the UI toolkit's runAndWait.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * Shows the Java configuration error message.
 */
final class ConfigErrorTask implements Runnable
{
    private AppProperty asyProp = null;
    private String errMsg = "";

    ConfigErrorTask(final AppProperty asyProp, final String errMsg)
    {
        this.asyProp = asyProp;
        this.errMsg = errMsg;
    }

    /**
     * Shows the error message.
     */
    @Override
    public final void run()
    {
        asyProp.showTrue(null, 1, errMsg, "Java Configuration Error", 0);
    }
}
