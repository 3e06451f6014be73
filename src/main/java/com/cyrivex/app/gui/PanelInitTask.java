/*
 * Builds the main frame's panels by calling the window's onPrepare, with a log entry before and
 * after.
 */
package com.cyrivex.app.gui;

import com.cyrivex.LoanAccountHelper;
import com.cyrivex.app.prop.AppProperty;

/**
 * Runs on the dispatcher queue to build the panels of the main frame.
 */
final class PanelInitTask implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private AppFrame                    window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  PanelInitTask( AppFrame w ) {
    // The window whose onPrepare builds the panels.
    this.window = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
  	if (this.window.helper != null) {
  		LoanAccountHelper loanHelper = this.window.helper;
  	}

  	AppProperty.addLogEntry( "I$00$__iP_invoked" );
    // If onPrepare throws, the following "Done" marker is never logged.
    window.onPrepare();
    // Its presence in the log shows that onPrepare returned normally.
    AppProperty.addLogEntry( "I$00$__iP_Done" );
  }
}
