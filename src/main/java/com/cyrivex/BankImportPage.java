/*
 * Dialog that imports statement data into an account through a TransactionLoanPanel picker, shown
 * above a centred row with an execute button and a close button. The constructor wires the
 * picker's file path field to TextChangeListener2 and the execute button to ExecuteImportHandler,
 * which does the import. Before opening, showDialog checks the picker's account. With no account,
 * or an account with no statements, it shows a PromptDialog instead and, unless that prompt is
 * cancelled, queues a redirect that runs the setup actions given to the constructor. Only an
 * account with statements gets a reset picker and the dialog itself.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;

public final class BankImportPage extends NamedDialog {

   private static String propertyKey = "PROP_TL_TL";
   private static final String appId = "bank.4";
   private FlowPane buttonPane;
   TransactionLoanPanel statementPicker;
   Button executeButton;
   /**
    * These action fields are package-visible so ExecuteImportHandler and the two redirect
    * runnables can read them; onImportAction may be null, and ExecuteImportHandler checks for that
    * before running it.
    */
   ActionInitializer noAccountsAction;
   ActionInitializer noStatementsFallback;
   ActionInitializer noStatementsAction;
   ActionInitializer onImportAction;


   public final String getTitle5() {
      return "bank.4";
   }

   public BankImportPage(AppProperty property, FrameworkGUI gui, boolean loanMode, ActionInitializer noAccountsAction, ActionInitializer noStatementsFallback, ActionInitializer noStatementsAction, ActionInitializer onImportAction) {
      super(property, gui, AppProperty.getPrefixedMessage("bank.4", "title"));
      this.useButtonBar = true;
      this.noAccountsAction = noAccountsAction;
      this.noStatementsFallback = noStatementsFallback;
      this.noStatementsAction = noStatementsAction;
      this.onImportAction = onImportAction;
      // The picker must exist before the listener below is attached to its path field.
      this.statementPicker = new TransactionLoanPanel(this.appProperty, loanMode);
      this.executeButton = (Button)this.appProperty.createButtonByIndex(12);
      this.executeButton.setText(AppProperty.getPrefixedMessage("bank.4", "execute"));
      // Execute starts disabled, and nothing in this class re-enables it; the listener on the
      // picker's path field is the only hook here that watches edits.
      this.executeButton.setDisable(true);
      TextField field = this.statementPicker.getFilePathField();
      field.textProperty().addListener(new TextChangeListener2(this));
      this.executeButton.setOnAction(new ExecuteImportHandler(this));
      Button closeButton = (Button)this.appProperty.createButtonByIndex(1);
      // Close reuses the dialog's inherited accept handler rather than a handler of its own.
      closeButton.setOnAction(this.acceptHandler);
      this.buttonPane = new FlowPane(10.0D, 10.0D);
      this.buttonPane.setAlignment(Pos.CENTER);
      this.buttonPane.setPadding(new Insets(10.0D));
      this.buttonPane.getChildren().addAll(new Node[]{this.executeButton, closeButton});
      this.appProperty.addButton(this, this.buttonPane);
      // The cast assumes the inherited centre node is a BorderPane; anything else throws
      // ClassCastException here.
      BorderPane pane = (BorderPane)this.getCenterNode();
      pane.setCenter(this.statementPicker);
      pane.setBottom(this.buttonPane);
   }

   public final void showDialog() {
      Account2 account;
      // Without an account or a statement to import into, offer the matching setup action instead.
      if((account = this.statementPicker.getAccount()) == null) {
         // The prefix is joined to fixed suffixes to form message keys, so this branch reads
         // "no.accounts.prompt.intro.txt" from bundle "bank.4"; the prompt gets the same bundle
         // and prefix.
         String bundle = "bank.4";
         String prefix = "no.accounts.";
         String intro = AppProperty.getPrefixedMessage(bundle, prefix + "prompt.intro.txt");
         PromptDialog prompt;
         (prompt = new PromptDialog(this.appProperty, bundle, prefix, intro, true)).showDialog();
         if(!prompt.isCancelled()) {
            // The redirect is queued on the FX thread rather than run inline, so the action starts
            // only after this method has returned.
            Platform.runLater(new NoAccountsRedirect(this));
         }

      } else if(account.getNumOfStatements() == 0) {
         String bundle = "bank.4";
         String prefix = "no.statements.";
         String intro = AppProperty.getPrefixedMessage(bundle, prefix + "prompt.intro.txt");
         PromptDialog prompt;
         (prompt = new PromptDialog(this.appProperty, bundle, prefix, intro, true)).showDialog();
         if(!prompt.isCancelled()) {
            Platform.runLater(new NoStatementsRedirect(this));
         }

      } else {
         // The picker is reset every time the dialog is about to open with a usable account.
         this.statementPicker.reset();
         super.showDialog();
      }
   }

   private void createPicker(boolean loanMode) {
      this.statementPicker = new TransactionLoanPanel(this.appProperty, loanMode);
   }

   /**
    * A refresh runs the inherited refresh and then always closes the dialog.
    */
   protected final void refresh() {
      super.refresh();
      this.hide();
   }

   private void buildLayout() {
      this.executeButton = (Button)this.appProperty.createButtonByIndex(12);
      this.executeButton.setText(AppProperty.getPrefixedMessage("bank.4", "execute"));
      this.executeButton.setDisable(true);
      TextField field = this.statementPicker.getFilePathField();
      field.textProperty().addListener(new TextChangeListener2(this));
      this.executeButton.setOnAction(new ExecuteImportHandler(this));
      Button closeButton = (Button)this.appProperty.createButtonByIndex(1);
      closeButton.setOnAction(this.acceptHandler);
      this.buttonPane = new FlowPane(10.0D, 10.0D);
      this.buttonPane.setAlignment(Pos.CENTER);
      this.buttonPane.setPadding(new Insets(10.0D));
      this.buttonPane.getChildren().addAll(new Node[]{this.executeButton, closeButton});
      this.appProperty.addButton(this, this.buttonPane);
   }
}
