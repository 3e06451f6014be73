package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>ActivationKeyExpiredException</code> class is an exception
 * thrown from activation key checking.  */
public class ActivationKeyExpiredException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public ActivationKeyExpiredException() {
    super();
  } // ActivationKeyExpiredException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public ActivationKeyExpiredException(String msg) {
    // Extends FrameException directly, not ActivationKeyException, so a catch of
    // ActivationKeyException does not catch this one.
    super(msg);
  } // ActivationKeyExpiredException(String)

} // class ActivationKeyExpiredException
