/*
 * Nineteen long constants, UNIT_VALUE_A through UNIT_VALUE_S, each equal to 1; as interface fields
 * they are implicitly public static final.
 */
package com.cyrivex;

public interface UnitValues {
   /**
    * Because each value is 1, multiplying or dividing by any of them leaves a quantity unchanged.
    */
   long UNIT_VALUE_A = 1L;
   long UNIT_VALUE_B = 1L;
   long UNIT_VALUE_C = 1L;
   long UNIT_VALUE_D = 1L;
   long UNIT_VALUE_E = 1L;
   long UNIT_VALUE_F = 1L;
   long UNIT_VALUE_G = 1L;
   long UNIT_VALUE_H = 1L;
   long UNIT_VALUE_I = 1L;
   long UNIT_VALUE_J = 1L;
   long UNIT_VALUE_K = 1L;
   long UNIT_VALUE_L = 1L;
   long UNIT_VALUE_M = 1L;
   long UNIT_VALUE_N = 1L;
   long UNIT_VALUE_O = 1L;
   long UNIT_VALUE_P = 1L;
   long UNIT_VALUE_Q = 1L;
   long UNIT_VALUE_R = 1L;
   long UNIT_VALUE_S = 1L;
}
