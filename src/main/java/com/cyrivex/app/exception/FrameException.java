/*
 * Checked exception carrying an optional message and no cause.
 */
package com.cyrivex.app.exception;

public class FrameException extends Exception
{

  public FrameException()
  {

    super();
  }

  public FrameException( String s )
  {

    super( s );
  }


} // end class FrameException
