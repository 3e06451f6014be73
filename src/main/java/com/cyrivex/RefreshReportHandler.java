/*
 * Event handler for a YearlyTotalsPanel: it copies the panel's all-accounts choice into its
 * category panel, then updates the header and refreshes the years, in that order.
 */
package com.cyrivex;

import javafx.event.Event;
import javafx.event.EventHandler;

final class RefreshReportHandler implements EventHandler {
   private YearlyTotalsPanel owner;


   RefreshReportHandler(YearlyTotalsPanel owner) {
      this.owner = owner;
   }

   private void refreshReport() {
      this.owner.categoryPanel.setIncludeAllAccounts(this.owner.isAllAccountsSelected());
      this.owner.updateHeader();
      this.owner.refreshYears();
   }

   public final void handle(Event event) {
      this.owner.categoryPanel.setIncludeAllAccounts(this.owner.isAllAccountsSelected());
      this.owner.updateHeader();
      this.owner.refreshYears();
   }
}
