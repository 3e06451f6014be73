/*
 * Single-method contract for objects that can be told to refresh.
 */
package com.cyrivex;

public interface Refreshable {
    void refresh();
}
