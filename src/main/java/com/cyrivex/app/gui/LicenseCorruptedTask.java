/*
 * Runnable created by LicenseChecker for a corrupted license key. run writes a log entry, fills
 * the fe32 template of section app.0 with two application property values, and passes the text and
 * the stored exception to ErrorReporter.showErrorDialog. Everything it reads comes through the
 * checker's frame, which must therefore be set before run.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.LicenseKeyCorruptedException;

/**
 * Title:         LicenseCorruptedTask<br>
 * Description:<br>
 *                License Corrupt Task is created by LicenseChecker 
 *
 */
final class LicenseCorruptedTask implements Runnable
{
 
  /**
   * Passed to the dialog together with the message.
   */
  private LicenseKeyCorruptedException exception;
  private LicenseChecker context;
 

  LicenseCorruptedTask( final LicenseChecker context, final LicenseKeyCorruptedException licenseKeyCorruptedException )
  {
    this.context = context;
    this.exception = licenseKeyCorruptedException;

  }

  /**
   * Task will display a message and the exception to the user.
   */
  @Override
  public final void run()
  {
    AppProperty.addLogEntry( "I$00$00$___abcCRP_invoked" );
    // formatLocalized receives the section, the template looked up by key and the placeholder
    // values in array order.
    String msg = this.context.frame.property.formatLocalized( "app.0"
                                                             , this.context.frame.property.getAppProperty( "fe32" )
                                                             , new String[] { this.context.frame.property.getAppProperty( "ap5.1" )
                                                                            , this.context.frame.property.getAppProperty( "ap30.0" )
                                                                            }
                                                             );
    // result not used
    this.context.frame.property.getAppProperty( "ap5" );
         
    // Unlike SystemErrorTask, this hands over the exception, with true and 1 where that task
    // passes false and 2.
    ErrorReporter.showErrorDialog( this.context.frame.property
                                 , msg
                                 , this.exception
                                 , true
                                 , this.context.frame.helper
                                 , 1
                                 );

  }

} // end of class
