/*
 * Runnable that LicenseChecker.validate runs through runAndWait when locating the application JAR
 * fails. It logs that it ran and shows an error dialog whose text lists the application name, the
 * accepted JAR names and a further property entry, with the exception attached.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.JarFileException;

/**
 * Exception detected message.
 *
 * @see LicenseChecker#validate()
 */
final class JarFileNotice implements Runnable {
    private JarFileException fileException;
    private LicenseChecker checker;

    JarFileNotice(LicenseChecker checker, JarFileException jarFileException) {
        this.checker = checker;
        this.fileException = jarFileException;
    }

    @Override
    public final void run() {
        AppProperty.addLogEntry( "I$00$00$___jrFL_invoked");
        // The second argument joins ap3 and ap3.1 with " or ", the two names openJarConnection
        // accepts for the primary JAR.
        String vmxline = this.checker.frame.property.formatLocalized( "app.0"
                , this.checker.frame.property.getAppProperty( "fe26"), new String[]{this.checker.frame.property.getAppProperty( "ap5.1")
                , (this.checker.frame.property.getAppProperty( "ap3") + " or " + this.checker.frame.property.getAppProperty( "ap3.1")), this.checker.frame.property.getAppProperty( "ap30.0")});
        this.checker.frame.property.getAppProperty( "ap5");
        ErrorReporter.showErrorDialog( this.checker.frame.property, vmxline, this.fileException
                , true, this.checker.frame.helper, 1);
    }
}
