package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>LicenseKeyMissingException</code> class is an exception
 * thrown from license key checking.  */
public class LicenseKeyMissingException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public LicenseKeyMissingException() {
    super();
  } // LicenseKeyMissingException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public LicenseKeyMissingException(String msg) {
    // Has no text key; only LicenseKeyException carries one, and this class does not extend it.
    super(msg);
  } // LicenseKeyMissingException(String)

} // class LicenseKeyMissingException
