package com.cyrivex.app.gui;

/**
 * Defines what we expect from a component that has a message text
 * control and a close button.
 */
public interface ProgressWindow
{
  /**
   * Sets the temporary text.
   *
   * @param text the new text.
   */
  void setText( final String text );


  /**
   * Returns Object, so callers must cast to the type the implementation supplies.
   */
  Object getContent();


  /**
   * Sets the visibility of the window.
   *
   * @param visible if true, makes the window visible, otherwise hides the window.
   */
  void setVisible( final boolean visible );


  /**
   * Closes the window.
   */
  void close();


}
