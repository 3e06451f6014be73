/*
 * Static helpers over accounts: clearing every statement's category totals, looking up an
 * account's type from application properties, and deriving credit status and a display sign for
 * balances from that type.
 */
package com.cyrivex.bank.account;

import com.cyrivex.OptionsEditor;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountType;
import com.cyrivex.data.account.AccountTypeList;

import java.util.Iterator;
import java.util.List;

public final class AccountUtils
{
  /**
   * Walks each account and each of its statements, calling resetCategoryTotals; accounts whose
   * statement list is null are skipped.
   */
  public static void resetStatementTotals(List accountList)
  {
    for (Iterator i = accountList.iterator(); i.hasNext(); ) {
      Account account = (Account)i.next();
      List statementList;
      if ((statementList = account.getStatementList()) != null) {
        for (Iterator j = statementList.iterator(); j.hasNext(); ) {
          Statement statement = (Statement)j.next();
          statement.resetCategoryTotals();
        }
      }
    }
  }

  /**
   * Returns null when either argument is null or nothing is stored under PROP_ACCNT_TYP_LST;
   * otherwise the list resolves the account's type id.
   */
  public static AccountType getAccountType(AppProperty appProperty, Account account)
  {
    if ((appProperty == null) || 
      (account == null)) {
      return null;
    }

    AccountTypeList accountTypeList;
    if ((accountTypeList = (AccountTypeList)appProperty.get("PROP_ACCNT_TYP_LST")) == null) {
      return null;
    }
    return 
      accountTypeList.getAccountType(account.getAccountTypeId());
  }

  public static boolean isCreditAccount(AppProperty appProperty, Account account) {
    AccountType accountType;
    if ((accountType = OptionsEditor.getAccountType(appProperty, account)) == null) {
      return false;
    }
    return accountType.isDebt();
  }

  private static boolean isDebitAccount(AppProperty appProperty, Account account)
  {
    AccountType accountType;
    if ((accountType = OptionsEditor.getAccountType(appProperty, account)) == null) {
      return false;
    }
    return accountType.isPositive();
  }

  /**
   * Gives -1.0 for a debt account shown with positive balances or an asset account not shown that
   * way, else 1.0, also when no type is found; e.g. a debt account with display-positive set
   * yields -1.0.
   */
  public static double getBalanceSign(AppProperty appProperty, Account account)
  {
    AccountType accountType;
    if ((accountType = OptionsEditor.getAccountType(appProperty, account)) == null) {
      return 1.0D;
    }
    if ((accountType.isDebt()) && 
      (account.isDisplayPositiveBalances())) {
      return -1.0D;
    }
    if ((accountType.isAsset()) && 
      (!account.isDisplayPositiveBalances())) {
      return -1.0D;
    }
    return 1.0D;
  }
}
