/*
 * Adapts one category total to the export format as a single two-cell row: the quoted category and
 * its total formatted with the application number format, under two localized headers.
 */
package com.cyrivex.bank.category.totals;

import com.cyrivex.CategoryTotalImpl;
import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;

final class CategoryTotalTableRow extends ExportData {

  private CategoryTotalImpl total;

  private CategoryTotalTableRow(CategoryTotalImpl ct) {
    this.total = ct;
  }

  @Override
  public final boolean hasRows() {
    return false;
  }

  @Override
  public final String[] getRows() {
    String[] rows = new String[2];
    rows[0] = quoteValue(total.getCategory());
    rows[1] = quoteValue(AppProperty.getNumberFormat().format(total.getTotal()));

    return rows;
  }

  @Override
  public final String[] getPrefixes() {
    String[] headers = new String[2];
    headers[0] = AppProperty.getMessage("catg.total.exp.catg.txt");
    headers[1] = AppProperty.getMessage("catg.total.exp.total.txt");
    return headers;
  }

  /**
   * Package-level entry point; the byte argument is not used and only delegates to the private
   * constructor.
   */
  CategoryTotalTableRow(CategoryTotalImpl ct, byte ignored) {
    this(ct);
  }

}
