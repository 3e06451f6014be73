package com.cyrivex.app.gui;

import com.cyrivex.WorkbookOpener;

/** Runs on the dispatcher queue to refresh the frame title with the document name */
final class TitleRefreshTask implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private ModelChangeListener        listener;

  //===================================================================================
  //    Constructor
  //===================================================================================
  TitleRefreshTask( ModelChangeListener i ) {
    this.listener          = i;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
    this.listener . window . properties . getFileManager();

    // Update frame title string with document name
    this.listener . window . frame . setFrameTitleText( 

        // Obtain the file name
        this.listener . window . getDynamicMainFrameTitle(
              WorkbookOpener.getWorkbookName(this.listener . window . properties,
              										this.listener . window . startupFile)));
  }
}
