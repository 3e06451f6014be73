package com.cyrivex.app.gui;

import com.cyrivex.LoanAccountHelper;
import com.cyrivex.app.prop.RegistrationManager;

/** Creates and shows the Splash Screen */
final class MainWindowInit implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame        window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  MainWindowInit( AppFrame w ) {
    this.window            = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method --
  //-----------------------------------------------------------------------------------
  public final void run() {
    AppFrame.markers.add( "I$00$___spW_invoked" );

    Object agingDialog = null;

    // Obtain splash screen name
    String splashScreenName =
      (new RegistrationManager(window.properties))
             .getSplashScreenFilename(window.properties);

    // Create the "Splash Screen" window
    window.workbook =
        window.frame.
               createProgressWindow(
                      window.properties, splashScreenName);

    window.loanHelper = new LoanAccountHelper( window.properties, window.workbook, window.frame,
                                             	0, true,
                                             	window.workbook.getComponent() );

    AppFrame.markers.add( "I$00$___spW_visible" );
    window.frame.addIcon();
  }
}
