/*
 * Builds a side-by-side comparison of category totals for two statements that belong to one
 * account. getKeys lists the statements that can be chosen, taken from the source account and
 * sorted by the user's statement sort order. computeRows then adds the category totals of startKey
 * as the first amounts and those of endKey as the second amounts. Both sets of totals are filtered
 * by the same mode.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ComparableComparator;
import com.cyrivex.ComparisonData;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.CategoryTotalImpl;

import java.util.Arrays;
import java.util.Iterator;

public final class StatementComparisonData extends ComparisonData
{
  private static String statementLabel = "Statement";

  private StatementComparisonData(AppProperty appProperty, Object first, Object second, Object source, int mode)
  {
    super(appProperty, first, second, source, mode);
  }

  private StatementComparisonData(AppProperty appProperty, Object first, Object second, Object source) {
    super(appProperty, first, null, null);
  }

  private StatementComparisonData(AppProperty appProperty, Object source)
  {
    this(appProperty, source, null, null);
  }

  public final String toString() {
    return "StatementComparisonData " + this.startKey + 
      " to " + 
      this.endKey;
  }

  public final Object[] getKeys() {
    // The source must be an Account, or the cast fails. toArray returns a separate array, so the
    // sort below leaves the statement list itself untouched.
    Object[] ret = ((Account)this.source).getStatementList().toArray();
    Arrays.sort(ret, new ComparableComparator(this.property.getUserInt("user.statement.sort.order")));
    return ret;
  }

  public final boolean hasRows() {
    return true;
  }

  public final boolean isSorted() {
    return false;
  }

  public final boolean isAscending() {
    return false;
  }

  protected final void computeRows()
  {
    // Each side is added only when it is set, so a comparison with one missing statement still
    // fills in the other column.
    if (this.startKey != null) {
      Iterator i = ((Statement)this.startKey).getCategoryTotalMap().getTotalValues(
        this.mode).iterator();

      while (i.hasNext()) {
        CategoryTotalImpl total = (CategoryTotalImpl)i.next();
        addAmount(total.getCategory(), total.getTotal());
      }
    }

    if (this.endKey != null) {
      Iterator i = ((Statement)this.endKey).getCategoryTotalMap().getTotalValues(
        this.mode).iterator();

      // The totals of the second statement go through addSecondAmount, so matching categories land
      // in the second column of the same row.
      while (i.hasNext()) {
        CategoryTotalImpl total = (CategoryTotalImpl)i.next();
        addSecondAmount(total.getCategory(), total.getTotal());
      }
    }
  }

  private static String getStatementLabel() {
    return statementLabel;
  }
}
