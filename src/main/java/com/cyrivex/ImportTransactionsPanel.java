package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

import java.util.Observer;

import javafx.scene.input.KeyCharacterCombination;
import javafx.scene.input.KeyCombination;

public final class ImportTransactionsPanel extends BaseController implements AccountView {
   private static String menuPropertyKey = "PROP_MSCA_TRLDMS";
   /**
    * The action is registered under this key and later fetched by it for both the menu item and
    * the toolbar button.
    */
   private static String actionPropertyKey = "APA_TIA";
   private AccountSelector importController;
   /**
    * getColumnOptional creates this observer, and it is null until then. onAccountSelected and
    * onAccountRemoved pass it as it stands, so getColumnOptional has to run before either of them.
    */
   private Observer periodObserver;

   public ImportTransactionsPanel(AppProperty property, FrameworkGUI gui, ItemFactory itemFactory, ActionManager actionManager) {
      super(property, gui, itemFactory, actionManager);
   }

   @Override
   protected final void loadData() {
      this.actionManager.register(new ActionDescriptor(new ToolListAction(), actionPropertyKey, "action.import.transaction", this.property.loadIcon("Import16.gif"), null, null, new KeyCharacterCombination("I", new KeyCombination.Modifier[]{KeyCombination.CONTROL_DOWN, KeyCombination.SHIFT_DOWN}), false, true));
   }

   @Override
   protected final void loadView() {
      this.itemFactory.putItem("ActionImportTransactions", this.itemFactory.createMenuItem(this.actionManager.getAction(actionPropertyKey)));
      this.itemFactory.putItem("ToolBarImportTransactions", this.itemFactory.createButton(this.actionManager.getAction(actionPropertyKey)));
   }

   @Override
   protected final void bindData() {
   }

   @Override
   protected final void bindView() {
      this.importController = new AccountSelector(this.property, this);
      this.importController.init();
   }

   /**
    * Asks the selected account for its statement count. It does nothing when the selector has not
    * been created yet or no account is selected.
    */
   final void refreshStatementCount() {
      Account2 account = this.importController == null ? null : this.importController.getAccount();
      if (account != null) {
         account.getNumOfStatements();
      }

   }

   private static void doNothing() {
   }

   private Account2 getSelectedAccount() {
      return this.importController == null ? null : this.importController.getAccount();
   }

   @Override
   public final void getColumnOptional() {
      this.periodObserver = new PeriodListObserver3(this);
   }

   @Override
   public final void onAccountSelected(Account2 account) {
      account.addPeriodListObserver(this.periodObserver);
   }

   @Override
   public final void onAccountRemoved(Account2 account) {
      account.deletePeriodListObserver(this.periodObserver);
   }

   @Override
   public final void onAccountChanged(Account2 account) {
      this.refreshStatementCount();
   }
}
