package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>JarFileException</code> class is an exception
 * thrown from jar file checking.  */
public class JarFileException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public JarFileException() {
    super();
  } // JarFileException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public JarFileException(String msg) {
    // The message passes straight to FrameException; this class keeps no state of its own.
    super(msg);
  } // JarFileException(String)

} // class JarFileException
