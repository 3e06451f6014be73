/*
 * Declares an empty package-private final class with no members.
 */
package com.cyrivex.loan.data.account;

final class LoanEmptyHelper
{
}
