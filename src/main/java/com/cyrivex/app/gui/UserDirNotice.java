/*
 * Runnable that LicenseChecker.validate runs through runAndWait when loading throws
 * UserDirectoryException; it logs that it ran and shows an error dialog with the exception
 * attached.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.UserDirectoryException;

/**
 * Exception detected message.
 *
 * @see LicenseChecker#validate()
 */
final class UserDirNotice implements Runnable {
    private UserDirectoryException directoryException;
    private LicenseChecker checker;

    UserDirNotice(LicenseChecker checker, UserDirectoryException directoryException) {
        this.checker = checker;
        this.directoryException = directoryException;
    }

    @Override
    public final void run() {
        AppProperty.addLogEntry( "I$00$00$___usrDR_invoked");
        // The user.home system property goes into the message as the directory shown to the user;
        // System.getProperty yields null if it is unset.
        String vmxline = this.checker.frame.property.formatLocalized( "app.0", this.checker.frame.property.getAppProperty( "fe34"), new String[]{this.checker.frame.property.getAppProperty( "ap5.1"), System.getProperty( "user.home"), this.checker.frame.property.getAppProperty( "ap30.0")});
        this.checker.frame.property.getAppProperty( "ap5");
        ErrorReporter.showErrorDialog( this.checker.frame.property, vmxline, this.directoryException
                , true, this.checker.frame.helper, 1);
    }
}
