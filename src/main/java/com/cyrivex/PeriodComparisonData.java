/*
 * Comparison data for a single account's periods: the keys are the account's periods, sorted by
 * the user's statement sort order, and the rows pair the category totals of the start period with
 * those of the end period for the current mode.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class PeriodComparisonData extends ComparisonData {

   private static String label = "Statement";


   /**
    * Start, end and mode are passed on to the parent, which sets the mode before it applies the
    * range.
    */
   private PeriodComparisonData(AppProperty property, Object account, Object start, Object end, int mode) {
      super(property, account, start, end, mode);
   }

   private PeriodComparisonData(AppProperty property, Object account, Object start, Object end) {
      super(property, account, (Object)null, (Object)null);
   }

   /**
    * The public constructor starts with no start or end period selected.
    */
   public PeriodComparisonData(AppProperty property, Object account) {
      this(property, account, (Object)null, (Object)null);
   }

   public final String toString() {
      return (new StringBuilder("PeriodComparisonData ")).append(this.startKey).append(" to ").append(this.endKey).toString();
   }

   public final Object[] getKeys() {
      Object[] keys;
      // The account's period list is copied into an array and sorted in place, using a comparator
      // built from the user's statement sort-order setting.
      Arrays.sort(keys = ((Account2)this.source).getPeriodList().toArray(), new ComparableComparator(this.property.getUserInt("user.statement.sort.order")));
      return keys;
   }

   public final boolean hasRows() {
      return true;
   }

   public final boolean isSorted() {
      return false;
   }

   public final boolean isAscending() {
      return false;
   }

   protected final void computeRows() {
      List totals;
      Iterator iterator;
      // Start-period totals go through addAmount, and a null start key skips this side.
      if(this.startKey != null) {
         // The mode selects which category totals the period returns: 0 or 1, as set by the
         // summary and detail mode handlers.
         iterator = (totals = ((Period)this.startKey).getCategoryTotals(this.mode)).iterator();

         while(iterator.hasNext()) {
            CategoryTotal2 total;
            this.addAmount((total = (CategoryTotal2)iterator.next()).getCategory(), total.getTotal());
         }
      }

      // End-period totals go through addSecondAmount, so one category can hold both a start value
      // and an end value.
      if(this.endKey != null) {
         iterator = (totals = ((Period)this.endKey).getCategoryTotals(this.mode)).iterator();

         while(iterator.hasNext()) {
            CategoryTotal2 total;
            this.addSecondAmount((total = (CategoryTotal2)iterator.next()).getCategory(), total.getTotal());
         }
      }

   }

   private static String updatePrincipalRow() {
      return "Statement";
   }
}
