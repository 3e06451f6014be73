/*
 * Keeps an account list inside the workbook under the key returned by getKey. getAccountList reads
 * that entry back, and the private add and get helpers work on that same stored list.
 * getDataObject builds a fresh default list holding one account, named by the localized
 * "new.account" message, and does not store it. writeTo prepares an XMLEncoder so that
 * StatementTotal objects can be written out.
 */
package com.cyrivex.bank.account;

import com.cyrivex.AbstractDataItem;
import com.cyrivex.Workbook;
import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.app.prop.AppProperty;

import java.beans.DefaultPersistenceDelegate;
import java.beans.XMLEncoder;
import java.util.List;

public final class AccountListDataItem extends AbstractDataItem implements com.cyrivex.data.account.AccountListHolder
{
  private static String accountListKey = "PROP_50_ACCL_DMC_NM";

  public AccountListDataItem(AppProperty appProperty, Workbook workbook)
  {
    super(appProperty, workbook);
  }

  private void addAccount(Account account) {
    getAccountList().add(account);
  }
  private Account getAccount(int row) {
    return 
      (Account)getAccountList().get(row);
  }
  public final List getAccountList3() {
    return getAccountList();
  }
  public final AccountList getAccountList() {
    // The cast throws ClassCastException if the workbook holds anything other than an AccountList
    // under this key.
    return 
      (AccountList)this.workbook.getDataObject(
      getKey());
  }

  private void setAccountList(AccountList accountList)
  {
    this.workbook.setDataObject(getKey(), accountList);
  }

  public final AppDataObject getDataObject()
  {
    // A new list is built on every call, so callers that want the default saved must store it
    // themselves.
    AccountList ret = new AccountList();
    ret.add(new Account(
      AppProperty.getMessage("new.account")));

    return ret;
  }

  public final String getKey() {
    return "PROP_ACCL_KNM";
  }

  public final void writeTo(XMLEncoder encoder)
  {
    // With a DefaultPersistenceDelegate that names "parent", the encoder writes each
    // StatementTotal as a constructor call that takes the value of its parent property.
    encoder.setPersistenceDelegate(
      StatementTotal.class, new DefaultPersistenceDelegate(
      new String[] { "parent" }));
  }
}
