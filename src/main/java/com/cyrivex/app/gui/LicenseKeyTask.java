/*
 * Runnable created by LicenseChecker for a license key exception. run logs its invocation, builds
 * a localized message from the fe30 template of section app.0 with three placeholder values, and
 * shows it with the stored exception through ErrorReporter.showErrorDialog. All lookups and the
 * dialog helper are reached through the checker's frame.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseKeyException;

/**
 * Title:         LicenseKeyTask<br>
 * Description:<br>
 *                License Key Task is created by LicenseChecker<br>
 *
 */
final class LicenseKeyTask implements Runnable
{


  /**
   * Supplies both the text key read for the message and the exception shown in the dialog.
   */
  private LicenseKeyException exception;
  private LicenseChecker context;


  LicenseKeyTask( final LicenseChecker context, final LicenseKeyException licenseKeyException )
  {
    this.context = context;
    this.exception = licenseKeyException;

  }

  /**
   * Task will display a message and the exception to the user.
   */
  @Override
  public final void run()
  {
    AppProperty.addLogEntry( "I$00$00$___abcEXC_invoked" );

    // The middle value comes from the exception's own text key in section app.0, so the message
    // changes with the specific key error.
    final String msg = this.context.frame.property.formatLocalized( "app.0"
                                                                   , this.context.frame.property.getAppProperty( "fe30" )
                                                                   , new String[] { this.context.frame.property.getAppProperty( "ap5.1" )
                                                                                  , this.context.frame.property.getPrefixedMessage( "app.0", this.exception.getTextKey() )
                                                                                  , this.context.frame.property.getAppProperty( "ap30.0" )
                                                                                  }
                                                                   );
    // result not used
    this.context.frame.property.getAppProperty( "ap5" );

    // The exception is shown with true and 1, the same arguments the other license tasks pass.
    ErrorReporter.showErrorDialog( this.context.frame.property
                                 , msg
                                 , this.exception
                                 , true
                                 , this.context.frame.helper
                                 , 1
                                 );

  }

} // end of class
