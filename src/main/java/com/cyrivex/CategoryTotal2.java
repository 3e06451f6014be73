package com.cyrivex;

import com.cyrivex.bank.category.Category;

/**
 * CategoryTotal2.java - Holds a category and its total.
 *
 */
public interface CategoryTotal2 {

  /**
   * YearlyTotals passes the literals 0 and 1 as modes, so these values must keep matching those
   * literals.
   */
  int MODE_PARENT = 0;

  int MODE_LEAF = 1;

  /**
   * addAmount.
   *
   * @param amount is the amount to add.
   */
  void addAmount(double amount);

  /**
   * setTotal.
   *
   * @param aTotal is the new total.
   */
  void setTotal(double aTotal);

  /**
   * getTotal.
   *
   * @return is the total.
   */
  double getTotal();

  /**
   * setCategory.
   *
   * @param aCategory is the new category.
   */
  void setCategory(Category aCategory);

  /**
   * getCategory.
   *
   * @return is the category.
   */
  Category getCategory();

}
