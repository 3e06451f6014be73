package com.cyrivex.app.prop;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>RegistrationKeyException</code> class is an exception
 * thrown from registration key checking.  */
public class RegistrationKeyException extends FrameException {
  // variables
  private String              textKey;


  // public methods
  /**
   * Default constructor.  */
  public RegistrationKeyException() {
    // Base for the registration key subclasses, which reach FrameException through this class.
    super();
  } // RegistrationKeyException()

  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.  */
  public RegistrationKeyException(String msg) {
    super(msg);
  } // RegistrationKeyException(String)


  // private methods
  /**
   * Instantiate a new exception object.
   *
   * @param  msg  Error message.
   * @param  textKeyInput  Message text key.  */
  private RegistrationKeyException(String msg, String textKeyInput) {
    super(msg);
    // Only this constructor sets the text key; the public constructors leave it null.
    setTextKey(textKeyInput);
  } // RegistrationKeyException(String,String)

  /**
   * Set the message text key.
   *
   * @param  textKeyInput  Message text key.  */
  private void setTextKey(String textKeyInput) {
    textKey = textKeyInput;
  } // setTextKey(String)

  /**
   * Get the message text key.
   *
   * @return  Message text key.  */
  private String getTextKey() {
    // Private, so the text key is readable only inside this class, not by subclasses or callers.
    return(textKey);
  } // getTextKey()

} // class RegistrationKeyException
