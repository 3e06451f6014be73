package com.cyrivex.app.io.password;

import com.cyrivex.app.exception.FrameException;

/**
 * Exception encountered in working with passwords.
 */
public class PasswordException extends FrameException {
  // variables
  static final long serialVersionUID = 1L;


  // public methods
  /**
   * Default constructor. */
  public PasswordException() {
    // No message is set here, so whatever default FrameException provides is used.
    super();
  } // PasswordException()


  // private methods
  /**
   * Instantiate a new exception object.
   *
   * @param  msg    Error message.  */
  private PasswordException(String msg) {
    // Private, so code outside this class can only create the exception without a message.
    super(msg);
  } // PasswordException(String)

} // class PasswordException
