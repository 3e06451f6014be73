package com.cyrivex;

import com.cyrivex.bank.account.AccountList;

import java.util.Observable;
import java.util.Observer;

/**
 * Objects of this class, when attached to an <code>AccountListHolder</code>
 * object, watches the object for changes in the number of accounts. Whenever
 * such a change occurs, this class controls all account actions to reflect
 * the new number of accounts involved.
 *
 */
final class AccountCountObserver implements Observer {


  private AccountActions panel;


  AccountCountObserver(final AccountActions panel) {
    this.panel = panel;
  }


  @Override
  public final void update(Observable observable, Object arg) {
    AccountList accountList
        = this.panel.accountList.getAccountList();
    int accountCount = accountList == null
        ? 0 : accountList.getNumOfAccounts();

    panel.actionManager.setActionEnabled(
        "APA_SNA", accountCount != 0);
    panel.actionManager.setActionEnabled(
        "APA_AEA", accountCount != 0);
    panel.actionManager.setActionEnabled(
        "APA_ADA", accountCount != 0);

  }


} // AccountCountObserver
