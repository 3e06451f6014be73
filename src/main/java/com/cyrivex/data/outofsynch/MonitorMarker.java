/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cyrivex.data.outofsynch;

final class MonitorMarker {	
}
