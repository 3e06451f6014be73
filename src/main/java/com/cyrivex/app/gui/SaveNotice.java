/*
 * Runnable that LicenseChecker.validate runs through runAndWait when loading throws
 * LicenseKeySaveException. It logs that it ran and shows an error dialog with the exception
 * attached, passing true and 1 like the JAR and user-directory notices.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseKeySaveException;

/**
 * Exception detected message.
 *
 * @see LicenseChecker#validate()
 */
final class SaveNotice implements Runnable {
    private LicenseKeySaveException saveException;
    private LicenseChecker checker;

    SaveNotice(LicenseChecker checker, LicenseKeySaveException saveException) {
        this.checker = checker;
        this.saveException = saveException;
    }

    @Override
    public final void run() {
        AppProperty.addLogEntry( "I$00$00$___abcSV_invoked");
        // The exception's toString, which starts with its class name, is also placed in the
        // message text.
        String vmxline = this.checker.frame.property.formatLocalized( "app.0", this.checker.frame.property.getAppProperty( "fe33"), new String[]{this.checker.frame.property.getAppProperty( "ap5.1"), this.saveException.toString(), this.checker.frame.property.getAppProperty( "ap30.0")});
        this.checker.frame.property.getAppProperty( "ap5");
        ErrorReporter.showErrorDialog( this.checker.frame.property, vmxline, this.saveException
                , true, this.checker.frame.helper, 1);
    }
}
