package com.cyrivex.app.gui;

/**
 * Task to be run in the GUI thread<br>
 * It sets the status<br>
 *<br>
 */
final class SetStatusTask implements Runnable
{

  private String text;
  private FrameworkGUIFX gui;


  SetStatusTask( final FrameworkGUIFX guiFx, final String passedInText )
  {

    this.gui = guiFx;
    this.text = passedInText;
    
  }


  /**
   * Call this only on the JavaFX application thread, since it changes a live label.
   */
  @Override
  public final void run()
  {
    this.gui.statusLabel.setText( this.text );
  }


} // end
