package com.cyrivex.app.prop;

/**
 * Exception for the wrong product entered as a registration key.
 */
public class RegistrationKeyProductException
    extends RegistrationKeyException {

  // public methods
  /**
   * Default constructor.  */
  public RegistrationKeyProductException() {
    super();
  } // RegistrationKeyProductException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public RegistrationKeyProductException(String msg) {
    // The message passes unchanged through RegistrationKeyException to FrameException, with no
    // text key set.
    super(msg);
  } // RegistrationKeyProductException(String)

} // class RegistrationKeyProductException
