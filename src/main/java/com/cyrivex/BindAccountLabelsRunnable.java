/*
 * A deferred task that runs two registered actions, one after the other, through the action
 * registry of the main window controller. LoanAccountPanel queues it with Platform.runLater after
 * the user accepts the new-account prompt.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

final class BindAccountLabelsRunnable implements Runnable {
    private LoanAccountPanel panel;

    BindAccountLabelsRunnable(LoanAccountPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        // Looks up the controller through a required-property lookup on the panel's shared
        // properties and takes its registry, which supplies both actions below.
        ActionManager mgr = ((MainWindowController)this.panel.properties.getRequiredProperty("LAP.nwAccnt.hmpd", (Object)"PROP_MS_AMS")).getRegistry();
        ActionInitializer action = mgr.getAction("LAMS_VLSA");
        AppProperty props = this.panel.properties;
        this.hashCode();
        // The runnable passes itself as the action source with an empty argument. The "LAMS_LSNA"
        // action is fetched and run only after this call returns.
        props.runAction(action, this, "");
        action = mgr.getAction("LAMS_LSNA");
        props = this.panel.properties;
        this.hashCode();
        props.runAction(action, this, "");
    }
}
