/*
 * Comparison data across years: a YearlyTotals helper built for the account supplies the year keys
 * and the per-key category totals, and both depend on the mode and the all-accounts flag. The
 * account scope and the account list are taken from required properties at construction and decide
 * the isSorted and isAscending answers.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.AccountListHolder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class YearlyComparisonData extends ComparisonData {

   private static String label = "Year";
   private static String commandKey = "PROP_YCD_YCD";
   private YearlyTotals totals2;
   private AccountScope scope;
   private AccountListHolder accountList;


   private YearlyComparisonData(AppProperty property, Object account, Object start, Object end) {
      super(property, account, (Object)null, (Object)null);
      // Both lookups go through getRequiredProperty, each with its own context string and key, so
      // construction depends on these entries being available.
      this.scope = (AccountScope)property.getRequiredProperty("yrTtlPnl.cRF.constr", (Object)"PROP_CTGRPTFCD");
      this.accountList = (AccountListHolder)property.getRequiredProperty("yrTtlPnl.aLH.constr", (Object)"PROP_ACCLST_HLD");
      // The account is cast to Account2, so the source passed in must be one.
      this.totals2 = new YearlyTotals(property, (Account2)account);
   }

   public YearlyComparisonData(AppProperty property, Object account) {
      this(property, account, (Object)null, (Object)null);
   }

   public final String toString() {
      return (new StringBuilder("YearlyComparisonData ")).append(this.startKey).append(" to ").append(this.endKey).toString();
   }

   public final Object[] getKeys() {
      Object[] keys;
      // The key set depends on the allAccounts flag, so toggling the flag can change which keys
      // appear; the array is sorted by the user's statement sort order.
      Arrays.sort(keys = this.totals2.getKeys(this.allAccounts).toArray(), new ComparableComparator(this.property.getUserInt("user.statement.sort.order")));
      return keys;
   }

   public final boolean hasRows() {
      return true;
   }

   public final boolean isSorted() {
      // The result is true only when the scope is selectable and the account list is non-null with
      // more than one entry; for example, a selectable scope with one account gives false.
      if(!this.scope.isSelectable()) {
         return false;
      } else {
         List accounts;
         return (accounts = this.accountList.getAccountList3()) != null && accounts.size() > 1;
      }
   }

   public final boolean isAscending() {
      // The result mirrors the scope's all-accounts setting.
      return this.scope.isAllAccounts();
   }

   protected final void computeRows() {
      Iterator iterator;
      CategoryTotal2 total;
      if(this.startKey != null) {
         // Start-key totals, for the current mode and allAccounts flag, go through addAmount, and
         // a null start key skips this side.
         iterator = this.totals2.getTotals(this.startKey, this.mode, this.allAccounts).iterator();

         while(iterator.hasNext()) {
            this.addAmount((total = (CategoryTotal2)iterator.next()).getCategory(), total.getTotal());
         }
      }

      if(this.endKey != null) {
         // End-key totals go through addSecondAmount, so each category can hold both a start value
         // and an end value.
         iterator = this.totals2.getTotals(this.endKey, this.mode, this.allAccounts).iterator();

         while(iterator.hasNext()) {
            this.addSecondAmount((total = (CategoryTotal2)iterator.next()).getCategory(), total.getTotal());
         }
      }

   }

   public final String getDescription() {
      return "Year";
   }
}
