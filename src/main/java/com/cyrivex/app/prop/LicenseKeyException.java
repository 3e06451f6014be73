package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>LicenseKeyException</code> class is an exception
 * thrown from license key checking.  */
public class LicenseKeyException extends FrameException {
  // variables
  private String              textKey;


  // public methods
  /**
   * Default constructor.  */
  public LicenseKeyException() {
    super();
  } // LicenseKeyException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public LicenseKeyException(String msg) {
    // The text key stays null with this constructor and the default one.
    super(msg);
  } // LicenseKeyException(String)

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.
   * @param  textKeyInput  Message text key.  */
  public LicenseKeyException(String msg, String textKeyInput) {
    super(msg);
    // Only this constructor sets the text key, so callers of getTextKey must handle null from the
    // other two.
    setTextKey(textKeyInput);
  } // LicenseKeyException(String,String)

  /**
   * Get the message text key.
   *
   * @return  Message text key.  */
  public final String getTextKey() {
    // Final, so subclasses cannot change how the text key is read.
    return(textKey);
  } // getTextKey()


  // private methods
  /**
   * Set the message text key.
   *
   * @param  textKeyInput  Message text key.  */
  private void setTextKey(String textKeyInput) {
    textKey = textKeyInput;
  } // setTextKey(String)

} // class LicenseKeyException
