/*
 * A member-less extension of PropertyMarker, usable only as a type tag.
 */
package com.cyrivex;

import com.cyrivex.app.prop.PropertyMarker;

public interface SummaryPropertyMarker extends PropertyMarker {
}
