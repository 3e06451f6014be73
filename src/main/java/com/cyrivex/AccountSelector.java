package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

/**
 * Keeps the selected account in step with the shared account observable and reports each change to
 * the view. init must run before setAccount.
 */
public final class AccountSelector {

  private AppProperty property;

  private AccountView view;

  private AccountGuiObservable accountGo;

  @SuppressWarnings("unused")
  private com.cyrivex.loan.data.account.LoanAccountListManager loanAccountGo;

  /**
   * The account.
   */
  private Account2 account;

  /**
   * AccountSelector - Constructor.
   *
   * @param property is the AppProperty.
   * @param view     is the AccountView.
   */
  public AccountSelector(AppProperty property, AccountView view) {
    this.property = property;
    this.view = view;
  }

  /**
   * Get the stored account.
   *
   * @return is the held account.
   */
  public final synchronized Account2 getAccount() {
    return account;
  }

  /**
   * Set the stored account.
   *
   * @param value is the new account.
   */
  public final synchronized void setAccount(Object value) {
    // The field is not set here; the change comes back through AccountObserver to updateAccount.
    accountGo.setValue(value);
  }

  /**
   * init - required call.
   */
  final public void init() {
    AccountGuiObservable ago;

    // Setup account observable.
    accountGo = AccountGuiObservable.getInstance(property);
    // A change arriving after this line reaches updateAccount; the identity check there drops a
    // repeat of the value read below.
    accountGo.addObserver(new AccountObserver(this));
    view.getColumnOptional();
    ago = accountGo;
    updateAccount((Account2) ago.getValue());
  }

  /**
   * updateAccount - the new official account.
   *
   * @param value is the new account.
   */
  final synchronized void updateAccount(Object value) {
    // Compared by identity, so the same object twice makes no view calls. The old account is
    // removed before the new one is selected, and onAccountChanged fires even for null.
    if (account != value) {
      if (account != null)
        view.onAccountRemoved(account);
      account = (Account2) value;
      if (account != null)
        view.onAccountSelected(account);
      view.onAccountChanged(account);
    }
  }

}
