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

    final String msg = this.context.frame.appProperty.formatMessage( "app.0"
                                                                   , this.context.frame.appProperty.getAppProperty( "fe28" )
                                                                   , new String[] { this.context.frame.appProperty.getAppProperty( "ap5.1" )
                                                                                  , this.context.frame.appProperty.getResourceUrl( this.context.frame.versionInfo.getVersionName() )
                                                                                  , this.context.frame.appProperty.getResourceUrl( this.context.frame.versionInfo.getVersionNameLower() )
                                                                                  }
                                                                   );
    // result not used
    this.context.frame.appProperty.getAppProperty( "ap5" );

    ErrorReporter.showErrorDialog( this.context.frame.appProperty
                                 , msg
                                 , null
                                 , false
                                 , this.context.frame.parent
                                 , 2
                                 );

  }

} // end of class
