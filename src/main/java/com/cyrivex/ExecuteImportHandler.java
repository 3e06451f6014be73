/*
 * Click handler for the import page's execute button. handle imports through the page's picker and
 * runs onImportAction when one is set. If the picker's account has more than one period, it asks
 * about automatic matching and queues an ImportActionTask when askChoice returns 30. Only then
 * does it hide the page.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.ImportException;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.event.EventHandler;

final class ExecuteImportHandler implements EventHandler {

   final BankImportPage page;


   ExecuteImportHandler(BankImportPage page) {
      this.page = page;
   }

   private void execute() {
      try {
         this.page.statementPicker.importTransactions();
         // The frame fetched here is used only as an argument to askChoice.
         FrameworkGUI gui = (FrameworkGUI)this.page.appProperty.get("PROP_FRM_AF_GUI");
         this.page.hide();
         if(this.page.onImportAction != null) {
            this.page.appProperty.runAction(this.page.onImportAction, this, "");
         }

         Account2 account;
         // With more than one period, ask whether to run the automatic matching.
         if((account = this.page.statementPicker.getAccount()) != null && account.getNumOfPeriods() > 1 && UpdateChecker.askChoice(this.page.appProperty, gui, AppProperty.getPrefixedMessage("bank.4", "auto.match"), AppProperty.getPrefixedMessage("bank.4", "auto.match.title"), 21) == 30) {
            Platform.runLater(new ImportActionTask(this));
         }
      } catch (ImportException e) {
         return;
      }
   }

   public final void handle(Event event) {
      try {
         // An ImportException here skips everything after it: no action runs, no question is
         // asked, and the page stays open.
         this.page.statementPicker.importTransactions();
         FrameworkGUI gui = (FrameworkGUI)this.page.appProperty.get("PROP_FRM_AF_GUI");
         if(this.page.onImportAction != null) {
            this.page.appProperty.runAction(this.page.onImportAction, this, "");
         }

         Account2 account;
         // asked before the page is hidden: a modal opened after hide() ended the page's loop got no pulses nor runLater
         if((account = this.page.statementPicker.getAccount()) != null && account.getNumOfPeriods() > 1 && UpdateChecker.askChoice(this.page.appProperty, gui, AppProperty.getPrefixedMessage("bank.4", "auto.match"), AppProperty.getPrefixedMessage("bank.4", "auto.match.title"), 21) == 30) {
            // runLater defers the matching task until after this handler has returned.
            Platform.runLater(new ImportActionTask(this));
         }
         this.page.hide();
      } catch (ImportException e) {
         return;
      }
   }
}
