/*
 * Runnable that ExpiryWatcher hands to the frame's toolkit when the periodic check throws
 * LicenseKeyExpiredException. It first marks the frame as waiting. For a licensed frame it then
 * shows a DateUtil dialog, with the helper hidden around it; for an unlicensed frame it shows a
 * localized error dialog that carries the stored exception. In both cases it ends by resetting the
 * menu controller stored under PROP_MS_AMS, if one is there.
 */
package com.cyrivex.app.gui;

import com.cyrivex.DateUtil;
import com.cyrivex.ErrorReporter;
import com.cyrivex.MainWindowController;
import com.cyrivex.app.prop.LicenseKeyExpiredException;

/**
 * Reports an expiry detected by the watcher thread.
 *
 * @see ExpiryWatcher#run()
 * @see ExpiryWatcher#ExpiryWatcher(LicenseChecker)
 */
final class ExpiredDialogTask implements Runnable {
    private LicenseKeyExpiredException expiredException;
    private ExpiryWatcher monitor;

    ExpiredDialogTask(ExpiryWatcher monitor, LicenseKeyExpiredException expiredException) {
        this.monitor = monitor;
        this.expiredException = expiredException;
    }

    @Override
    public final void run() {
        monitor.checker.frame.setWaiting( true);
        if( monitor.checker.frame.licensed) {
            DateUtil vbsUtil = new DateUtil( monitor.checker.frame.property, monitor.checker.frame.gui);
            // Any Throwable from hiding the helper or showing the dialog is swallowed, so the
            // helper is still made visible again below when the dialog fails.
            try {
                if (monitor.checker.frame.helper != null) {
                    monitor.checker.frame.helper.setHidden();
                }
                vbsUtil.show();
            } catch (Throwable ignored) {
            }
            if (monitor.checker.frame.helper != null) {
                monitor.checker.frame.helper.setVisible();
            }
        } else {
            String vmxline = monitor.checker.frame.property.formatLocalized( "app.0"
                    , monitor.checker.frame.property.getAppProperty( "fe25"), new String[]{monitor.checker.frame.property.getAppProperty( "ap5.1")
                    , monitor.checker.frame.property.formatDate( monitor.checker.frame.registration.getBaseDate())});
            monitor.checker.frame.property.getAppProperty( "ap5");
            ErrorReporter.showErrorDialog( monitor.checker.frame.property, vmxline, this.expiredException
                    , false, monitor.checker.frame.helper, 2);
        }

        // re-enable the licensing menu options
        MainWindowController registerAction;
        // MainFrameLoader stores its window controller under this key; when nothing is stored
        // there, the reset is skipped.
        registerAction = (MainWindowController) monitor.checker.frame.property.get( "PROP_MS_AMS");
        if (registerAction != null) {
            registerAction.reset();
        }
    }
}
