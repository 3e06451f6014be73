package com.cyrivex;

import java.util.Comparator;

public final class ComparableComparator implements Comparator {

  private static int ASCENDING = 1;

  private static int DESCENDING = -1;

  private int order = ASCENDING;

  public ComparableComparator() {
    super();
    setOrder(ComparableComparator.ASCENDING);
  }

  /**
   * Constructor for ComparableComparator.
   *
   * @param order is the order, ASCENDING or DESCENDING.
   */
  public ComparableComparator(int order) {
    super();
    this.order = order;
  }

  /*
   * Compares its two arguments for order. Returns a negative integer, zero,
   * or a positive integer as the first argument is less than, equal to, or
   * greater than the second. @see java.util.Comparator#compare(java.lang.Object,
   * java.lang.Object)
   */
  @Override
  public final int compare(Object o1, Object o2) {
    Comparable string1;
    Comparable string2;
    int result;

    string1 = (Comparable) o1;
    string2 = (Comparable) o2;
    result = compareWithOrder(string1, string2);

    return result;
  }

  private int compareWithOrder(Comparable s1, Comparable s2) {
    int result;

    if (s1 == null) {
      if (s2 == null)
        result = 0;
      else
        result = -1;
    } else if (s2 == null)
      result = 1;
    else
      result = s1.compareTo(s2);

    if (getOrder() == DESCENDING)
      result = -result;

    return result;
  }

  private void setOrder(int order) {
    this.order = order;
  }

  private int getOrder() {
    return order;
  }

}
