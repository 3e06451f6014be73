/*
 * Builds an import form with a statement list, a file path and Browse button, and delete and
 * date-range options, then runs a transaction import into the chosen statement. The panel follows
 * the shared account and period observables. reset copies their current values in, setAccount
 * moves the statement-list observer to the new account, and refreshStatements refills the combo in
 * the user's sort order. importTransactions runs the import wizard on the chosen file, applies the
 * date-range and delete options with confirmations, and loads the rows into the selected period,
 * signalling aborts with ImportException.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.wizard.imp.ImportException;
import com.cyrivex.app.gui.wizard.imp.ImportObjectParam;
import com.cyrivex.app.gui.wizard.imp.ImportWizard;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;
import javafx.stage.Window;

public final class TransactionLoanPanel extends BorderPane {
   /**
    * This is the message prefix; the lookups below pass the same literal directly.
    */
   private static final String bundleName = "bank.4";
   /**
    * Package-visible like the path field, which the browse handler reads and fills through this
    * panel.
    */
   AppProperty property;
   private Workbook administrator;
   private AccountGuiObservable accountSource;
   private PeriodGuiObservable periodSource;
   Observable periodsObservable;
   private Observer statementsObserver;
   /**
    * The account whose period list statementsObserver is attached to. Only setAccount changes it,
    * and it detaches from the old account first.
    */
   private Account2 account;
   /**
    * This flag only disables the date-range box. The constructor and reset still check the box, so
    * when it is disabled importTransactions still takes the date-range path.
    */
   private boolean dateRangeAllowed;
   private VBox contentBox;
   private FormGrid optionsPanel = new FormGrid();
   ComboBox statementCombo;
   /**
    * Its text is handed unchanged to the import wizard as the file to read.
    */
   LimitedTextField filePathField = new LimitedTextField(30);
   private Button browseButton;
   private CheckBox deleteTransactionsBox;
   private CheckBox dateRangeBox;
   UserOptions optionSettings;

   public TransactionLoanPanel(AppProperty property, boolean dateRangeAllowed) {
      this.property = property;
      this.dateRangeAllowed = dateRangeAllowed;
      this.administrator = (Workbook)property.get("PROP_ADM_ADM");
      this.setPadding(new Insets(10.0D, 10.0D, 0.0D, 10.0D));
      this.contentBox = new VBox(10.0D);
      this.contentBox.setPadding(new Insets(10.0D));
      this.contentBox.setAlignment(Pos.TOP_LEFT);
      this.contentBox.setStyle("-fx-border-color: lightgrey;");
      this.setCenter(this.contentBox);
      Label statementLabel;
      (statementLabel = new Label(AppProperty.getPrefixedMessage("bank.4", "statement.border.name"))).setFont(HtmlTextUtils.scaleFont(statementLabel.getFont(), 1.2D));
      statementLabel.setPadding(new Insets(10.0D, 0.0D, 10.0D, 0.0D));
      this.statementCombo = new ComboBox();
      this.statementCombo.setEditable(false);
      this.contentBox.getChildren().addAll(new Node[]{statementLabel, this.statementCombo});
      // Binding the combo's preferred width to the options grid keeps the two the same width.
      this.statementCombo.prefWidthProperty().bind(this.optionsPanel.widthProperty());
      Label transactionLabel;
      (transactionLabel = new Label(AppProperty.getPrefixedMessage("bank.4", "transaction.border.name"))).setPadding(new Insets(20.0D, 0.0D, 10.0D, 0.0D));
      transactionLabel.setFont(HtmlTextUtils.scaleFont(transactionLabel.getFont(), 1.2D));
      BorderPane filePane;
      (filePane = new BorderPane()).setCenter(this.filePathField);
      this.browseButton = new Button(AppProperty.getMessage("Browse"));
      this.browseButton.setOnAction(new ImportFileBrowseHandler(this));
      filePane.setRight(this.browseButton);
      this.contentBox.getChildren().addAll(new Node[]{transactionLabel, filePane});
      Label optionLabel;
      (optionLabel = new Label(AppProperty.getPrefixedMessage("bank.4", "option.border.name"))).setPadding(new Insets(20.0D, 0.0D, 0.0D, 0.0D));
      optionLabel.setFont(HtmlTextUtils.scaleFont(optionLabel.getFont(), 1.2D));
      this.optionsPanel.setPadding(new Insets(0.0D, 0.0D, 20.0D, 0.0D));
      this.deleteTransactionsBox = new CheckBox("");
      // Both options start checked, and reset checks them again each time it runs.
      this.deleteTransactionsBox.setSelected(true);
      this.optionsPanel.addRow(AppProperty.getPrefixedMessage("bank.4", "option.delete.tran"), this.deleteTransactionsBox);
      this.dateRangeBox = new CheckBox("");
      this.dateRangeBox.setSelected(true);
      this.dateRangeBox.setDisable(!this.dateRangeAllowed);
      this.optionsPanel.addRow(AppProperty.getPrefixedMessage("bank.4", "option.date.range"), this.dateRangeBox);
      this.contentBox.getChildren().addAll(new Node[]{optionLabel, this.optionsPanel});
      this.accountSource = AccountGuiObservable.getInstance(this.property);
      this.periodSource = PeriodGuiObservable.getInstance(this.property);
      this.periodsObservable = this.periodSource.createNotifier();
      this.statementCombo.setOnAction(new StatementComboHandler(this));
      this.statementsObserver = new StatementListObserver(this);
      this.optionSettings = UserOptions.getInstance(this.property);
      this.optionSettings.addObserver(new SortOrderObserver3(this));
      // reset runs last, once the sources, check boxes and combo all exist, because it reads both
      // shared sources and writes to the boxes and combo.
      this.reset();
   }

   public final TextField getFilePathField() {
      return this.filePathField;
   }

   /**
    * Repeats the constructor's layout steps with a new content box, labels, combo, browse button
    * and check boxes. The path field and options grid are created once with the object, so the
    * same instances are placed again and the grid receives its two rows again.
    */
   private void buildLayout() {
      this.setPadding(new Insets(10.0D, 10.0D, 0.0D, 10.0D));
      this.contentBox = new VBox(10.0D);
      this.contentBox.setPadding(new Insets(10.0D));
      this.contentBox.setAlignment(Pos.TOP_LEFT);
      this.contentBox.setStyle("-fx-border-color: lightgrey;");
      this.setCenter(this.contentBox);
      Label statementLabel;
      (statementLabel = new Label(AppProperty.getPrefixedMessage("bank.4", "statement.border.name"))).setFont(HtmlTextUtils.scaleFont(statementLabel.getFont(), 1.2D));
      statementLabel.setPadding(new Insets(10.0D, 0.0D, 10.0D, 0.0D));
      this.statementCombo = new ComboBox();
      this.statementCombo.setEditable(false);
      this.contentBox.getChildren().addAll(new Node[]{statementLabel, this.statementCombo});
      this.statementCombo.prefWidthProperty().bind(this.optionsPanel.widthProperty());
      Label transactionLabel;
      (transactionLabel = new Label(AppProperty.getPrefixedMessage("bank.4", "transaction.border.name"))).setPadding(new Insets(20.0D, 0.0D, 10.0D, 0.0D));
      transactionLabel.setFont(HtmlTextUtils.scaleFont(transactionLabel.getFont(), 1.2D));
      BorderPane filePane;
      (filePane = new BorderPane()).setCenter(this.filePathField);
      this.browseButton = new Button(AppProperty.getMessage("Browse"));
      this.browseButton.setOnAction(new ImportFileBrowseHandler(this));
      filePane.setRight(this.browseButton);
      this.contentBox.getChildren().addAll(new Node[]{transactionLabel, filePane});
      Label optionLabel;
      (optionLabel = new Label(AppProperty.getPrefixedMessage("bank.4", "option.border.name"))).setPadding(new Insets(20.0D, 0.0D, 0.0D, 0.0D));
      optionLabel.setFont(HtmlTextUtils.scaleFont(optionLabel.getFont(), 1.2D));
      this.optionsPanel.setPadding(new Insets(0.0D, 0.0D, 20.0D, 0.0D));
      this.deleteTransactionsBox = new CheckBox("");
      this.deleteTransactionsBox.setSelected(true);
      this.optionsPanel.addRow(AppProperty.getPrefixedMessage("bank.4", "option.delete.tran"), this.deleteTransactionsBox);
      this.dateRangeBox = new CheckBox("");
      this.dateRangeBox.setSelected(true);
      this.dateRangeBox.setDisable(!this.dateRangeAllowed);
      this.optionsPanel.addRow(AppProperty.getPrefixedMessage("bank.4", "option.date.range"), this.dateRangeBox);
      this.contentBox.getChildren().addAll(new Node[]{optionLabel, this.optionsPanel});
   }

   /**
    * Repeats the constructor's wiring of the shared sources, the combo action handler and a new
    * statement-list observer. It does not attach that observer to the current account.
    */
   private void initSources() {
      this.accountSource = AccountGuiObservable.getInstance(this.property);
      this.periodSource = PeriodGuiObservable.getInstance(this.property);
      this.periodsObservable = this.periodSource.createNotifier();
      this.statementCombo.setOnAction(new StatementComboHandler(this));
      this.statementsObserver = new StatementListObserver(this);
   }

   /**
    * Puts the form back to its start state: an empty path, both options checked, then the shared
    * account and period. The account goes first so the combo already holds that account's
    * statements when the period is selected in it.
    */
   public final void reset() {
      this.filePathField.setText("");
      this.deleteTransactionsBox.setSelected(true);
      this.dateRangeBox.setSelected(true);
      AccountGuiObservable accounts;
      this.setAccountIfChanged((Object)(Account2)(accounts = this.accountSource).getAccount());
      PeriodGuiObservable periods;
      this.setSelectedPeriod((Period)(periods = this.periodSource).getPeriod());
   }

   /**
    * Compares by identity. Passing the account already shown skips resubscribing and refreshing.
    * Passing null while an account is shown detaches it and empties the combo.
    */
   private synchronized void setAccountIfChanged(Object candidate) {
      if(this.account != candidate) {
         this.setAccount((Account2)candidate);
      }

   }

   /**
    * Reads the shared account source rather than the account field; importTransactions passes this
    * value to the wizard.
    */
   public final Account2 getAccount() {
      AccountGuiObservable accounts;
      return (Account2)(accounts = this.accountSource).getAccount();
   }

   /**
    * The observer is removed from the old account before the field changes, so through this panel
    * it stays attached to at most one account. The combo is refilled in every case, including a
    * null account.
    */
   private synchronized void setAccount(Account2 newAccount) {
      if(this.account != null) {
         this.account.deletePeriodListObserver(this.statementsObserver);
      }

      this.account = newAccount;
      if(newAccount != null) {
         newAccount.addPeriodListObserver(this.statementsObserver);
      }

      this.refreshStatements();
   }

   /**
    * Synchronized on the same monitor as setAccount, so a refresh cannot interleave with an
    * account switch from another thread.
    */
   final synchronized void refreshStatements() {
      Object[] periods;
      // With no account the combo gets an empty list.
      if(this.account == null) {
         periods = new Object[0];
      } else {
         // The period list becomes an array, which is sorted with a comparator built from the
         // user.statement.sort.order setting before it replaces the combo items.
         Arrays.sort(periods = this.account.getPeriodList().toArray(), new ComparableComparator(this.property.getUserInt("user.statement.sort.order")));
      }

      this.statementCombo.setItems(FXCollections.observableArrayList(Arrays.asList(periods)));
   }

   private void initOptionObserver() {
      this.optionSettings = UserOptions.getInstance(this.property);
      this.optionSettings.addObserver(new SortOrderObserver3(this));
   }

   private synchronized void setSelectedPeriod(Object period) {
      // Selects the given period only when it is not already the selected item, compared by
      // identity.
      if(this.statementCombo.getSelectionModel().getSelectedItem() != period) {
         this.statementCombo.getSelectionModel().select(period);
      }

      if(this.statementCombo.getSelectionModel() == null && this.statementCombo.getItems().size() > 0) {
         this.statementCombo.getSelectionModel().select(0);
      }

   }

   /**
    * Every stop before rows are loaded is reported by throwing ImportException. A null row list
    * from the wizard instead ends the method normally without loading anything.
    */
   public final void importTransactions() throws ImportException {
      try {
         // With no statement selected, selectedPeriod is null, so the next line throws and the
         // outer catch rethrows that error unchanged.
         Period selectedPeriod = (Period)this.statementCombo.getSelectionModel().getSelectedItem();
         ImportObjectParam importParam = selectedPeriod.getImportTransParam(this.property, "bank.4");

         try {
            ImportWizard wizard;
            (wizard = new ImportWizard(this.getAccount(), importParam, this.filePathField.getText(), this.property, (FrameworkGUI)this.property.get("PROP_FRM_AF_GUI"), "bank.4")).showDialog();
            // If the wizard reports isConfirmed as true, the import stops here with
            // ImportException; only the other outcome goes on to read the rows.
            if(wizard.isConfirmed()) {
               throw new ImportException();
            } else {
               ArrayList rows;
               if((rows = wizard.getImportedRows()) != null) {
                  int eventCount;
                  if(this.dateRangeBox.isSelected()) {
                     // Counts the rows that fall in the selected period's date range. If none do,
                     // a notice is shown and the import stops.
                     if((eventCount = selectedPeriod.numOfEventsInDateRange(rows)) == 0) {
                        UpdateChecker.showMessage(this.property, (Window)((FrameworkGUI)this.property.get("PROP_FRM_AF_GUI_NEW")).getStage(), AppProperty.getPrefixedMessage("bank.4", "dlg.no.transaction"), AppProperty.getPrefixedMessage("bank.4", "dlg.no.transaction.title"), 33);
                        throw new ImportException();
                     }

                     // For 10 rows with 7 in range, the question is filled with 10, the plural
                     // transaction word, 3, the plural verb, 7 and the plural words again; the
                     // singular words are used where a count is exactly 1. Answer code 31 stops
                     // the import and any other answer continues. No question is asked when every
                     // row is in range.
                     if(eventCount != rows.size() && UpdateChecker.askChoice(this.property, (Window)((FrameworkGUI)this.property.get("PROP_FRM_AF_GUI_NEW")).getStage(), this.property.formatLocalized("bank.4", "dlg.date.range", new String[]{String.valueOf(rows.size()), rows.size() == 1?AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.tran.one"):AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.tran.many"), String.valueOf(rows.size() - eventCount), rows.size() - eventCount == 1?AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.verb.one"):AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.verb.many"), String.valueOf(eventCount), eventCount == 1?AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.tran.one"):AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.tran.many"), eventCount == 1?AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.verb.one"):AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.verb.many")}), AppProperty.getPrefixedMessage("bank.4", "dlg.date.range.title"), 21) == 31) {
                        throw new ImportException();
                     }
                  }

                  // From here eventCount is reused for the period's bulk-delete count, which is
                  // read after the rows are loaded into the import parameters.
                  importParam.loadRows(rows);
                  eventCount = selectedPeriod.getNumOfEventsForBulkDelete();
                  if(this.deleteTransactionsBox.isSelected() && eventCount > 0) {
                     // Deleting needs the box checked and at least one existing event. Only answer
                     // code 30 lets it go ahead; any other answer stops the whole import before
                     // anything is deleted or added.
                     if(UpdateChecker.askChoice(this.property, (Window)((FrameworkGUI)this.property.get("PROP_FRM_AF_GUI_NEW")).getStage(), eventCount == 1?AppProperty.getPrefixedMessage("bank.4", "dlg.confirm.delete.one"):this.property.formatLocalized("bank.4", "dlg.confirm.delete.many", new String[]{String.valueOf(eventCount)}), AppProperty.getPrefixedMessage("bank.4", "dlg.confirm.delete.title"), 21) != 30) {
                        throw new ImportException();
                     }

                     // Existing events are removed first, then loadEvents adds the imported rows
                     // with the date-range flag and the import parameters.
                     selectedPeriod.deleteEventList();
                  }

                  selectedPeriod.loadEvents(rows, this.dateRangeBox.isSelected(), importParam);
               }

            }
         } catch (IOException e) {
            // A file read failure shows the exception text in an error dialog, then stops with
            // ImportException.
            MessageDialog.showMessage(this.property, AppProperty.getPrefixedMessage("bank.4", "error.title"), this.property.formatLocalized("bank.4", "error.file.load", new String[]{e.getMessage()}));
            throw new ImportException();
         }
      } catch (Throwable thrown) {
         // Everything thrown in this method, including ImportException and unchecked errors,
         // leaves unchanged. The throw keyword is only there to satisfy the compiler, since the
         // helper never returns.
         throw rethrowUnchecked(thrown);
      }
   }

   @Override
   public final String toString() {
      return "TransactionLoanPanel";
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      // The cast to T is erased at run time, so it never fails here. At the call site T is
      // inferred as RuntimeException, which lets the compiler accept a checked throwable without a
      // throws clause.
      throw (T)thrown;
   }
}
