package com.cyrivex.app.prop;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.TreeSet;

/**
 * Class <code>AppPropertyClosure</code> extends the Java
 * <code>Properties</code> class and enumerates its keys sorted.
 */
class AppPropertyClosure extends Properties {

  // variables
  private final AppProperty appProp;


  // public methods
  /**
   * Instantiate the object.  */
  AppPropertyClosure(AppProperty appPropInput) {
    super();
    appProp = appPropInput;
  } // AppPropertyClosure(AppProperty)

  /**
   * Return an <code>Enumeration</code> object containing the property
   * keys sorted by name.
   *
   * @return  <code>Enumeration</code> object.  */
  @Override
  public synchronized Enumeration keys() {
    // Sorting in a TreeSet needs mutually comparable keys; a non-String key mixed with String keys
    // throws ClassCastException. A fresh sorted copy is built on every call.
    return(Collections.enumeration(new TreeSet<Object>(super.keySet())));
  } // keys()

} // class AppPropertyClosure
