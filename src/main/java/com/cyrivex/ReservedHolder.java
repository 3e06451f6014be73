/*
 * Declares an empty final class visible only within this package.
 */
package com.cyrivex;

final class ReservedHolder {
}
