package com.cyrivex;

import com.cyrivex.bank.category.Category;

import java.util.Comparator;

/**
 * CategoryComparator.java - Compares Category objects.
 *
 */
public final class CategoryComparator implements Comparator {

  /**
   * Compares its two arguments for order. Returns a negative integer, zero, or a positive integer as the first argument is less than, equal
   * to, or greater than the second.
   *
   * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
   */
  @Override
  public final int compare(Object arg0, Object arg1) {
    Category cat0;
    Category cat1;

    // Null sorts before any non-null value. Two non-Category arguments, or a Category against
    // another type, compare equal, so a TreeMap keeps only one of them.
    if (arg0 == null && arg1 == null)
      return 0;

    if (arg0 == null && arg1 != null)
      return -1;

    if (arg0 != null && arg1 == null)
      return 1;

    if (arg0 instanceof Category && arg1 instanceof Category) {
      cat0 = (Category) arg0;
      cat1 = (Category) arg1;
      return cat0.compareTo(cat1);
    }

    return 0;
  }

}
