package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>LicenseKeySaveException</code> class is an exception
 * thrown from license key checking.  */
public class LicenseKeySaveException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public LicenseKeySaveException() {
    super();
  } // LicenseKeySaveException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public LicenseKeySaveException(String msg) {
    // The message goes to FrameException unchanged; this class adds no fields or behavior.
    super(msg);
  } // LicenseKeySaveException(String)

} // class LicenseKeySaveException
