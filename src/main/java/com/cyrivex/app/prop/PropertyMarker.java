package com.cyrivex.app.prop;

/**
 * Declares no methods, so any class can implement it without adding code.
 */
public interface PropertyMarker {
} // interface PropertyMarker
