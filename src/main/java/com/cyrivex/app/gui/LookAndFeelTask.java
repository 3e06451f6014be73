package com.cyrivex.app.gui;

import com.cyrivex.app.prop.AppProperty;

/**
 * Runs on the dispatcher queue to read the configured Look And Feel and apply it.
 */
final class LookAndFeelTask implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame            window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  LookAndFeelTask( AppFrame w ) {
    this.window            = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
    AppProperty.addLogEntry( "I$00$___laf_invoked" );

    // Look up the configured Look And Feel index
    int        realLookAndFeelIndex;
    realLookAndFeelIndex = 
          window.property.getUserInt(
                  AppProperty. getLafPropertyKey());
    AppProperty.addLogEntry( new StringBuilder( "I$00$___laf_value " ).
                               append(realLookAndFeelIndex).
                               toString());

    // Apply the Look And Feel to the GUI
    window.property.initGuiLater();
    AppProperty.addLogEntry( "I$00$___laf_changed" );
  }
}
