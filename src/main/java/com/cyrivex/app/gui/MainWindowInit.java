/*
 * Builds the splash window and the helper on it. RegistrationManager supplies the splash file
 * name, gui creates the progress window from it, and a LoanAccountHelper is built on that window
 * and its content before gui adds the icon. The progress window must exist before the helper
 * because the helper takes both the window and its content.
 */
package com.cyrivex.app.gui;

import com.cyrivex.LoanAccountHelper;
import com.cyrivex.app.prop.AppProperty;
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
    // All results are stored back on this shared window, where later tasks such as ErrorDialogTask
    // and PanelInitTask read them.
    this.window            = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method --
  //-----------------------------------------------------------------------------------
  public final void run() {
    AppProperty.addLogEntry( "I$00$___spW_invoked" );

    Object agingDialog = null;

    // Obtain splash screen name
    String splashScreenName =
      (new RegistrationManager(window.property))
             .getSplashScreenFilename(window.property);

    // Create the "Splash Screen" window
    window.progressWindow =
        window.gui.
               createProgressWindow(
                      window.property, splashScreenName);

    // Needs progressWindow from the previous step; ErrorDialogTask later passes this helper to the
    // error dialog.
    window.helper = new LoanAccountHelper( window.property, window.progressWindow, window.gui,
                                             	0, true,
                                             	window.progressWindow.getContent() );

    // Logged before addIcon, so this marker does not mean the icon was added.
    AppProperty.addLogEntry( "I$00$___spW_visible" );
    window.gui.addIcon();
  }
}
