package com.cyrivex.app.gui;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.stage.WindowEvent;

/**
 * The close handler.
 */
final class CloseRequestHandler implements EventHandler
{

  private FrameworkGUIFX gui;


  CloseRequestHandler( final FrameworkGUIFX gui )
  {
    this.gui = gui;
  }


  /**
   * Handles the CloseRequest.
   *
   * @param event consumed, so the default handling does not run.
   */
  private void handleClose( final WindowEvent event )
  {
    // Prevent default Handling and handle the Action ourselves.
    event.consume();
    this.gui.appProperty.getFileHandler().checkRegistration( this.gui.appProperty );
    Platform.exit();
  }


  @Override
  public final void handle( final Event event )
  {
    this.handleClose( (WindowEvent) event );
  }


}  // end class CloseRequestHandler
