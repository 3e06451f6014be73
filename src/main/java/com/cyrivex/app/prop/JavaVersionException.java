package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * Exception that occurs if the Java version is wrong.
 */
public class JavaVersionException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public JavaVersionException() {
    super();
  } // JavaVersionException()


  // private methods
  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  private JavaVersionException(String msg) {
    // Private, so outside code can only create this exception without a message.
    super(msg);
  } // JavaVersionException(String)

} // class JavaVersionException
