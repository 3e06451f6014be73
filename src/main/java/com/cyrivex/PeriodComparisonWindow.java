/*
 * Comparison window that reports on one account chosen through an AccountSelector. The constructor
 * passes null data to the superclass and then creates and initialises the selector. buildContent
 * copes with a null selector, sets the report title from the header message plus the account name,
 * and builds fresh PeriodComparisonData. All of the AccountView callbacks are empty, so account
 * changes do not rebuild this window on their own.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

public final class PeriodComparisonWindow extends ComparisonWindow implements AccountView {

   private static String commandKey = "PROP_CTCD_PERDCMD";
   private static final String appId = "app.18";
   private AccountSelector selector;


   public final String getTitle5() {
      return "app.18";
   }

   public PeriodComparisonWindow(AppProperty property, FrameworkGUI gui) {
      super(property, gui, (ComparisonData2)null, AppProperty.getPrefixedMessage("app.18", "title"), AppProperty.getPrefixedMessage("app.18", "header"));
      this.selector = new AccountSelector(property, this);
      this.selector.init();
   }

   public final void buildContent() {
      Account2 account = this.selector == null?null:this.selector.getAccount();
      // With no account, the title is just the header message, because the name part is an empty
      // string.
      this.setReportTitle(AppProperty.getPrefixedMessage("app.18", "header") + (account == null?"":account.getDisplayName()));
      this.reportData = new PeriodComparisonData(this.appProperty, account);
   }

   private Account2 refreshModels() {
      return this.selector == null?null:this.selector.getAccount();
   }

   public final void getColumnOptional() {}

   public final void onAccountSelected(Account2 account) {}

   public final void onAccountRemoved(Account2 account) {}

   public final void onAccountChanged(Account2 account) {}
}
