package com.cyrivex.app.prop;

/**
 * Exception for a registration key of an old type.
 */
public class RegistrationKeyOldTypeException
    extends RegistrationKeyException {

  // public methods
  /**
   * Default constructor.  */
  public RegistrationKeyOldTypeException() {
    // Catchable as RegistrationKeyException; this constructor sets neither a message nor a text
    // key.
    super();
  } // RegistrationKeyOldTypeException()


  // private methods
  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  private RegistrationKeyOldTypeException(String msg) {
    super(msg);
  } // RegistrationKeyOldTypeException(String)

} // class RegistrationKeyOldTypeException
