/*
 * Runnable that builds a FrameLauncher from the frame's property and gui plus the two flags given
 * at construction, stores it in the frame's launcher field and shows it. Log entries are written
 * when run is invoked, after creation, before show and after show, so the log tells how far a run
 * got.
 */
package com.cyrivex.app.gui;

import com.cyrivex.FrameLauncher;
import com.cyrivex.app.prop.AppProperty;

/**
 * Title:         UpdateDialogTask<br>
 * Description:<br>
 * Creates and shows the update dialog of the AppFrame.<br>
 *
 */
final class UpdateDialogTask implements Runnable
{

  private boolean first;
  private boolean second;

  private AppFrame updateDialogTaskFrame;


  UpdateDialogTask( final AppFrame frame, final boolean theFirst, final boolean theSecond )
  {

    this.updateDialogTaskFrame = frame;
    this.first = theFirst;
    this.second = theSecond;

  }

  /**
   * Creates the FrameLauncher and shows it.
   */
  @Override
  public final void run()
  {
    AppProperty.addLogEntry( "B$01$sWD$___uD_invoked" );

    // The launcher is stored on the frame before show, so the frame holds a reference to the
    // dialog being shown; running the task again replaces it.
    this.updateDialogTaskFrame.launcher = new FrameLauncher( this.updateDialogTaskFrame.property, this.updateDialogTaskFrame.gui
                                                               , this.first, this.second );

    AppProperty.addLogEntry( "B$01$sWD$___uD_created" );

    AppProperty.addLogEntry( "B$01$sWD$___uD_show" );
    this.updateDialogTaskFrame.launcher.show();

    AppProperty.addLogEntry( "B$01$sWD$___uD_done" );

  }

} // end class
