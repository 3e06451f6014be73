package com.cyrivex.app.gui;

import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * JavaFX version of ProgressWindow: the splash screen content, an image with a
 * message text below it. The same content is shown later in the About dialog.
 */
public final class ProgressWindowImpl extends BorderPane implements ProgressWindow
{
  private Label textLabel;

  /**
   * @param appProperty the application properties
   * @param initialMessage the splash image file name (image directory ap18); shown as text
   *                       when no such image can be loaded
   */
  public ProgressWindowImpl( final AppProperty appProperty, final String initialMessage )
  {
    this.textLabel = new Label();
    this.textLabel.setWrapText( true );
    this.textLabel.setPadding( new Insets( 2.0, 4.0, 2.0, 4.0 ) );
    BorderPane.setAlignment( this.textLabel, Pos.CENTER );

    final Object image = ( initialMessage == null ) ? null : appProperty.loadImage( initialMessage );
    if( image != null )
    {
      this.setCenter( (Node) image );
    }
    else
    {
      this.setText( initialMessage );
    }
    this.setBottom( this.textLabel );
  }

  @Override
  public final void setText( final String text )
  {
    this.textLabel.setText( text );
  }

  @Override
  public final Object getContent()
  {
    return this;
  }

  /**
   * Closes the window that shows this content, if any.
   */
  @Override
  public final void close()
  {
    final Window window = ( this.getScene() == null ) ? null : this.getScene().getWindow();
    if( window instanceof Stage )
    {
      ( (Stage) window ).close();
    }
  }
}
