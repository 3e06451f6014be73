package com.cyrivex;

import com.cyrivex.bank.category.Category;

/**
 * CategoryTotalImpl.java - A category with its running total.
 *
 */
public final class CategoryTotalImpl implements CategoryTotal2, java.io.Serializable {

  static final long serialVersionUID = 1L;

  private Category category;

  private double total;

  /**
   * CategoryTotalImpl constructor.
   *
   * @param aCategory is the category.
   * @param aTotal    is the total.
   */
  public CategoryTotalImpl(Category aCategory, double aTotal) {
    category = aCategory;
    total = aTotal;
  }

  /**
   * Constructor with a zero total.
   *
   * @param aCategory is the category.
   */
  private CategoryTotalImpl(Category aCategory) {
    this(aCategory, 0.0);
  }

  @Override
  public final void addAmount(double amount) {
    total += amount;
  }

  @Override
  public final void setTotal(double aTotal) {
    total = aTotal;
  }

  @Override
  public final double getTotal() {
    return total;
  }

  @Override
  public final void setCategory(Category aCategory) {
    category = aCategory;
  }

  @Override
  public final Category getCategory() {
    return category;
  }

  /**
   * Printable form.
   */
  @Override
  public final String toString() {
    return category + " " + total;
  }

}
