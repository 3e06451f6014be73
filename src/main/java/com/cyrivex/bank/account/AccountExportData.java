/*
 * Describes how one account is laid out in an export: fixed header lines, one row of quoted
 * values, and a single child group holding the account's statements. getRows and getPrefixes are
 * matched by position, so the first prefix labels the account name and the second labels the bank
 * name. The child group is introduced by getChildHeaderLines, which adds a blank line and then a
 * quoted title ending in the account name.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Collections;

final class AccountExportData extends ExportData
{
  private Account account;

  AccountExportData(Account account)
  {
    this.account = account;
  }
  public final boolean hasRows() {
    return true;
  }
  public final int getDepth() {
    return 1;
  }
  public final String[] getHeaderLines() {
    return new String[] { "", "", AppProperty.getMessage("account.exp.header") };
  }

  public final String[] getRows() {
    return new String[] { quoteValue(this.account.name), 
      quoteValue(this.account.bankName) };
  }

  public final String[] getPrefixes() {
    return new String[] { AppProperty.getMessage("account.exp.name.txt"), 
      AppProperty.getMessage("account.exp.provider.txt") };
  }

  public final int getChildCount() {
    return 1;
  }

  public final Collection getChildren(int index) {
    // Collections.sort reorders the account's own statement list in place, so the export walks the
    // statements in their natural order and the account keeps that order afterwards.
    Collections.sort(this.account.statementList);
    return this.account.statementList;
  }

  public final boolean hasChildren()
  {
    return true;
  }

  public final int getLineCount()
  {
    return 0;
  }

  public final String[] getChildHeaderLines(int index) {
    return new String[] { 
      "", 
      "\"" + 
      AppProperty.getMessage("account.exp.statement.header") + 
      this.account.name + '"' };
  }

  // Package-level entry point used by the owning account
  AccountExportData(Account account, byte unused)
  {
    this(account);
  }
}
