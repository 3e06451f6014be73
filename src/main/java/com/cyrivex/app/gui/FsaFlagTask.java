/*
 * Enables or disables the "MA_FSA" action from the Boolean new value of a property change event.
 * Visibility is always set to the default, and only the enabled state depends on the flag.
 */
package com.cyrivex.app.gui;

import com.cyrivex.ActionManager;

import java.beans.PropertyChangeEvent;

/** Runs on the dispatcher queue to enable or disable the FSA action from the new flag value */
final class FsaFlagTask implements Runnable {
  //-----------------------------------------------------------------------------------
  //    Instance fields
  //-----------------------------------------------------------------------------------
  private FlagChangeListener        listener;
  /**
   * Its new value must be a Boolean; a null or any other type throws in run at the cast.
   */
  private PropertyChangeEvent        event;

  //===================================================================================
  //    Constructor
  //===================================================================================
  FsaFlagTask( FlagChangeListener i, PropertyChangeEvent e ) {
    this.listener          = i;
    this.event             = e;
  }

  //-----------------------------------------------------------------------------------
  //    run() Runnable method
  //-----------------------------------------------------------------------------------
  public final void run() {
    // Identifier of the action in the window's action manager.
    String        actionIdConstant            = "MA_FSA";
    // A true flag restores the default enabled state (ActionManager.enabledByDefault) rather than
    // forcing it to true.
    if ( ((Boolean)this.event.getNewValue()). booleanValue()) {
      this.listener.window.actions.updateAction( 
                      actionIdConstant, ActionManager.enabledByDefault,
                      ActionManager.visibleByDefault );
    }
    else {
      // A false flag always disables the action and leaves it visible by default.
      this.listener.window.actions.updateAction( 
                      actionIdConstant, false,
                      ActionManager.visibleByDefault );
    }
  }
}
