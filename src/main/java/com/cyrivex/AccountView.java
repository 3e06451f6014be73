package com.cyrivex;

import com.cyrivex.data.account.Account2;

/**
 * AccountView.java - Account viewing.
 *
 */
public interface AccountView {

  /**
   * Called during init before the initial account is applied.
   */
  void getColumnOptional();

  /**
   * onAccountSelect - the account was selected.
   *
   * @param account is the new account.
   */
  void onAccountSelected(Account2 account);

  /**
   * onAccountRemoved.
   *
   * @param account is the removed account.
   */
  void onAccountRemoved(Account2 account);

  /**
   * onAccountChanged.
   *
   * @param account is the new account.
   */
  void onAccountChanged(Account2 account);

}
