package com.cyrivex;

import com.cyrivex.app.prop.PropertyMarker;

/**
 * This is a marker interface. Events marked with it are left out of the
 * category totals.
 *
 */
public interface TransferMarker extends PropertyMarker {

}
