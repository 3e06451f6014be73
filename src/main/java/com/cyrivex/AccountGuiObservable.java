package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountList;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.data.account.Account2;
import com.cyrivex.loan.data.account.LoanAccountList;
import com.cyrivex.loan.data.account.LoanAccountListManager;

/**
 * AccountGuiObservable.java - Holds the GUI account.
 *
 */
public final class AccountGuiObservable extends AbstractObservableValue {

  static private String accountGoKey = "PROP_ACC_GO_NM";

  /**
   * This is needed for the ignore value flow.
   */
  private AbstractDataItem accountListHolder;

  /**
   * Get the AccountGuiObservable from the AppProperty.
   *
   * @param property is the AppProperty.
   * @return is the requested AccountGuiObservable.
   */
  public static synchronized AccountGuiObservable getInstance(AppProperty property) {
    AccountGuiObservable mo;

    // Create and register it on first use.
    if ((mo = (AccountGuiObservable) getRegisteredValue(property, AccountGuiObservable.accountGoKey)) == null) {
      mo = new AccountGuiObservable(property);
      registerValue(property, AccountGuiObservable.accountGoKey, mo);
    }

    if (mo == null)
      throw new RuntimeException("get " + AccountGuiObservable.accountGoKey + " Gui Obs = " + mo);

    return mo;
  }

  /**
   * AccountGuiObservable - private constructor.
   *
   * @param property is the AppProperty.
   */
  private AccountGuiObservable(AppProperty property) {
    accountListHolder = (AbstractDataItem) property.get("PROP_51_LACCL_DMC_NM");
  }

  @Override
  public final boolean shouldIgnoreValue(Object value) {
    LoanAccountList accounts;
    AccountList agent;
    boolean rc = false;

    if (value == null) {
      // A null value is ignored while there are accounts to choose from.
      if (accountListHolder instanceof LoanAccountListManager) {
        if ((accounts = ((LoanAccountListManager) accountListHolder).getAccountList4()) != null) {
          if ((accounts.getAccountList()).size() > 0)
            rc = true;
        }
      } else if (accountListHolder instanceof AccountListDataItem) {
        if ((agent = ((AccountListDataItem) accountListHolder).getAccountList()) != null) {
          if (agent.size() > 0)
            rc = true;
        }
      }
    }

    return rc;
  }

  /**
   * Get the account as a method, getValue is ambiguous. With regard to the
   * returned type.
   *
   * @return is the Account.
   */
  public final Account2 getAccount() {
    return (Account2) getValue();
  }

}
