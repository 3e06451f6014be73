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
    switch ( this.window.stage ) {
      case 0:
        errorContext =
          window.properties.getLocalizedMessage( "app.0", window.properties .getAppProperty( "fe23" ),
                                    new String[] { window.properties .getAppProperty( "ap5.1" ),
                                    window.properties .getAppProperty( "ap30.0" ) });
        window.properties .getAppProperty( "ap5" );
        ErrorReporter . showErrorDialog(
                     window.properties, errorContext, error,
                     true, window.loanHelper, 3 );
        break;
      case 1:
        errorContext =
          window.properties.getLocalizedMessage( "app.0", window.properties .getAppProperty( "fe31" ),
                                    new String[] { window.properties .getAppProperty( "ap5.1" ),
                                    window.properties .getAppProperty( "ap30.0" ) });
        window.properties .getAppProperty( "ap5" );
        ErrorReporter . showErrorDialog(
                     window.properties, errorContext, error,
                     true, window.loanHelper, 3 );
        break;
    }
  }
}
