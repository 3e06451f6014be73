package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * <p/>
 * Abstracts calls to Graphical Toolkit APIs<br/>
 */

public abstract class UiToolkit {

    private AppProperty property;

    /**
     * These names are static and non-final, so one assignment changes them for every toolkit
     * subclass.
     */
    private static String javafxAppName = "JAVAFX_APP";

    private static String swingName = "SWNG";

    private static String jvfxName = "JVFX";

    private static String jvfxSwingName = "JVFX_SWNG";

    /**
     * @return the name
     */
    public abstract String getName();

    /**
     * initialize GUI toolkit
     */
    public abstract void startup();
    
    /**
     * @return boolean, true if current thread is the Graphical Toolkit Thread
     *  (EDT for Swing, JavaFX Thread for JavaFX)
     */
    public abstract boolean isOnUiThread();

    /**
     * @param p the task to run on UI thread and wait for completion
     */
    public abstract void runAndWait(Runnable p);
    
    /**
     * @param p the task to run on UI thread when convenient
     */
    public abstract void runLater(Runnable p);
    
    /**
     * perform clean up
     */
    public abstract void dispose();
}
