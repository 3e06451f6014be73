/*
 * Passes every property change it receives to an FsaFlagTask, which runLater on the window's
 * toolkit runs afterwards rather than in the thread that fired the event.
 */
package com.cyrivex.app.gui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/** Triggers when the FSA availability flag changes */
final class FlagChangeListener implements PropertyChangeListener {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  final AppFrame        window;

  //===================================================================================
  //    Constructor
  //===================================================================================
  FlagChangeListener( AppFrame w ) {
    // The task reaches the window through this field, so it must be set before any event arrives.
    this.window               = w;
  }

  //-----------------------------------------------------------------------------------
  //    propertyChange() --
  //-----------------------------------------------------------------------------------
  public final void propertyChange( PropertyChangeEvent e ) {
    // Any Throwable from scheduling is swallowed, so a failure leaves the action unchanged and
    // never reaches the event source.
    try {
      this.window.toolkit.runLater(new FsaFlagTask(
        this, e ));
    }
    catch ( Throwable t ) {
      // Nothing to do
    }
  }

}
