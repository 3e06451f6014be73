/*
 * Gives implementers one method, getComboDesc, returning their String description.
 */
package com.cyrivex;

public interface ComboDescribable {
   String getComboDesc();
}
