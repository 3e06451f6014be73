package com.cyrivex.app.prop;

/**
 * Exception for the wrong application mode.
 */
public class RegistrationKeyAppModeException
    extends RegistrationKeyException {

  // public methods
  /**
   * Default constructor.  */
  public RegistrationKeyAppModeException() {
    // Extends RegistrationKeyException, so handlers catching that type also catch this one.
    super();
  } // RegistrationKeyAppModeException()


  // private methods
  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  private RegistrationKeyAppModeException(String msg) {
    // Private, so outside code can only create this exception without a message.
    super(msg);
  } // RegistrationKeyAppModeException(String)

} // class RegistrationKeyAppModeException
