/*
 * Exports one LoanTransaction as a single record with no child rows. getRows and getPrefixes build
 * parallel arrays whose length depends on ColorPropertyKeys.enabled: ten slots normally, and nine
 * when the statement balance column is dropped. getHeaders gives three fixed tags plus the
 * transaction fields in workbook form, in its own order and without regard to that flag.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ColorPropertyKeys;
import com.cyrivex.ExportData;
import com.cyrivex.WorkbookOpener;
import com.cyrivex.app.prop.AppProperty;

import java.util.Date;

final class LoanTransactionRow extends ExportData {
  private LoanTransaction transaction;

  private LoanTransactionRow(LoanTransaction transaction)
  {
    this.transaction = transaction;
  }

  @Override
  public final boolean hasRows() {
    return false;
  }

  @Override
  public final String[] getRows() {
    String[] values;
    int i;
    String value;
    String date;
    // The array is sized by the same flag test as getPrefixes, so values and labels keep the same
    // length.
    if (!ColorPropertyKeys.enabled) {
      values = new String[10];
    }
    else {
      values = new String[9];
    }

    // j is the next free slot and i or k is the slot being filled. Dropping the optional column
    // shifts every later value down one place, so the interest date lands at index 5 instead of 6.
    int j = 0;
    int k = j;
    j += 1;
    date = AppProperty.getDateFormat().format(new Date(this.transaction.getDate()));
    values[k] = date;

    i = j;
    j += 1;
    value = String.valueOf(this.transaction.getSortOrder());
    values[i] = value;

    i = j;
    j += 1;
    // Description and category pass through quoteValue, while the sort order is written as a bare
    // number.
    value = quoteValue(this.transaction.getDesc());
    values[i] = value;

    i = j;
    j += 1;
    value = quoteValue(this.transaction.getCategory());
    values[i] = value;

    i = j;
    j += 1;
    value = quoteValue(AppProperty.getNumberFormat().format(this.transaction.getAmount()));
    values[i] = value;

    // the statement balance column is left out when the flag is set
    if (!ColorPropertyKeys.enabled) {
      i = j;
      j += 1;
      value = quoteValue(AppProperty.getNumberFormat().format(this.transaction.getStatementBalance()));
      values[i] = value;
    }

    i = j;
    j += 1;
    // An interest date of 0 is passed as null instead of being formatted as a date. The two
    // adjustment cells below do the same for an amount of exactly 0.0.
    value = quoteValue(this.transaction.getInterestDateMs() == 0 ? null : AppProperty.getDateFormat().format(new Date(this.transaction.getInterestDateMs())));

    values[i] = value;

    i = j;
    j += 1;
    String adjValue = quoteValue(this.transaction.getAmountAdj() == 0.0D ? null : AppProperty.getNumberFormat().format(this.transaction.getAmountAdj()));

    values[i] = adjValue;

    i = j;
    j += 1;
    String estimateValue = quoteValue(this.transaction.getEstimateAdj() == 0.0D ? null : AppProperty.getNumberFormat().format(this.transaction.getEstimateAdj()));

    values[i] = estimateValue;

    i = j;
    adjValue = quoteValue(this.transaction.getAdjComments());
    values[i] = adjValue;

    return values;
  }

  @Override
  public final String[] getHeaders() {
    // There are thirteen entries: three constant tags, then category name (null without a
    // category), date, description, amount, sort order, interest date, amount adjustment, estimate
    // adjustment, comments and the category's row index text. This order differs from getRows and
    // never includes the statement balance.
    return new String[] {
        "JTWLT",
        "PARENT_ID",
        "CHILD_ID",
        this.transaction.getCategory() == null ? null : this.transaction.getCategory().getName(),
        WorkbookOpener.formatDate(new Date(this.transaction.getDate())),
        this.transaction.getDesc(), WorkbookOpener.money(this.transaction.getAmount()),
        WorkbookOpener.intText(this.transaction.getSortOrder()),
        this.transaction.getInterestDateMs() == 0 ? null : WorkbookOpener.formatDate(new Date(this.transaction.getInterestDateMs())),
        this.transaction.getAmountAdj() == 0 ? null : WorkbookOpener.money(this.transaction.getAmountAdj()),
        this.transaction.getEstimateAdj() == 0 ? null : WorkbookOpener.money(this.transaction.getEstimateAdj()),
        this.transaction.getAdjComments(), WorkbookOpener.rowIndexText(this.transaction.getCategory()) };
  }

  @Override
  public final String[] getPrefixes() {
    String[] labels;
    // The flag test and slot order are the same as in getRows, so later labels shift down one slot
    // when the statement balance label is left out.
    if (!ColorPropertyKeys.enabled) {
      labels = new String[10];
    }
    else {
      labels = new String[9];
    }

    int i = 0;
    int j = i;
    i += 1;
    String dateLabel = AppProperty.getMessage("loan.tran.exp.date.txt");
    labels[j] = dateLabel;

    j = i;
    i += 1;
    String sortOrderLabel = AppProperty.getMessage("loan.tran.exp.sort.order.txt");
    labels[j] = sortOrderLabel;

    j = i;
    i += 1;
    String descLabel = AppProperty.getMessage("loan.tran.exp.desc.txt");
    labels[j] = descLabel;

    j = i;
    i += 1;
    String categoryLabel = AppProperty.getMessage("loan.tran.exp.catg.txt");
    labels[j] = categoryLabel;

    j = i;
    i += 1;
    String balanceLabel = AppProperty.getMessage("loan.tran.exp.amount.txt");
    labels[j] = balanceLabel;

    // the statement balance column is left out when the flag is set
    if (!ColorPropertyKeys.enabled) {
      j = i;
      i += 1;
      balanceLabel = AppProperty.getMessage("loan.tran.exp.stmnt.bal.txt");
      labels[j] = balanceLabel;
    }

    j = i;
    i += 1;
    String interestDateLabel = AppProperty.getMessage("loan.tran.exp.int.effective.date.txt");
    labels[j] = interestDateLabel;

    j = i;
    i += 1;
    String amountAdjLabel = AppProperty.getMessage("loan.tran.exp.amount.adj.txt");
    labels[j] = amountAdjLabel;

    j = i;
    i += 1;
    String estimateAdjLabel = AppProperty.getMessage("loan.tran.exp.estimate.adj.txt");
    labels[j] = estimateAdjLabel;

    j = i;
    String commentsLabel = AppProperty.getMessage("loan.tran.exp.adj.comments.txt");
    labels[j] = commentsLabel;

    return labels;
  }

  LoanTransactionRow(LoanTransaction transaction, byte marker)
  {
    this(transaction);
  }
}
