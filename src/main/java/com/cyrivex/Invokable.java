package com.cyrivex;

/** Invokable interface
*/

public interface Invokable {
  /**
   * Called by NamedPanelAction on whatever object is stored under its key.
   */
  void execute();
  }
