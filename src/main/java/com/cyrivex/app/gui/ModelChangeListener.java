/*
 * Refreshes the frame title after any property change by scheduling a TitleRefreshTask through
 * runLater on the window's toolkit. The event's contents are ignored, so every change causes a
 * refresh.
 */
package com.cyrivex.app.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 *  Triggers on a model change to update the frame title.
 */
final class ModelChangeListener implements PropertyChangeListener {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  final AppFrame        window;
  
  //===================================================================================
  //    Constructor
  //===================================================================================
  ModelChangeListener( AppFrame w ) {
    // The scheduled task reaches the window through this field.
    this.window              = w;
  }

  //-----------------------------------------------------------------------------------
  //    propertyChange() --
  //-----------------------------------------------------------------------------------
  public final void propertyChange( PropertyChangeEvent evt ) {
    // A Throwable from scheduling is swallowed, so the title just stays as it was.
    try {
      // Only the listener is passed on; the task reads the current workbook name from the window
      // when it runs.
      this.window.toolkit.runLater(new TitleRefreshTask(

        this ));
    }
    catch ( Throwable t ) {
      // Nothing to do
    }
  }
}
