package com.cyrivex.lnn.data.account.exception;

import com.cyrivex.app.exception.FrameException;

/**
 * The <code>NoInterestRatesException</code> class is an exception
 * thrown when interest rates are to be copied from an account that has none.  */
public class NoInterestRatesException extends FrameException {

  // public methods
  /**
   * Default constructor.  */
  public NoInterestRatesException() {
    super();
  } // NoInterestRatesException()

} // class NoInterestRatesException
