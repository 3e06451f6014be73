package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>LicenseKeyExpiredException</code> class is an exception
 * thrown from license key checking.  */
public class LicenseKeyExpiredException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public LicenseKeyExpiredException() {
    super();
  } // LicenseKeyExpiredException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public LicenseKeyExpiredException(String msg) {
    // Not a LicenseKeyException subclass; catch it separately when handling every license key
    // failure.
    super(msg);
  } // LicenseKeyExpiredException(String)

} // class LicenseKeyExpiredException
