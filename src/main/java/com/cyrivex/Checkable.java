package com.cyrivex;

/**
  * An object that can report whether it is valid.
  */

public interface Checkable {

    /**
      * @return True if is okay - in whatever sense.
      */

    boolean isValid();
}
