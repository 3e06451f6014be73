/*
 * Presents a whole account list for export as one child group: the list itself, under one fixed
 * quoted "ACCOUNTS" header line. Both getChildren and getChildHeaderLines ignore their index
 * argument.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ExportData;

import java.util.Collection;

final class AccountListExportData extends ExportData
{
  private AccountList accountList;

  AccountListExportData(AccountList accountList)
  {
    this.accountList = accountList;
  }
  public final int getChildCount() {
    return 1;
  }

  public final Collection getChildren(int index) {
    return this.accountList;
  }

  public final String[] getChildHeaderLines(int index) {
    return new String[] { 
      "\"ACCOUNTS\"" };
  }

  // Package-level entry point used by the owning account list
  AccountListExportData(AccountList accountList, byte unused)
  {
    this(accountList);
  }
}
