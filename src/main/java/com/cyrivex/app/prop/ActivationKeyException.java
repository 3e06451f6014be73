package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>ActivationKeyException</code> class is an exception
 * thrown from activation key checking.  */
public class ActivationKeyException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public ActivationKeyException() {
    super();
  } // ActivationKeyException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public ActivationKeyException(String msg) {
    // The message goes to FrameException unchanged; this class adds no fields of its own.
    super(msg);
  } // ActivationKeyException(String)

} // class ActivationKeyException
