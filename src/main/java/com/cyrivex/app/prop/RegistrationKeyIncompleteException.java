package com.cyrivex.app.prop;

/**
 * Exception for an incomplete registration key.
 */
public class RegistrationKeyIncompleteException
    extends RegistrationKeyException {

  // public methods
  /**
   * Default constructor.  */
  public RegistrationKeyIncompleteException() {
    super();
  } // RegistrationKeyIncompleteException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public RegistrationKeyIncompleteException(String msg) {
    // The message passes through RegistrationKeyException, which leaves its text key null for this
    // constructor.
    super(msg);
  } // RegistrationKeyIncompleteException(String)

} // class RegistrationKeyIncompleteException
