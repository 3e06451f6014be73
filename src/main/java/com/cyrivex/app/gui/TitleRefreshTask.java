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
    this.listener . window . property . getFileHandler();

    // Update frame title string with document name
    this.listener . window . gui . setTitle( 

        // Obtain the file name
        this.listener . window . formatTitle(
              WorkbookOpener.getWorkbookName(this.listener . window . property,
              										this.listener . window . workbook)));
  }
}
