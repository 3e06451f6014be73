package com.cyrivex.bank.account;

import com.cyrivex.ComparableComparator;
import com.cyrivex.ComparisonData;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.totals.CategoryTotal;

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
    return "StatementComparisonData " + this.first + 
      " to " + 
      this.second;
  }

  public final Object[] getKeys() {
    Object[] ret = ((Account)this.source).getStatementList().toArray();
    Arrays.sort(ret, new ComparableComparator(this.property.getUserInt("user.statement.sort.order")));
    return ret;
  }

  public final boolean isSortable() {
    return true;
  }

  public final boolean hasRowTotals() {
    return false;
  }

  public final boolean hasPercentages() {
    return false;
  }

  protected final void computeTotals()
  {
    if (this.first != null) {
      Iterator i = ((Statement)this.first).getCategoryTotalMap().getTotalValues(
        this.mode).iterator();

      while (i.hasNext()) {
        CategoryTotal total = (CategoryTotal)i.next();
        addAmount(total.getCategory(), total.getTotal());
      }
    }

    if (this.second != null) {
      Iterator i = ((Statement)this.second).getCategoryTotalMap().getTotalValues(
        this.mode).iterator();

      while (i.hasNext()) {
        CategoryTotal total = (CategoryTotal)i.next();
        addSecondAmount(total.getCategory(), total.getTotal());
      }
    }
  }

  private static String getStatementLabel() {
    return statementLabel;
  }
}
