package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * Exception encountered in creating the user application directory.
 */
public class UserDirectoryException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public UserDirectoryException() {
    super();
  } // UserDirectoryException()


  // private methods
  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  private UserDirectoryException(String msg) {
    // Private, so code outside this class can only throw it without a message.
    super(msg);
  } // UserDirectoryException(String)

} // class UserDirectoryException
