package com.cyrivex;

/**
 * Class Purpose
 * 
 * Marker interface.
 */
public interface Marker2
{
}
