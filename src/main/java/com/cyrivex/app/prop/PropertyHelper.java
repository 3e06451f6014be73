package com.cyrivex.app.prop;

/**
 * Final with no members, so it holds no state and cannot be subclassed.
 */
public final class PropertyHelper {
} // class PropertyHelper
