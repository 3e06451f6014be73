/*
 * Shows the error dialog for a failed JAR check of an AppFrame. The dialog text is chosen from the
 * window's level, which JarVerifier.validate sets to 1 while it checks primaryJar and to 0 while
 * it checks secondaryJar, so the level left behind by a failure tells the dialog which JAR failed.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.JarSecurityException;

/**
 * Runs on the dispatcher queue to show the error dialog for a failed JAR check;
 * the message depends on the stage that failed.
 */
final class ErrorDialogTask implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame                window;
  /**
   * Exception raised by JarVerifier; it is passed to the dialog next to the context text.
   */
  private JarSecurityException    error;

  //===================================================================================
  //    Constructor
  //===================================================================================
  ErrorDialogTask( AppFrame w, JarSecurityException e ) {
    this.window            = w;
    this.error             = e;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
    String errorContext = "";
    // Only levels 0 and 1 are handled; any other level matches no case, so no dialog is shown and
    // errorContext stays empty.
    switch ( this.window.level ) {
      case 0:
        // Level 0 means secondaryJar failed; this text differs from the level-1 text only in using
        // the "fe23" property instead of "fe31".
        errorContext =
          window.property.formatLocalized( "app.0", window.property .getAppProperty( "fe23" ),
                                    new String[] { window.property .getAppProperty( "ap5.1" ),
                                    window.property .getAppProperty( "ap30.0" ) });
        window.property .getAppProperty( "ap5" );
        // window.helper is the LoanAccountHelper that MainWindowInit builds on the splash window.
        ErrorReporter . showErrorDialog(
                     window.property, errorContext, error,
                     true, window.helper, 3 );
        break;
      case 1:
        errorContext =
          window.property.formatLocalized( "app.0", window.property .getAppProperty( "fe31" ),
                                    new String[] { window.property .getAppProperty( "ap5.1" ),
                                    window.property .getAppProperty( "ap30.0" ) });
        window.property .getAppProperty( "ap5" );
        ErrorReporter . showErrorDialog(
                     window.property, errorContext, error,
                     true, window.helper, 3 );
        break;
    }
  }
}
