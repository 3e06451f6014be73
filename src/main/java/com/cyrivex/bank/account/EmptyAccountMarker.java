/*
 * Declares a package-private final class with no fields or methods.
 */
package com.cyrivex.bank.account;

final class EmptyAccountMarker
{
}
