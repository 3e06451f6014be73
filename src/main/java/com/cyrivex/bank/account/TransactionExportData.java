/*
 * Presents a transaction for export as one row of four strings, date, description, amount and
 * category, with localized prefixes in the same order; hasRows returns false.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;

final class TransactionExportData extends ExportData
{
  private Transaction transaction;

  /**
   * Private, so other classes construct through the byte-taking constructor, whose byte is
   * ignored.
   */
  private TransactionExportData(Transaction transaction)
  {
    this.transaction = transaction;
  }
  public final boolean hasRows() {
    return false;
  }

  /**
   * Reads the fields at call time; all but the date go through quoteValue, the amount after the
   * application number format.
   */
  public final String[] getRows() {
    return new String[] { 
      AppProperty.getDateFormat().format(new java.util.Date(
      this.transaction.date)), 
      quoteValue(this.transaction.desc), 
      quoteValue(AppProperty.getNumberFormat().format(this.transaction.amount)), 
      quoteValue(this.transaction.category) };
  }

  public final String[] getPrefixes()
  {
    return new String[] { 
      AppProperty.getMessage("tran.exp.date.txt"), 
      AppProperty.getMessage("tran.exp.desc.txt"), 
      AppProperty.getMessage("tran.exp.amount.txt"), 
      AppProperty.getMessage("tran.exp.catg.txt") };
  }

  // Package-level entry point used by the owning transaction
  TransactionExportData(Transaction transaction, byte unused)
  {
    this(transaction);
  }
}
