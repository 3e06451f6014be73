/*
 * Builds one year's category totals for an Account parent by summing, through addAmount, the
 * category totals of each of its statements whose year matches. Parent-category totals are derived
 * from those category totals rather than read from the statements.
 */
package com.cyrivex.bank.category.totals;

import com.cyrivex.CategoryTotalImpl;
import com.cyrivex.bank.account.Account;
import com.cyrivex.bank.account.Statement;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class YearlyTotalMap extends CategoryTotalMap {

  static final long serialVersionUID = 1L;
  private int year;

  public YearlyTotalMap(Object p, int year) {
    super(p);
    this.year = year;
  }

  protected void calculateTotals() {
    Statement statement = null;
    // The parent must be an Account, otherwise this cast fails whenever totals are reset.
    Account account = (Account) parent;
    List statements = account.getStatementList();
    Iterator i = statements.iterator();
    while (i.hasNext()) {
      statement = (Statement) i.next();
      if (statement.getYear() == year) {
        Collection c1 = statement.getCategoryTotalMap().getCategoryTotalValues();

        if (c1 != null) {
          Iterator j = c1.iterator();
          CategoryTotalImpl ctL = null;
          while (j.hasNext()) {
            ctL = (CategoryTotalImpl) j.next();
            addAmount(ctL.getCategory(), ctL.getTotal());
          }
        }
      }
    }
  }

  public String toString() {
    return String.valueOf(year);
  }

  /**
   * Changing the year does not recompute; totals stay those of the old year until resetTotals
   * runs.
   */
  public void setYear(int year) {
    this.year = year;
  }

  public int getYear() {
    return year;
  }
}
