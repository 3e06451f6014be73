/*
 * Declares an empty package-private final class with no members.
 */
package com.cyrivex.bank.category;

final class EmptyCategoryHelper {
}
