/*
 * Exports one LoanStatement as a single record with one child group. getRows gives nine formatted
 * cells, getPrefixes gives nine labels in matching slots, and getHeaders gives three fixed tags
 * plus the same nine fields in workbook form. The statement's transaction list is exposed as child
 * group 0 and is introduced by the two lines from getChildHeaderLines(0).
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.WorkbookOpener;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Date;

final class LoanStatementRow
  extends ExportData
{
  private LoanStatement statement;

  LoanStatementRow(LoanStatement statement)
  {
    this.statement = statement;
  }

  @Override
  public final boolean hasRows() {
    return false;
  }

  @Override
  public final String[] getRows() {
    // There are nine slots: start date, end date, year, opening balance, new charges, payments and
    // refunds, closing balance, event count and unmatched transaction count. The year and the two
    // counts go out unquoted, while the money values pass through quoteValue.
    String[] values = new String[9];
    int i = 0;
    int j = i;
    i += 1;
    String startDate = AppProperty.getDateFormat().format(new Date(this.statement.startDateMs));
    values[j] = startDate;

    j = i;
    i += 1;
    String endDate = AppProperty.getDateFormat().format(new Date(this.statement.endDateMs));
    values[j] = endDate;

    j = i;
    i += 1;
    String year = String.valueOf(this.statement.year);
    values[j] = year;

    j = i;
    i += 1;
    String openingBalance = quoteValue(AppProperty.getNumberFormat().format(this.statement.getOpeningBalance()));
    values[j] = openingBalance;

    j = i;
    i += 1;
    String newCharges = quoteValue(AppProperty.getNumberFormat().format(this.statement.getNewCharges()));
    values[j] = newCharges;

    j = i;
    i += 1;
    String payments = quoteValue(AppProperty.getNumberFormat().format(this.statement.getPaymentsAndRefunds()));
    values[j] = payments;

    j = i;
    i += 1;
    String closingBalance = quoteValue(AppProperty.getNumberFormat().format(this.statement.getClosingBalance()));
    values[j] = closingBalance;

    j = i;
    i += 1;
    String eventCount = String.valueOf(this.statement.getNumOfEventsCount());
    values[j] = eventCount;

    j = i;
    String unmatchedCount = String.valueOf(this.statement.getNumOfUnmatchedTransactions());
    values[j] = unmatchedCount;

    return values;
  }

  @Override
  public final String[] getHeaders() {
    // There are twelve entries: three constant tags, then the nine fields of getRows in the same
    // order, with dates, integers and amounts formatted through WorkbookOpener.
    return new String[] {
        "JTWLS",
        "PARENT_ID",
        "CHILD_ID",
        WorkbookOpener.formatDate(new Date(this.statement.startDateMs)),
        WorkbookOpener.formatDate(new Date(this.statement.endDateMs)),
        WorkbookOpener.intText(this.statement.year),
        WorkbookOpener.doubleText(this.statement.getOpeningBalance()),
        WorkbookOpener.doubleText(this.statement.getNewCharges()),
        WorkbookOpener.doubleText(this.statement.getPaymentsAndRefunds()),
        WorkbookOpener.doubleText(this.statement.getClosingBalance()),
        WorkbookOpener.intText(this.statement.getNumOfEventsCount()),
        WorkbookOpener.intText(this.statement.getNumOfUnmatchedTransactions())
    };
  }

  @Override
  public final String[] getPrefixes() {
    // The slot order is the same as in getRows, so a field added to one must be added to the other
    // at the same index.
    String[] labels = new String[9];
    int i = 0;
    int j = i;
    i += 1;
    String startDateLabel = AppProperty.getMessage("loan.statement.exp.start.date.txt");
    labels[j] = startDateLabel;

    j = i;
    i += 1;
    String endDateLabel = AppProperty.getMessage("loan.statement.exp.end.date.txt");
    labels[j] = endDateLabel;

    j = i;
    i += 1;
    String yearLabel = AppProperty.getMessage("loan.statement.exp.year.txt");
    labels[j] = yearLabel;

    j = i;
    i += 1;
    String openingBalanceLabel = AppProperty.getMessage("loan.statement.exp.open.bal.txt");
    labels[j] = openingBalanceLabel;

    j = i;
    i += 1;
    String newChargesLabel = AppProperty.getMessage("loan.statement.exp.new.charges.txt");
    labels[j] = newChargesLabel;

    j = i;
    i += 1;
    String paymentsLabel = AppProperty.getMessage("loan.statement.exp.payment.refund.txt");
    labels[j] = paymentsLabel;

    j = i;
    i += 1;
    String closingBalanceLabel = AppProperty.getMessage("loan.statement.exp.close.bal.txt");
    labels[j] = closingBalanceLabel;

    j = i;
    i += 1;
    String eventCountLabel = AppProperty.getMessage("loan.statement.exp.tran.count.txt");
    labels[j] = eventCountLabel;

    j = i;
    String unmatchedCountLabel = AppProperty.getMessage("loan.statement.exp.unmatched.tran.txt");
    labels[j] = unmatchedCountLabel;

    return labels;
  }

  @Override
  public final int getChildCount() {
    // Only one child group exists, index 0, and getChildren and getChildHeaderLines handle only
    // that index.
    return 1;
  }

  @Override
  public final Collection getChildren(int index)
  {
    Collection children = null;

    // Any index other than 0 matches no case and returns null.
    switch (index) {
    case 0:
      children = this.statement.transactionList.getList();
    }

    return children;
  }

  @Override
  public final boolean hasChildren() {
    return true;
  }

  @Override
  public final int getLineCount() {
    return 0;
  }

  @Override
  public final String[] getChildHeaderLines(int index)
  {
    String[] lines = null;

    // Index 0 yields two lines: an empty line, then the header message followed directly by the
    // statement's toString(), wrapped in double quotes. No separator is inserted between message
    // and description, and any other index returns null.
    switch (index) {
    case 0:
      lines = new String[2];

      lines[0] = "";

      StringBuilder builder = new StringBuilder("\"").append(AppProperty.getMessage("loan.statement.exp.tran.header"));

      String description = this.statement.toString();
      String str = builder.append(description).append("\"").toString();

      lines[1] = str;
    }

    return lines;
  }

  LoanStatementRow(LoanStatement statement, byte marker)
  {
    this(statement);
  }
}
