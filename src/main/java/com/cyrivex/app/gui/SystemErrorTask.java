/*
 * Runnable created by LicenseChecker for a system error with no license exception involved. run
 * logs its invocation, fills the fe28 template of section app.0 with one application property
 * value and two resource URLs, and shows the text through ErrorReporter.showErrorDialog.
 * Everything is reached through the checker's frame.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;
import com.cyrivex.app.prop.AppProperty;

/**
 * Title:         SystemErrorTask<br>
 * Description:<br>
 *                Shows the error dialog created from LicenseChecker when no license problem is involved.<br>
 *
 */
final class SystemErrorTask implements Runnable
{

  /**
   * The only state; run reads the frame's property and helper through it.
   */
  private LicenseChecker context;


  SystemErrorTask( final LicenseChecker context )
  {
    this.context = context;

  }


  /**
   * Task will display a message to the user.
   */
  @Override
  public final void run()
  {
    AppProperty.addLogEntry( "I$00$00$___abcGRP_invoked" );

    // The two trailing values are resource URLs built from the version name and its lowercase
    // form.
    final String msg = this.context.frame.property.formatLocalized( "app.0"
                                                                   , this.context.frame.property.getAppProperty( "fe28" )
                                                                   , new String[] { this.context.frame.property.getAppProperty( "ap5.1" )
                                                                                  , this.context.frame.property.getResourceUrl( this.context.frame.property.getVersionName() )
                                                                                  , this.context.frame.property.getResourceUrl( this.context.frame.property.getVersionNameLower() )
                                                                                  }
                                                                   );
    // result not used
    this.context.frame.property.getAppProperty( "ap5" );

    // There is no exception here, so null is passed, with false and 2 where the license tasks pass
    // true and 1.
    ErrorReporter.showErrorDialog( this.context.frame.property
                                 , msg
                                 , null
                                 , false
                                 , this.context.frame.helper
                                 , 2
                                 );

  }

} // end of class
