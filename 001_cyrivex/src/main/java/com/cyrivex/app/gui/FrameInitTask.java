package com.cyrivex.app.gui;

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
    AppFrame.markers.add( "I$01$___iFRM_01_invoked" );

    // Ask 'AppProperty' to go build GUI objects
    AppFrame.markers.add( "I$01$___aP_init_btICN" );
    this.window . properties . runInit();

    // Set the initial frame title string
    AppFrame.markers.add( "I$01$___set_ttl" );
    this.window . frame . setFrameTitleText(

        window.getDynamicMainFrameTitle(
                                window.properties.getMessage(
                                            "new.filename")));

    AppFrame.markers.add( "I$01$___aP_create_fwKY" );
    FrameworkGUI frame0 = this.window.frame;

    AppFrame.markers.add( "I$01$__iFRM_01_Done" );
  }
}
