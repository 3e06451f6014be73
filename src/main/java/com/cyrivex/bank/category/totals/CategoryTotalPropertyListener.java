/*
 * When the application property holds an account-list holder whose account list is present,
 * schedules an AccountListResetTask for that list on the JavaFX application thread; otherwise it
 * does nothing.
 */
package com.cyrivex.bank.category.totals;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.account.AccountList;
import com.cyrivex.bank.account.AccountListDataItem;
import com.cyrivex.bank.category.CategoryLoader;

import javafx.application.Platform;

public final class CategoryTotalPropertyListener implements CategoryLoader {

  @Override
  public final void load(AppProperty property) {
    AccountListDataItem holder = null;
    AccountList list = null;
    if ((holder = (AccountListDataItem) property.get("PROP_50_ACCL_DMC_NM")) != null &&
        (list = holder.getAccountList()) != null) {
      Platform.runLater(new AccountListResetTask(this, list));
    }
  }

}
