/*
 * Non-selectable scope for a single account; default start and end come from the primary menu text
 * and description of the AccountDefaults under PROP_AOMDEFCD, the same sources AllAccountsScope
 * uses.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class SingleAccountScope extends AccountScope {

   public final boolean isAllAccounts() {
      return false;
   }

   public final boolean isSelectable() {
      return false;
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
