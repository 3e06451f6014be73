/*
 * Describes how one statement is laid out in an export: a row of nine values and two child groups.
 * getRows and getPrefixes are matched by position, in this order: start date, end date, year,
 * opening balance, new charges, payments and refunds, closing balance, transaction count and
 * unmatched transaction count. Child 0 holds the statement's transactions and child 1 its category
 * totals. Each child group is introduced by a blank line and then a quoted title made of a
 * localized label and the statement's toString.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Collections;

final class StatementExportData extends ExportData
{
  private Statement statement;

  StatementExportData(Statement statement)
  {
    this.statement = statement;
  }
  public final boolean hasRows() {
    return false;
  }

  public final String[] getRows() {
    // The dates are stored as epoch milliseconds and formatted with the shared date format. The
    // four money values are number-formatted and then passed through quoteValue, while the year
    // and both counts are written as plain numbers.
    return new String[] { 
      AppProperty.getDateFormat().format(new java.util.Date(
      this.statement.startDateMs)), 
      AppProperty.getDateFormat().format(new java.util.Date(
      this.statement.endDateMs)), 
      String.valueOf(this.statement.year), 
      quoteValue(AppProperty.getNumberFormat().format(this.statement.getOpeningBalance())), 
      quoteValue(AppProperty.getNumberFormat().format(this.statement.getNewCharges())), 
      quoteValue(AppProperty.getNumberFormat().format(this.statement.getPaymentsAndRefunds())), 
      quoteValue(AppProperty.getNumberFormat().format(this.statement.getClosingBalance())), 
      String.valueOf(this.statement.getNumOfEventsCount()), 
      String.valueOf(this.statement.getNumOfUnmatchedTransactions()) };
  }

  public final String[] getPrefixes()
  {
    return new String[] { 
      AppProperty.getMessage("statement.exp.start.date.txt"), 
      AppProperty.getMessage("statement.exp.end.date.txt"), 
      AppProperty.getMessage("statement.exp.year.txt"), 
      AppProperty.getMessage("statement.exp.open.bal.txt"), 
      AppProperty.getMessage("statement.exp.new.charges.txt"), 
      AppProperty.getMessage("statement.exp.payment.refund.txt"), 
      AppProperty.getMessage("statement.exp.close.bal.txt"), 
      AppProperty.getMessage("statement.exp.tran.count.txt"), 
      AppProperty.getMessage("statement.exp.unmatched.tran.txt") };
  }

  public final int getChildCount() {
    return 2;
  }

  public final Collection getChildren(int index) {
    switch (index) {
    case 0:
      // The transaction list is sorted in place, so the statement keeps this order after the
      // export.
      Collections.sort(this.statement.transactionList);
      return this.statement.transactionList;
    case 1:
      return this.statement.categoryTotalMap.getCategoryTotalValues();
    }
    // Any index other than 0 or 1 returns null, so callers should stay below getChildCount.
    return null;
  }

  public final boolean hasChildren()
  {
    return true;
  }

  public final int getLineCount() {
    return 0;
  }

  public final String[] getChildHeaderLines(int index) {
    switch (index) {
    case 0:
      return new String[] { 
        "", 
        "\"" + 
        AppProperty.getMessage("statement.exp.tran.header") + 
        this.statement.toString() + '"' };

    case 1:
      return new String[] { 
        "", 
        "\"" + 
        AppProperty.getMessage("statement.exp.catg.total.header") + 
        this.statement.toString() + '"' };
    }

    // As with getChildren, an index outside 0 and 1 gives null instead of header lines.
    return null;
  }

  // Package-level entry point used by the owning statement
  StatementExportData(Statement statement, byte unused)
  {
    this(statement);
  }
}
