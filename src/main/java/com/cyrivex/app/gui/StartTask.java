package com.cyrivex.app.gui;

import com.cyrivex.ErrorReporter;

import javafx.application.Platform;

/**
 * Task to be run in the background.
 */
final class StartTask implements Runnable
{

  private FrameworkGUIFX gui;



  StartTask( final FrameworkGUIFX GUIFrameFX )
  {

    this.gui = GUIFrameFX;

  }

  /**
   * Run the Task.
   */
  @Override
  public final void run()
  {
    try
    {
      this.gui.startApp( this.gui );
    }
    catch( final Throwable t )
    {
      ErrorReporter.reportThrowable( t );
      Platform.exit();
    }

  }

} // end class StartTask
