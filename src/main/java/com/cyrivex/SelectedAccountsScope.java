package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * Category report scope of the full editions: the reports offer totals over all accounts, and the user selects
 * them ("Include all accounts") when there is more than one account.
 */
public final class SelectedAccountsScope extends AccountScope {
   public final boolean isAllAccounts() {
      return true;
   }
   public final boolean isSelectable() {
      return true;
   }
   public final String getDefaultStart(AppProperty property) {
      AccountDefaults defaults = (AccountDefaults)property.get("PROP_AOMDEFCD");
      return defaults.getPrimaryMenuText();
   }
   public final String getDefaultEnd(AppProperty property) {
      AccountDefaults defaults = (AccountDefaults)property.get("PROP_AOMDEFCD");
      return defaults.getPrimaryMenuDescription();
   }
}
