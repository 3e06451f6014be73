package com.cyrivex.app.gui;

import com.cyrivex.LoanAccountHelper;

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
    this.window = w;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
  	if (this.window.loanHelper != null) {
  		LoanAccountHelper loanHelper = this.window.loanHelper;
  	}

  	AppFrame.markers.add( "I$00$__iP_invoked" );
    window.buildPanels(this.window.properties);
    AppFrame.markers.add( "I$00$__iP_Done" );
  }
}
