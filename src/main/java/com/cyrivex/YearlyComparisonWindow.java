/*
 * Shows a yearly comparison report for the account chosen in an AccountSelector. The constructor
 * creates and initialises the selector. buildContent then wraps the selected account in a
 * YearlyComparisonData and calls rebuildPane, which resets the report rows and sets the title. The
 * account callbacks do nothing.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

import java.util.Observer;

public final class YearlyComparisonWindow extends ComparisonWindow implements AccountView {

   private static String commandKey = "PROP_YCD_YCD";
   private static final String appId = "app.17";
   private AccountSelector selector;
   private Observer observer;


   public final String getTitle5() {
      return "app.17";
   }

   public YearlyComparisonWindow(AppProperty property, FrameworkGUI gui) {
      // No report data is passed here; buildContent supplies it later, so rebuildPane skips the
      // row reset until then.
      super(property, gui, (ComparisonData2)null, AppProperty.getPrefixedMessage("app.17", "title"), AppProperty.getPrefixedMessage("app.17", "header"));
      this.selector = new AccountSelector(property, this);
      this.selector.init();
   }

   public final void buildContent() {
      Account2 account = this.refreshModels();
      this.reportData = new YearlyComparisonData(this.appProperty, account);
      this.rebuildPane();
   }

   public final void rebuildPane() {
      Account2 account = this.refreshModels();
      boolean allAccounts = false;
      if(this.reportData != null) {
         // When resetRows returns true, the title uses the all-accounts header instead of an
         // account name.
         allAccounts = ((ComparisonData)this.reportData).resetRows();
      }

      // With no reset result and no account, the title is just the header text.
      this.setReportTitle(AppProperty.getPrefixedMessage("app.17", "header") + (allAccounts?AppProperty.getPrefixedMessage("app.17", "all.accounts.header"):(account == null?"":account.getDisplayName())));
   }

   private Account2 refreshModels() {
      // Returns null while the selector field is still unassigned.
      return this.selector == null?null:this.selector.getAccount();
   }

   public final void getColumnOptional() {}

   public final void onAccountSelected(Account2 account) {}

   public final void onAccountRemoved(Account2 account) {}

   public final void onAccountChanged(Account2 account) {}
}
