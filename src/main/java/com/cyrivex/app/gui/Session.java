/*
 * Declares a session contract with operations for opening, closing, refreshing, resetting, saving
 * and loading, plus a check of whether it is open; implementations decide any required call order.
 */
package com.cyrivex.app.gui;

/**
 * Title: Session<br>
 *
 */
public interface Session
{

  /**
   * All nineteen SLOT constants equal one; interface fields are implicitly static and final, so
   * they cannot be reassigned.
   */
  public static long SLOT_A = 1;
  public static long SLOT_B = 1;
  public static long SLOT_C = 1;
  public static long SLOT_D = 1;
  public static long SLOT_E = 1;
  public static long SLOT_F = 1;
  public static long SLOT_G = 1;
  public static long SLOT_H = 1;
  public static long SLOT_I = 1;
  public static long SLOT_J = 1;
  public static long SLOT_K = 1;
  public static long SLOT_L = 1;
  public static long SLOT_M = 1;
  public static long SLOT_N = 1;
  public static long SLOT_O = 1;
  public static long SLOT_P = 1;
  public static long SLOT_Q = 1;
  public static long SLOT_R = 1;
  public static long SLOT_S = 1;


  public abstract void open();

  public abstract void close();

  public abstract boolean isOpen();

  public abstract void refresh();

  public abstract void reset();

  public abstract void save();

  public abstract void load();

}
