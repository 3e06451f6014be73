package com.cyrivex.app.gui;

import com.cyrivex.app.prop.AppProperty;

/**
 * Runs on the dispatcher queue to initialize the GUI objects and set the
 * initial frame title.
 */
final class FrameInitTask implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame                    window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  FrameInitTask( AppFrame w ) {
    this.window            = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
    AppProperty.addLogEntry( "I$01$___iFRM_01_invoked" );

    // Ask 'AppProperty' to go build GUI objects
    AppProperty.addLogEntry( "I$01$___aP_init_btICN" );
    this.window . property . initButtonIcons();

    // Set the initial frame title string
    AppProperty.addLogEntry( "I$01$___set_ttl" );
    this.window . gui . setTitle(

        window.formatTitle(
                                window.property.getMessage(
                                            "new.filename")));

    AppProperty.addLogEntry( "I$01$___aP_create_fwKY" );
    FrameworkGUI frame0 = this.window.gui;

    AppProperty.addLogEntry( "I$01$__iFRM_01_Done" );
  }
}
