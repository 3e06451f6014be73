/*
 * Base class for comparison data that adds a selected mode index and an all-accounts flag;
 * changing either one calls recalculate so the rows follow the new setting.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public abstract class ComparisonData extends ComparisonData2 {

   protected int mode = 0;
   protected boolean allAccounts = false;


   public ComparisonData(AppProperty property, Object source, Object start, Object end) {
      this(property, source, start, end, 0);
   }

   public ComparisonData(AppProperty property, Object source, Object start, Object end, int mode) {
      // The parent constructor is given null bounds and mode is stored first, so mode is already
      // set when setRange applies the real start and end.
      super(property, source, (Object)null, (Object)null);
      this.mode = mode;
      this.setRange(start, end);
   }

   public final void setSelectedIndex(int mode) {
      this.mode = mode;
      this.recalculate();
   }

   public final int getSelectedIndex() {
      return this.mode;
   }

   public final void setAllAccounts(boolean allAccounts) {
      this.allAccounts = allAccounts;
      this.recalculate();
   }

   /**
    * This returns the all-accounts flag itself, not a computed row state.
    */
   public final boolean resetRows() {
      return this.allAccounts;
   }
}
