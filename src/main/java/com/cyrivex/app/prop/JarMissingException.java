package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>JarMissingException</code> class is an exception
 * thrown from jar file checking.  */
public class JarMissingException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public JarMissingException() {
    super();
  } // JarMissingException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public JarMissingException(String msg) {
    // Extends FrameException directly, so a catch of JarFileException does not catch this one.
    super(msg);
  } // JarMissingException(String)

} // class JarMissingException
