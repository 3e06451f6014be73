/*
 * Shows a report whose header is the prefixed "header" message followed by the display name of the
 * account from an AccountSelector, with nothing after the message when there is no account. The
 * selector is built and initialized with this pane as its view. The selection and removal
 * callbacks do nothing, while an account change is passed on to the loan account panel.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

/**
 * Report base that shows the name of the selected account in its header.
 */
public abstract class AccountReportPane extends BaseReportPane implements AccountView {

  private AccountSelector accountSource;

  public AccountReportPane(AppProperty appProperty, String resourceKey) {
    super(appProperty, resourceKey);
    accountSource = new AccountSelector(appProperty, this);
    accountSource.init();
  }

  @Override
  public void update() {
    updateHeader();
  }

  @Override
  protected final void updateHeader() {
    String accountName = "";
    Account2 account = getAccount();
    if (account == null) {
      accountName = "";
    } else {
      accountName = ((Account2)account).getDisplayName();
    }
    headerLabel.setText(AppProperty.getPrefixedMessage(resourceKey, "header") + accountName);
  }

  // may be called from the super constructor before the selector exists
  protected final Account2 getAccount() {
    if (accountSource == null) return null;
    return accountSource.getAccount();
  }

  @Override
  public final void getColumnOptional() {}

  @Override
  public final void onAccountSelected(Account2 acc) {}

  @Override
  public final void onAccountRemoved(Account2 acc) {}

  @Override
  public final void onAccountChanged(Account2 acc) {
    // The panel is looked up under PROP_LAP_LAP on every change, and the cast requires that
    // property to hold a LoanAccountPanel.
    LoanAccountPanel accountPanel = (LoanAccountPanel)appProperty.get("PROP_LAP_LAP");
    accountPanel.updateAccount(acc);
  }
}
