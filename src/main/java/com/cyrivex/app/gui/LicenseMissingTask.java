/*
 * Runnable created by LicenseChecker when no license key is present. run logs its invocation,
 * fills the fe29 template of section app.0 with three application property values, and shows the
 * result together with the stored exception through ErrorReporter.showErrorDialog. All lookups and
 * the helper passed to the dialog come through the checker's frame.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseKeyMissingException;

/**
 * Title:         LicenseMissingTask<br>
 * Description:<br>
 *                License Missing Task is created by LicenseChecker 
 *
 */
final class LicenseMissingTask implements Runnable
{

  /**
   * Handed to the dialog alongside the message.
   */
  private LicenseKeyMissingException exception;
  private LicenseChecker context;


  LicenseMissingTask( final LicenseChecker context, final LicenseKeyMissingException licenseKeyMissingException )
  {
    this.context = context;
    this.exception = licenseKeyMissingException;

  }

  /**
   * Task will display a message and the exception to the user.
   */
  @Override
  public final void run()
  {
    AppProperty.addLogEntry( "I$00$00$___abcMS_invoked" );

    // All three placeholder values are plain application property lookups; the middle one, ap20,
    // is the only one not shared with the other license tasks.
    final String msg = this.context.frame.property.formatLocalized( "app.0"
                                                                   , this.context.frame.property.getAppProperty( "fe29" )
                                                                   , new String[] { this.context.frame.property.getAppProperty( "ap5.1" )
                                                                                  , this.context.frame.property.getAppProperty( "ap20" )
                                                                                  , this.context.frame.property.getAppProperty( "ap30.0" )
                                                                                  }
                                                                   );
    // result not used
    this.context.frame.property.getAppProperty( "ap5" );

    // Same dialog arguments as the other license tasks: the exception, true and 1.
    ErrorReporter.showErrorDialog( this.context.frame.property
                                 , msg
                                 , this.exception
                                 , true
                                 , this.context.frame.helper
                                 , 1
                                 );

  }

} // end of class
