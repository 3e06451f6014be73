/*
 * Builds and runs a form dialog for adding a loan transaction to a statement or editing an
 * existing one, and shows a live running balance as the user types. The constructor stores the
 * account, statement and optional original transaction, then builds the fields, lays out the
 * amount grid and assembles the details and advanced sections with their buttons before filling
 * them from a new or existing transaction. Listeners on the fields call back into updateSortOrder
 * and refreshBalance, which use validateFields in silent mode and a cache of last-seen inputs to
 * decide when to recompute. On acceptance, isCancelable runs the same checks with messages shown,
 * and applyModality or fillTransaction copy the validated inputs into a LoanTransaction.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;
import com.cyrivex.loan.data.account.LoanTransactionBalances;
import com.cyrivex.loan.data.account.LoanTransactionUtils;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.collections.FXCollections;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.VPos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
* Dialog for adding a new loan transaction to a statement or
* editing an existing one.
*/

public final class LoanTransactionDialog extends FormDialog
                         implements DateEditCallback  {

   /**
    * Returns the static resource group string that every label, message and button id in this
    * dialog is looked up under.
    */
   @Override
   public final String getTitle5() {
      return resourceGroup ;
   }
   /**
    * Shared prefix for all resource lookups in this dialog; used both in the constructor's title
    * and in every addRow and message call.
    */
   private static String resourceGroup = "lnn"+".5" ;

   /**
    * Only gets a number-on-blur listener attached in buildtrans; it is never added to any layout.
    */
   private LimitedTextField tempField = new LimitedTextField(11);

   private GridPane grid;

   /**
    * Package-visible so the listener and handler classes created with this dialog can read these
    * fields directly.
    */
   DatePickerField dateField  ;
   /**
    * Withdrawal and deposit are alternatives: when the withdrawal text is non-empty it wins in
    * fillTransaction and refreshBalance, and the deposit text is ignored.
    */
   LimitedTextField withdrawalField  = new LimitedTextField(11);
   LimitedTextField depositField  = new LimitedTextField(11);
   
   private Label    withdrawalLabel         = new FixedWidthLabel(110.0);
   private Label    depositLabel            = new FixedWidthLabel(110.0);

   /**
    * Default date offered by the date pickers through toDate; set in buildtrans from the last
    * statement event when adding, or from the event after the original when editing.
    */
   private Date transactionDate;

   private Label balanceLabel          = new Label();
   /**
    * Read-out of the running balance written by refreshBalance; it is excluded from keyboard focus
    * traversal and greyed in buildGrid.
    */
   private LimitedTextField balanceField = new LimitedTextField(11);
   ComboBox  descriptionBox;
   ComboBox  categoryBox  ;
   /**
    * Non-null only when the stored account defaults report trial mode; passed as-is to the
    * description lookup in buildField.
    */
   Map                 optionMap;
   ComboBox  sortOrderBox;
   DatePickerField interestDateField  ;
   LimitedTextField  amountAdjField     = new LimitedTextField(11);
   LimitedTextField  estimateAdjField   = new LimitedTextField(11);
   LimitedTextField  adjCommentsField   = new LimitedTextField(30,60);
   Label    interestDateLabel = new Label();
   Label    amountAdjLabel    = new Label();
   Label    estimateAdjLabel  = new Label();
   Label    adjCommentsLabel  = new Label();


   private LoanAccount       account ;
   private LoanStatement     statement;

   /**
    * Maps a date in milliseconds, boxed as Long, to an Integer sort order; built from the
    * statement at the end of buildtrans and read by updateSortOrder.
    */
   Map dateIndexMap;
   /**
    * Statement event that the balance is computed from; refreshBalance resets it to null whenever
    * validation fails.
    */
   private LoanTransaction        matchedTransaction;
   private LoanTransactionBalances balanceCalculator;
   /**
    * Last values seen by refreshBalance; a difference in any of them triggers a recompute, and all
    * are reset to null on invalid input so the next valid state always counts as changed.
    */
   private Date  lastDate               ;
   private String             lastWithdrawalText;
   private String             lastDepositText   ;
   private String             lastDescription   ;
   private Integer            lastSortOrder     ;
   private Category           lastCategory      ;

   /**
    * Null when adding; otherwise the transaction being edited, which is also passed to
    * getNextEvent so the search can take it into account.
    */
   private LoanTransaction originalTransaction;
   boolean editing; // True if original transaction is not null
   /**
    * Reset to false each time the dialog is shown; set through setDirty and reported by
    * buildLayout.
    */
   private boolean dirty;

   /**
    * Codes returned by getDateStatus and checked in order by validateFields; 0 means the date is
    * usable.
    */
   private static final int STATE_OK                = 0,
                            STATE_MISSING_DATE      = 1,
                            STATE_DATE_OUT_OF_RANGE = 2,
                            STATE_INVALID_DATE		= 3;
   
   /**
    * Chooses whether validateFields shows a message and moves focus on failure, or just returns
    * false.
    */
   private static final int MODE_SHOW_ERRORS        = 0,
                            MODE_SILENT             = 1;

   /**
    * Convenience constructor for adding: delegates with a null transaction, which puts the dialog
    * in adding mode.
    */
   public LoanTransactionDialog(
                   AppProperty              property,
                   FrameworkGUI    gui,
                   String                      title,
                   List                    categories,
                   LoanAccount               account,
                   LoanStatement             statement) {
         this(property,gui,title,categories,account, statement, null);
   }

   public LoanTransactionDialog(
                   AppProperty              property,
                   FrameworkGUI    gui,
                   String                      title,
                   List                    categories,
                   LoanAccount               account,
                   LoanStatement             statement,
                   LoanTransaction       transaction) {
         // The window title is the caller's title followed by the localized title suffix for this
         // resource group.
         super(property,gui, title+AppProperty.getPrefixedMessage(resourceGroup, "title"));

         // These assignments must come before updateCalculator and dialigDock, which read
         // statement, account and originalTransaction.
         this.statement   = statement ;
         this.account     = account   ;
         this.originalTransaction = transaction;
         this.balanceCalculator = new LoanTransactionBalances();
         updateCalculator();
         dialigDock(categories);
   }

   /**
    * Sets the editing flag from originalTransaction, then builds the fields, the amount grid and
    * the full layout in that order, because buildtrans places the grid and the fields that the
    * earlier two steps create.
    */
   private void dialigDock(List categories) {
         if ( originalTransaction == null ) {
           editing = false; // Adding
         } else {
           editing = true; // Editing original Transaction
         }
		 		 
	       buildField(categories);		 

         buildGrid();

         buildtrans();

   }

   /**
    * Creates the pickers, combo boxes and labels that buildGrid and buildtrans place; it reads
    * this.account, so it cannot run before the constructor stores it.
    */
   private void buildField(List categories) {

         // The dialog passes itself as the DateEditCallback, so the picker asks toDate for its
         // default date.
         dateField      = new DatePickerField(
                                             appProperty   ,
                                             this) ;
         // Both date pickers follow the deposit field's width so the columns line up.
         dateField.prefWidthProperty().bind(depositField.widthProperty());
         interestDateField      = new DatePickerField(
                                             appProperty   ,
                                             this) ;
         interestDateField.prefWidthProperty().bind(depositField.widthProperty());

         // The category list is copied into a new observable list, so later changes to the
         // caller's list do not reach the combo box.
         categoryBox    = new ComboBox(FXCollections.observableArrayList( 
			               Arrays.asList(categories.toArray()))) ;
         categoryBox.getSelectionModel().selectedItemProperty().addListener(new CategoryChangeListener(this));

         // The interest date and both adjustment fields start disabled; nothing in this dialog
         // enables them again.
         interestDateField.setDisable(true);
         amountAdjField.setDisable(true);
         estimateAdjField.setDisable(true);

         AccountDefaults defaults;
         // The cast result is assigned and null-checked in one expression; the property value is
         // used only to decide whether optionMap is a fresh map or null.
         if ( ((defaults = (AccountDefaults) appProperty.get("PROP_AOMDEFCD")) != null && defaults.isTrial()) ) {
             optionMap = new HashMap() ;
         } else {
             optionMap = null ;
         }
         // Suggestions come from the descriptions already used on this account; the box is
         // editable, so the user can type a new description as well.
         descriptionBox = new ComboBox(FXCollections.observableArrayList( 
		             Arrays.asList(AccountStats.getDistinctDescriptionsAndCategories( 
			 	                                this.account    ,
				                                   -1, 
				                                   optionMap
				                                )))); 	

         descriptionBox.setEditable(true);
         // Each key release passes to a filter handler bound to the same combo box.
         descriptionBox.setOnKeyReleased(new ComboBoxFilterHandler(descriptionBox));

        // The choices come from the cached sort-order list; updateSortOrder and showTransaction
        // select entries by Integer value, so those values must be present in this list.
        sortOrderBox = new ComboBox(FXCollections.observableArrayList( 
		                    Arrays.asList(LoanTransactionUtils.getSortOrderCache()))) ;   			  
        
         // createLabel returns the label to use, which replaces the placeholder FixedWidthLabel;
         // each label is tied to the field it describes.
         withdrawalLabel = (Label)appProperty.createLabel( withdrawalLabel,
                                       resourceGroup,
                                       "withdrawal",
                                       withdrawalField
                                     ) ;
         
         depositLabel    = (Label)appProperty.createLabel( depositLabel   ,
                                       resourceGroup,
                                       "deposit",
                                       depositField
                                     ) ;

         balanceLabel    = (Label)appProperty.createLabel( balanceLabel,
                                       resourceGroup,
                                       "disp.balance",
                                       depositField
                                     ) ;		 		 
   }

   /**
    * Lays out the amount area: labels in row 0, inputs in row 1, with withdrawal in column 0, a
    * "-or-" separator in column 1, deposit in column 2 and the balance in column 3, set apart by a
    * 35-pixel left inset.
    */
   private void buildGrid() {
   
         grid = new GridPane();

         GridPane.setConstraints(withdrawalLabel, 0, 0, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 0)) ;
         grid.getChildren().add(withdrawalLabel);
         // Empty placeholder that keeps column 1 of the label row filled above the "-or-"
         // separator.
         Label spacer = new Label("");
         GridPane.setConstraints(spacer          , 1, 0, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 5)) ;
         grid.getChildren().add(spacer);          
         GridPane.setConstraints(depositLabel   , 2, 0, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 5)) ;
         grid.getChildren().add(depositLabel);
         GridPane.setConstraints(withdrawalField, 0, 1, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 0)) ;
         grid.getChildren().add(withdrawalField);

         Label orLabel = new Label("-or-");
         GridPane.setConstraints(orLabel      , 1, 1, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 5)) ; 
                      
         grid.getChildren().add(orLabel);         
         GridPane.setConstraints(depositField, 2, 1, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 5)) ;
         grid.getChildren().add(depositField);
         GridPane.setConstraints(balanceLabel,  3, 0, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 35)) ;
         grid.getChildren().add(balanceLabel);
         GridPane.setConstraints(balanceField, 3, 1, 1, 1,
                                          HPos.LEFT  , VPos.CENTER,
                                          Priority.NEVER, Priority.NEVER,
                                          new Insets(5, 5, 5, 35)) ;
         grid.getChildren().add(balanceField);
         balanceField.setEditable(true);
         balanceField.setFocusTraversable(false);
		 balanceField.setStyle("-fx-base:LIGHTGRAY");
         GridPane.setMargin(grid, new Insets(10, 0, 0, 0));

        // Throws NullPointerException here if the dialog was built without an account, after the
        // grid is already made.
        java.util.Objects.requireNonNull(account);
   }

   /**
    * Assembles the visible dialog: the details section, a collapsible advanced section, the button
    * bar, the initial field values and, last of all, the field listeners and sort-order map.
    */
   private void buildtrans() {

        FormGrid detailsGrid = new FormGrid();

         Label lbl = new Label("Transaction Details") ;
         lbl.setFont( HtmlTextUtils.scaleFont(lbl.getFont(), 1.1)) ;
         detailsGrid.addFullRow(lbl) ;
	 
         FormGrid advancedGrid = new FormGrid();
         lbl= new Label("Advanced Options") ;
         lbl.setFont( HtmlTextUtils.scaleFont(lbl.getFont(), 1.1)) ;
         advancedGrid.addFullRow(lbl) ;
         // Binding managed to visible means that when the toggle button hides the advanced grid it
         // also stops taking layout space.
         advancedGrid.managedProperty().bind(advancedGrid.visibleProperty());
           
         // Configure the dialog buttons and the "options" button
         if (buttonBar2 != null) {
              // Adding mode gets the button from index 20, an apply button from index 21 and the
              // accept button; editing mode gets only the button from index 0 and the accept
              // button.
              Button button ;
              // The first button always dismisses the dialog, whichever index it was created from.
              DismissHandler dherror = new DismissHandler(this);
              if ( editing ) {
                 button = (Button)appProperty.createButtonByIndex(0);
              } else {
                 button = (Button)appProperty.createButtonByIndex(20);
              }
              button.setOnAction(dherror);
              buttonBar2.getChildren().add(button);
               
              if ( ! editing ) {
                 ApplyHandler ah = new ApplyHandler(this);
                 button = (Button)appProperty.createButtonByIndex(21);
                 button.setOnAction(ah);
                 buttonBar2.getChildren().add(button);
              }

              button = (Button)appProperty.createButtonByIndex(1);
              button.setOnAction(acceptHandler);
              buttonBar2.getChildren().add(button);               

   
              appProperty.addButton(this, buttonBar2);
   
              // Adds a button that shows and hides the advanced grid, with a prefixed id built
              // from the resource group.
              ToggleVisibilityButton toggleButton = new ToggleVisibilityButton(appProperty,
                                                  this         ,
                                                  advancedGrid ,
                                                  AppProperty.getIdPrefixed(resourceGroup) + "advanced.options",
                                                  "Options"
                                                 );
              buttonBar2.getChildren().add(toggleButton);
         }
		 
         
         addRow(detailsGrid, resourceGroup, "date"   , dateField, Priority.NEVER);
		  
         addRow(detailsGrid, resourceGroup, "desc"   , descriptionBox);

         // The description and category boxes stretch to the amount grid's width so the whole form
         // has one width.
         descriptionBox.prefWidthProperty().bind(grid.widthProperty());

         addRow(detailsGrid, resourceGroup, "catg"   , categoryBox);

         categoryBox.prefWidthProperty().bind(grid.widthProperty());

         // A bottom padding of 8 on this label, together with VPos.BOTTOM, lines the amount
         // caption up with the input row of the nested grid instead of its label row.
         lbl = new Label() ;
         lbl.setPadding( new Insets( 0,0,8,0 )) ;
         addRow( lbl,
            detailsGrid,
            resourceGroup,
           "amount", grid, Priority.NEVER, VPos.BOTTOM) ;

         // Each advanced row gets an explicit label field so that label can be reached after
         // layout.
         addRow(advancedGrid, resourceGroup, "sort.order"      , sortOrderBox, Priority.NEVER);
         addRow(interestDateLabel , advancedGrid, resourceGroup, "interest.date", interestDateField, Priority.NEVER);
         addRow(amountAdjLabel    , advancedGrid, resourceGroup, "amount.adj"   , amountAdjField, Priority.NEVER);
         addRow(estimateAdjLabel  , advancedGrid, resourceGroup, "estimate.adj" , estimateAdjField, Priority.NEVER);
         addRow(adjCommentsLabel  , advancedGrid, resourceGroup, "adj.comments" , adjCommentsField, Priority.NEVER);

         // The details section fills the centre of the content pane and the advanced section sits
         // below it.
         BorderPane bp = (BorderPane) getContentPane();
		 bp.setCenter(detailsGrid);
         bp.setBottom(advancedGrid);

		 
         setContent3(bp);

         // Cleared first; when editing with a null statement neither branch below assigns it, so
         // it stays null.
         transactionDate = null;

         // A new transaction starts on the date of the statement's last event, or the statement
         // start when the statement has no events. Its sort order is one past that event's, up to
         // 12: a last event with order 5 gives 6, and an order of 12 or 15 gives 12.
         if ( ! editing ) {
              // Initialize the assumed sort order for the new transaction
              LoanTransaction activeDetailTransaction = new LoanTransaction() ;
              // A zero statement balance is set explicitly on the fresh transaction before it is
              // shown.
              activeDetailTransaction.setStatementBalance(0.0);
              descriptionBox.getSelectionModel().clearSelection();
              LoanTransaction defaultSource = (LoanTransaction) PeriodUtil.getLastEvent(statement) ;
              if ( defaultSource == null) {
                   activeDetailTransaction.setDate(statement.getStartDateMs());
              } else {
                   activeDetailTransaction.setDate(defaultSource.getDate());
                   if (defaultSource.getSortOrder() >= 12) {
                       activeDetailTransaction.setSortOrder(12);
                   } else {
                       activeDetailTransaction.setSortOrder(defaultSource.getSortOrder()+1);
                   }
              }
              // Shown before any listeners are attached below, so filling the fields here does not
              // run the field listeners.
              showTransaction(activeDetailTransaction);          
              transactionDate = new Date(activeDetailTransaction.getDate());
         } else {
              showTransaction(originalTransaction);
              
             if (statement != null) {
                  // When editing, the default picker date is the date of the event that follows
                  // the original transaction, or the statement start if there is none.
                  matchedTransaction = (LoanTransaction) PeriodUtil.getNextEvent(statement, originalTransaction, null) ;
                  if (matchedTransaction != null) {
                      transactionDate = new Date(matchedTransaction.getDate());                  
                  } else {
                      transactionDate = new Date(statement.getStartDateMs());
                  }
             } 
         }
         // Attach event listeners to the dialog's fields
         tempField.focusedProperty().addListener(createNumberOnBlurListener());
         // Listeners are added only after the initial values are in place, so they react only to
         // later changes by the user.
         amountAdjField.focusedProperty().addListener(createNumberOnBlurListener());
         estimateAdjField.focusedProperty().addListener(createNumberOnBlurListener());
         withdrawalField.focusedProperty().addListener(new FromFieldFocusListener(this));
         depositField.focusedProperty().addListener(new ToFieldFocusListener(this));
		 sortOrderBox.setOnAction(new RefreshActionHandler2(this));
		 descriptionBox.focusedProperty().addListener(new ComboEditorFocusListener(this));
		 descriptionBox.setOnAction(new CategorySelectHandler(this));
		  
         // Built last; updateSortOrder looks dates up in this map.
         dateIndexMap = TransactionOrder.buildSortOrderMap( statement ) ; 
         dateField.focusedProperty().addListener(new RefreshChangeListener(this));
             
   }

   /**
    * Runs only when getDateStatus is OK. It looks up the sort order stored for the picked date;
    * with no entry, or if the lookup throws, it selects 0. Otherwise it lowers the selection to
    * one past the stored value, for a stored value under 12: stored 3 with 7 selected gives 4,
    * while 3 with 4 selected, or any stored value of 12 or more, leaves the selection unchanged.
    * The balance is refreshed in every case.
    */
   final void updateSortOrder() {
           boolean valid = true ;

           valid = ( 0 == getDateStatus() ) ;

           if ( valid ) {
                Integer sortOrderInteger ;
                Date transactionDate = dateField.getDate() ;
                try {
                  // The map is keyed by Long milliseconds, so the date is boxed the same way; any
                  // exception in the lookup is treated as having no entry.
                  sortOrderInteger = (Integer) dateIndexMap.get(new Long(transactionDate.getTime())) ;
                } catch (Exception retX) {
                   sortOrderInteger = null ;
                }

                if ( sortOrderInteger == null ) {
                      sortOrderBox.getSelectionModel().select(new Integer(0));
                } else {
                    int currentIndex = sortOrderInteger.intValue() ;
                    int selectedIndex = ((Integer)sortOrderBox.getSelectionModel().getSelectedItem()).intValue() ;
                    if ( (currentIndex < 12) && (selectedIndex > (currentIndex+1)) ) {
                        sortOrderBox.getSelectionModel().select(new Integer(currentIndex+1));
                    }
                  
                }
           }

           refreshBalance();
   }

   /**
    * DateEditCallback hook giving each picker its default date. The main picker gets
    * transactionDate; the interest picker gets the main picker's current date, falling back to
    * transactionDate, and any other source or null gets null.
    */
   @Override
   public final Date toDate(Object src) {
       Date retval = null;

           if (src == null) {
               retval = null;
           } else if (src == dateField) {
               retval = transactionDate;
           } else if (src == interestDateField) {
               retval = (dateField.getDate() == null ? transactionDate : dateField.getDate()) ;
           } else {
               retval = null;
           }

       return retval;
   }

   /**
    * Clears dirty before handing over to the superclass, so every showing starts unmodified.
    */
   @Override
   public final void showDialog() {
       dirty = false;
       super.showDialog();
   }

   public final void setDirty(boolean status) {
       this.dirty = status;
   }

   /**
    * Returns the dirty flag set through setDirty.
    */
   public final boolean buildLayout() {
       return dirty;
   }

     
  /**
   * Builds a new transaction from the current field values. refreshBalance calls this only after
   * its silent validation has passed, so the validation that fillTransaction repeats succeeds
   * there as well.
   */
  public final LoanTransaction applyModality() {
   
         LoanTransaction transaction = new LoanTransaction();
         fillTransaction(transaction);
         return transaction;
     
   }
    
   /**
    * Copies the fields into the given transaction only if isCancelable passes, which runs
    * validation with messages shown; on failure the transaction is left untouched. An empty
    * interest date is stored as 0, empty adjustments as 0.00 and empty comments as null, which
    * mirrors how showTransaction reads them back.
    */
   public final void fillTransaction(LoanTransaction transaction) {
	  
         if ( isCancelable() ) {
                  try {
                    
                         transaction.setDate(dateField.getDate().getTime());
                          
                         // Withdrawal takes priority: the deposit is used only when the withdrawal
                         // text is empty. The withdrawal is parsed as a signed number and the
                         // deposit as a plain number.
                         if ( "".equals(withdrawalField.getText()) ) {
                             transaction.setAmount(
                                 AppProperty.parseNumber(depositField.getText()));
                         } else {
                            transaction.setAmount(
                                 AppProperty.parseSignedNumber(withdrawalField.getText()));
                         }
						 						 
                         transaction.setDesc((String)descriptionBox.getSelectionModel().getSelectedItem());
                         
						 transaction.setCategory((Category)categoryBox.getSelectionModel().getSelectedItem());
												  
                         // The cast assumes a sort order is selected; a null selection would throw
                         // NullPointerException here, which the ParseException handler does not
                         // catch.
                         transaction.setSortOrder(((Integer)sortOrderBox.getSelectionModel().getSelectedItem()).intValue());
						 
                         transaction.setInterestDateMs( 
                           ((interestDateField.getDate() == null) ? 0L : interestDateField.getDate().getTime() )
						   );
                         transaction.setEstimateAdj(
                             "".equals(estimateAdjField.getText()) ? 0.00 : AppProperty.getNumberFormat().parse(estimateAdjField.getText()).doubleValue());
                         transaction.setAmountAdj(
                             "".equals(amountAdjField.getText()) ? 0.00: AppProperty.getNumberFormat().parse(amountAdjField.getText()).doubleValue());
                         transaction.setAdjComments("".equals(adjCommentsField.getText()) ? null : adjCommentsField.getText());


                  } catch (ParseException invalidAmount) {
                  
                        // This should never happen, because we've already
                        // validated our fields before doing this
                         isCancelable();
                  }
         }
			 
   }

   /**
    * Loads a transaction into the fields and ends with a balance refresh; a null transaction
    * leaves every field as it is. Each field is set in its own try block, so a bad value blanks
    * only that field.
    */
   private void showTransaction(LoanTransaction transaction) {
             if ( transaction != null ) {
                   // A stored date of 0 means no date and leaves the picker empty.
                   if ( transaction.getDate() == 0 ) {
                      // Set to empty
                      dateField.setValue(null) ;
                   } else {
                     try {                   
                         dateField.setDate( new Date( transaction.getDate())) ;
                     } catch (Exception nre) {
                         dateField.setValue(null) ;
                     }
                   }
				   
                   try {
				    
                         withdrawalField.setText("");
                         depositField.setText("");
                         // Negative and zero amounts go to the withdrawal field with their sign
                         // and positive amounts to the deposit field: -42.5 and 0 land in
                         // withdrawal, 42.5 lands in deposit. The other field is cleared first so
                         // only one holds text.
                         if ( AppProperty.isNegative(transaction.getAmount()) || AppProperty.isZero(transaction.getAmount())
                            ) {
                              withdrawalField.setText(
								AppProperty.formatSignedNumber(transaction.getAmount()));
                         } else {
                              depositField.setText(
                                    AppProperty.formatNumber(transaction.getAmount()));
							
                         }
						 
                   } catch (Exception nre) {
                         withdrawalField.setText("");
                         depositField.setText("");
                   }
                   try {
                         amountAdjField.setText(
                           AppProperty.getNumberFormat().format(transaction.getAmountAdj()));
                   } catch (Exception nre) {
                         amountAdjField.setText("");
                   }
                   try {
                         estimateAdjField.setText(
                           AppProperty.getNumberFormat().format(transaction.getEstimateAdj()));
                   } catch (Exception nre) {
                         estimateAdjField.setText("");
                   }

                   try {
                         // A description that cannot be selected is silently ignored, leaving the
                         // box as it was.
                         descriptionBox.getSelectionModel().select(transaction.getDesc());
                   } catch (Exception nre) { }
				   
                   // The sort order is boxed as an Integer to match the values held in the
                   // sort-order list.
                   sortOrderBox.getSelectionModel().select(new Integer(transaction.getSortOrder()
                     ));

                      categoryBox.getSelectionModel().select(transaction.getCategory()) ;
					  
                   adjCommentsField.setText( transaction.getAdjComments() == null ? "" : transaction.getAdjComments());					  

                   // An interest date of 0 means none and empties the picker, the counterpart of
                   // fillTransaction storing 0 for an empty picker.
                   if ( transaction.getInterestDateMs() == 0 ) {
                        interestDateField.setValue(null);
                   } else {
                        try {
                             interestDateField.setDate(
                               new Date(transaction.getInterestDateMs())) ;
                        } catch (Exception nre) {
                            interestDateField.setValue(null);
                        }
					   
                   }
                  
                    refreshBalance();                 
          }    
   }


   /**
    * Points the balance calculator at the current statement; refreshBalance calls it again before
    * each recompute.
    */
   private void updateCalculator() {
       balanceCalculator.setPeriod(statement);

   }

   private boolean isDateValid() {
       boolean retval = false;
       if ( 0 == getDateStatus() ) {
            retval = true; // Date ok
       }
       return retval;
   }

   /**
    * Checks the picked date against the statement's bounds, both ends inclusive. With a start of
    * 1000 ms and an end of 5000 ms, 5000 is OK and 5001 is out of range; an empty picker is
    * reported as missing.
    */
   final int getDateStatus() {
      if (dateField.getDate() == null) {
           return STATE_MISSING_DATE;
      } else {
           Date currentDate = dateField.getDate() ;
           if ( (currentDate.getTime() < this.statement.getStartDateMs())
              || (currentDate.getTime() > this.statement.getEndDateMs())
             ) {
                 return STATE_DATE_OUT_OF_RANGE;
           } else {
                 return STATE_OK;
           }
      }
	   
   }

   /**
    * Validation with messages shown; fillTransaction also relies on this to decide whether to copy
    * the fields.
    */
   @Override
   protected final boolean isCancelable() {
            return validateFields(MODE_SHOW_ERRORS);
   }

   /**
    * Checks the inputs in a fixed order and stops at the first failure: date, description,
    * presence of an amount, withdrawal and deposit parsing, the interest date, then both
    * adjustments. In MODE_SHOW_ERRORS each failure shows its localized message and moves focus to
    * the offending field; in MODE_SILENT it only returns false.
    */
   private boolean validateFields(int mode) {
       int dateStatus;
       if ((dateStatus = getDateStatus()) == STATE_MISSING_DATE) {
           if ( mode == MODE_SHOW_ERRORS ) {
                UpdateChecker.showMessage(appProperty,
                            this,
                            AppProperty.getPrefixedMessage(resourceGroup, "dlg.missing.date"),
							AppProperty.getPrefixedMessage(resourceGroup, "dlg.missing.date" +".title"),
                            1
                           );
                dateField.requestFocus();
           }
           return false;
       }
       // The message lists the statement's start and end dates, formatted with the application
       // date format, as the allowed range.
       if (dateStatus == STATE_DATE_OUT_OF_RANGE) {
                if ( mode == MODE_SHOW_ERRORS ) {
                    UpdateChecker.showMessage(appProperty,
                                this,
                                (appProperty.formatLocalized(resourceGroup,
                                         "dlg.date.not.in.range",
                                         new String[] {
                                              AppProperty.getDateFormat().format(
                                                new Date(statement.getStartDateMs())
                                              ),
                                              AppProperty.getDateFormat().format(
                                                new Date(statement.getEndDateMs())
                                              ) 
                                         }
                                        )),
								AppProperty.getPrefixedMessage(resourceGroup, "dlg.date.not.in.range"+".title"),
                                1
                               );
                    dateField.requestFocus();
                }
                return false;
       }
       if (dateStatus == STATE_INVALID_DATE) {
               if ( mode == MODE_SHOW_ERRORS ) {
                   UpdateChecker.showMessage(appProperty,
                               this,
                               (appProperty.formatLocalized(resourceGroup,
                                        "dlg.invalid.date",
                                        new String[] {
                                             (AppProperty.getDateFormatPattern() == null ? "" : "("+AppProperty.getDateFormatPattern()+")" )
                                        }
                                      )),
			 				   AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.date"+".title"),
                               1
                              );
                   dateField.requestFocus();
               }
               return false;
       }
       // An unselected description and an empty string both fail, so a blank typed entry is
       // rejected.
       if ( (descriptionBox.getSelectionModel().getSelectedItem() == null)
             ||
            "".equals(( (String)descriptionBox.getSelectionModel().getSelectedItem()))
          ) {
                if ( mode == MODE_SHOW_ERRORS ) {
                    UpdateChecker.showMessage(appProperty,
                                this,
								AppProperty.getPrefixedMessage(resourceGroup, "dlg.missing.desc"),
							    AppProperty.getPrefixedMessage(resourceGroup, "dlg.missing.desc"+".title"),
                                1
                               );
                    descriptionBox.requestFocus();
                }
                return false;
       }
       // At least one of withdrawal or deposit must have text; whether both are filled is not
       // checked.
       if (  (withdrawalField.getText().equals("")
               &&
              depositField.getText().equals("")
             )
            ) {
            if ( mode == MODE_SHOW_ERRORS ) {
                 UpdateChecker.showMessage(appProperty,
                             this,
                             AppProperty.getPrefixedMessage(resourceGroup, "dlg.missing.amount"),
						     AppProperty.getPrefixedMessage(resourceGroup, "dlg.missing.amount"+".title"),
                             1
                           );
                withdrawalField.requestFocus();
            }
            return false;
       }
       // These parses repeat the ones in fillTransaction and refreshBalance, so a value accepted
       // here parses the same way in both.
       if ( !"".equals(withdrawalField.getText()) ) {
            try {
                 AppProperty.parseSignedNumber(withdrawalField.getText());
            } catch (ParseException parseX) {
                 if ( mode == MODE_SHOW_ERRORS ) {
                      UpdateChecker.showMessage(appProperty,
                              this,
                              AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.withdrawal"),
					          AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.withdrawal"+".title"),
                              1
                             );
                     withdrawalField.requestFocus();
                 }
                 return false;
            }
       }
       if ( !"".equals(depositField.getText()) ) {
            try {
                 AppProperty.parseNumber(depositField.getText());
            } catch (ParseException parseX) {
                 if ( mode == MODE_SHOW_ERRORS ) {
                     UpdateChecker.showMessage(appProperty,
                              this,
                              AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.deposit"),
					          AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.deposit"+".title"),
                              1
                             );
                     depositField.requestFocus();
                 }
                 return false;
            }
       }
       // The interest date is checked only when the picker holds a value: it must not fall after
       // the transaction date, and, when the account has a non-zero start date, it must not fall
       // before that start.
       if ( interestDateField.getValue() != null ) {
           Date transactionDate;
		   try {
               transactionDate = dateField.getDate();
           } catch (Exception retX) {
               transactionDate = null;
           }
           Date interestDate;
           try {
			   interestDate = interestDateField.getDate();
           } catch (Exception retX) {
               if ( mode == MODE_SHOW_ERRORS ) {
                   UpdateChecker.showMessage(appProperty,
                               this,
                               (appProperty.formatLocalized(resourceGroup,
                                        "dlg.invalid.interest.date",
                                        new String[] {
                                               (AppProperty.getDateFormatPattern() == null ? "" : "("+AppProperty.getDateFormatPattern()+")" )
                                        }
                                      )),
							   AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.interest.date"+".title"),
                               1
                              );
                   interestDateField.requestFocus();
               }
               return false;

           }
           if ( (transactionDate != null)
                  &&
                (interestDate != null)
                &&
                (interestDate.after(transactionDate))
              ) {
               if ( mode == MODE_SHOW_ERRORS ) {
                   UpdateChecker.showMessage(appProperty,
                               this,                                          
                               AppProperty.getPrefixedMessage(resourceGroup, "dlg.after.interest.date"),
							   AppProperty.getPrefixedMessage(resourceGroup, "dlg.after.interest.date"+".title"),
                               1
                              );
                   interestDateField.requestFocus();
               }
               return false;
           }
           // An account start of 0 means no start date, so the earliest-date check is skipped.
           if ( (interestDate != null)
                  &&
                (account.getStartDateMs() != 0)
                  &&
                (interestDate.before(
                   new Date(account.getStartDateMs())))
              ) {
               if ( mode == MODE_SHOW_ERRORS ) {
                   UpdateChecker.showMessage(appProperty,
                               this,
                               (appProperty.formatLocalized(resourceGroup,
                                     "dlg.after.interest.account.date",
                                     new String[] {
                                         AppProperty.getDateFormat().format(
                                           new Date(account.getStartDateMs())
                                         )
                                     }
                           )),
						   AppProperty.getPrefixedMessage(resourceGroup, "dlg.after.interest.account.date"+".title"),
                           1
                          );
                   interestDateField.requestFocus();
               }
               return false;
           }
       }
       // The adjustment fields are checked only for a parse failure, with the shared number format
       // that fillTransaction also uses.
       if ( !"".equals(amountAdjField.getText()) ) {
             try {
                  AppProperty.getNumberFormat().parse(amountAdjField.getText()).doubleValue();
             } catch (ParseException parseX) {
                  if ( mode == MODE_SHOW_ERRORS ) {
                        UpdateChecker.showMessage(appProperty,
                                 this,
                                 AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.amount.adj"),
							     AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.amount.adj"+".title"),
                                 1
                                );
                    amountAdjField.requestFocus();
                  }
                  return false;
             }
       }
       if ( !"".equals(estimateAdjField.getText()) ) {
             try {
                  AppProperty.getNumberFormat().parse(estimateAdjField.getText()).doubleValue();
             } catch (ParseException parseX) {
                  if ( mode == MODE_SHOW_ERRORS ) {
                       UpdateChecker.showMessage(appProperty,
                                 this,
                                 AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.estimate.adj"),
								 AppProperty.getPrefixedMessage(resourceGroup, "dlg.invalid.estimate.adj"+".title"),
                                 1
                                );
                       estimateAdjField.requestFocus();
                  }
                  return false;
             }
       }

       return true;
   }
   
   /**
    * Recomputes the balance shown for the transaction being entered. Invalid input clears the
    * cache and blanks the result; valid input is compared with the cached values, and only a
    * change triggers a new search for the following event and a new sum. The result is the opening
    * balance plus the parsed amount: an opening balance of 1,000.00 and a withdrawal parsing to
    * -250.00 show 750.00.
    */
   public final void refreshBalance() {
       boolean modified = false;
       // Resetting every cached value to null means the next valid state differs from all of them
       // and always forces a recompute.
       if (! validateFields(MODE_SILENT)) {
            matchedTransaction = null;
            lastDate                = null;
            lastDescription         = null;
            lastSortOrder           = null;
            lastCategory            = null;
            lastWithdrawalText      = null;
            lastDepositText         = null;

            balanceField.setText("");
       } else {

            // Each comparison updates its own cached value, so a single call records every field
            // that changed, not just the first.
            if (AppProperty.isDifferent(lastDate, dateField.getDate())) {
                modified      = true;
                lastDate      = dateField.getDate();
            }
            if (AppProperty.isDifferent((Object)lastDescription, (Object)descriptionBox.getSelectionModel().getSelectedItem())) {
                modified         = true;
                lastDescription  = ((String)descriptionBox.getSelectionModel().getSelectedItem());
            }
            if (AppProperty.isDifferent(lastSortOrder, sortOrderBox.getSelectionModel().getSelectedItem())) {
                modified       = true;
                lastSortOrder  = ((Integer)sortOrderBox.getSelectionModel().getSelectedItem());
                
            }
            if (AppProperty.isDifferent(lastCategory, categoryBox.getSelectionModel().getSelectedItem())) {
                modified       = true;
                lastCategory   = ((Category)categoryBox.getSelectionModel().getSelectedItem());
                
            }
            if (AppProperty.isDifferent(lastWithdrawalText, withdrawalField.getText()) ) {
                modified             = true;
                lastWithdrawalText   = withdrawalField.getText();
            }
            if (AppProperty.isDifferent(lastDepositText, depositField.getText())) {
                modified                 = true;
                lastDepositText          = depositField.getText();
            }

             // applyModality builds a transaction from the current fields so the next event can be
             // found from the pending date and sort order; the original transaction is passed
             // along when editing.
             if (modified) {
                 matchedTransaction = (LoanTransaction) PeriodUtil.getNextEvent(
                                                                 statement,
                                                                 applyModality(),
                                                                 originalTransaction);

                 updateCalculator();
                 boolean valid = true;
                 double amount = 0.0;
                 double openingBalance;
                 // With no matching event, the statement's opening balance is the starting point;
                 // otherwise the calculator gives the balance at the matched event.
                 if (matchedTransaction == null) {
                     openingBalance = statement.getOpeningBalance();
                 } else {
                     openingBalance = balanceCalculator.getBalance(matchedTransaction);
                 }
                 try {
                        // The amount uses the same rule as fillTransaction, withdrawal over
                        // deposit; a parse failure blanks the balance instead of showing a partial
                        // sum.
                        if ("".equals(withdrawalField.getText())) {
                                amount = AppProperty.parseNumber(depositField.getText());
                        } else {
                                amount = AppProperty.parseSignedNumber(withdrawalField.getText());
                        }

                 } catch (Exception parseX) {
                        valid = false;
                 }

                 if (valid) {
                      balanceField.setText(AppProperty.formatNumber(amount + openingBalance));
                 } else {
                      balanceField.setText("");
                 }
             }
       }
   }      
}
