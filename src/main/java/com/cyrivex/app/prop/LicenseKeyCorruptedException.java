package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>LicenseKeyCorruptedException</code> class is an
 * exception thrown from license key checking.  */
public class LicenseKeyCorruptedException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public LicenseKeyCorruptedException() {
    super();
  } // LicenseKeyCorruptedException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public LicenseKeyCorruptedException(String msg) {
    // A direct FrameException subclass, not LicenseKeyException, so it carries no message text
    // key.
    super(msg);
  } // LicenseKeyCorruptedException(String)

} // class LicenseKeyCorruptedException
