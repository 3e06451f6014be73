/*
 * Runnable that LicenseChecker.validate queues with runLater when loading throws
 * LicenseKeyExpiredException on an unlicensed frame. It logs that it ran and shows an error dialog
 * built from the localized template, the application name entry and the registration base date,
 * with the exception attached.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseKeyExpiredException;

/**
 * Exception detected message.
 *
 * @see LicenseChecker#validate()
 */
final class ExpiredNotice implements Runnable {
    private LicenseKeyExpiredException expiredException;
    private LicenseChecker checker;

    ExpiredNotice(LicenseChecker checker, LicenseKeyExpiredException expiredException) {
        this.checker = checker;
        this.expiredException = expiredException;
    }

    @Override
    public final void run() {
        AppProperty.addLogEntry( "I$00$00$___abcEXP_invoked");
        // Needs frame.registration, which validate assigns before initialize and loadLicense run.
        String vmxline = this.checker.frame.property.formatLocalized( "app.0"
                , this.checker.frame.property.getAppProperty( "fe25"), new String[]{this.checker.frame.property.getAppProperty( "ap5.1")
                , this.checker.frame.property.formatDate( this.checker.frame.registration.getBaseDate())});
        this.checker.frame.property.getAppProperty( "ap5");
        ErrorReporter.showErrorDialog( this.checker.frame.property, vmxline, this.expiredException
                , false, this.checker.frame.helper, 2);
    }
}
