/*
 * Abstract account-scope policy that reports whether all accounts are included and whether the
 * scope is selectable, and supplies default start and end values from application properties.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public abstract class AccountScope {

   private static String propertyKey = "PROP_CTGRPTFCD";


   public abstract boolean isAllAccounts();

   public abstract boolean isSelectable();

   public abstract String getDefaultStart(AppProperty property);

   public abstract String getDefaultEnd(AppProperty property);
}
