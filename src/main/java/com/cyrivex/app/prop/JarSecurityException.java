package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>JarSecurityException</code> class is an exception
 * thrown from jar file checking.  */
public class JarSecurityException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public JarSecurityException() {
    super();
  } // JarSecurityException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public JarSecurityException(String msg) {
    // Also a direct FrameException subclass; a handler for JarFileException or JarMissingException
    // will not see it.
    super(msg);
  } // JarSecurityException(String)

} // class JarSecurityException
