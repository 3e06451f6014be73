package com.cyrivex.app.gui;

/**
 * Task to be run in the GUI thread<br>
 * It sets the title<br>
 *<br>
 */
final class SetTitleTask implements Runnable
{

  private String title;
  private FrameworkGUIFX gui;


  SetTitleTask( final FrameworkGUIFX gui, String title )
  {

    this.gui = gui;
    this.title = title;
    
  }


  /**
   * Stage properties may only be changed on the JavaFX application thread.
   */
  @Override
  public final void run()
  {
    this.gui.stage.setTitle( this.title );
  }


} // end
