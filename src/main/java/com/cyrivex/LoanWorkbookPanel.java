/*
 * Builds the loan workbook view: a horizontal split pane with a bottom-tabbed accounts pane on the
 * left and a bottom-tabbed detail pane of summary, statement, transaction and interest-rate panels
 * on the right. The constructor only stores the AppProperty; show() creates every component,
 * including the split pane that selectDetailTab, toggleDivider and hideLoanAccounts use, so it
 * must run first. show() also puts the account, interest-rate, statement and transaction panels
 * into the AppProperty under their own keys. The divider follows the "DisplayLoanAccounts" check
 * menu item of the controller held under "PROP_MS_AMS": selected opens it, cleared collapses it
 * nearly shut.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.GuiPanel;
import com.cyrivex.app.prop.AppProperty;

import javafx.geometry.Orientation;
import javafx.geometry.Side;
import javafx.scene.Node;
import javafx.scene.control.CheckMenuItem;
import javafx.scene.control.SplitPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

/**
 * LoanWorkbookPanel is the panel for the Loan Workbook.
 */

public final class LoanWorkbookPanel extends BorderPane implements GuiPanel
{
  private Workbook workbook;
  /**
   * Indices of the detail tabs, matching the order in which show() adds them: summary, statements,
   * transactions, interest rates.
   */
  private static int SUMMARY_TAB = 0;
  private static int STATEMENT_TAB = 1;
  private static int TRANSACTION_TAB = 2;
  private static int INTEREST_TAB = 3;
  
  /**
   * Index of the only tab in the left-hand accounts tab pane.
   */
  private static int ACCOUNTS_TAB = 0;
  
   // tabbed account subpanels
   protected AppProperty property;
   protected SplitPane splitPane;
   private TabPane accountsTabPane = new TabPane();
   protected TabPane detailTabPane = new TabPane();
   
   private LoanAccountPanel accountPane;
   
   protected LoanSummaryPanel summaryPane;
   private LoanInterestRatePanel interestRatePane;
   private LspPanel statementPane;
   private LoanTransactionPanel2 transactionPane;
   
   private boolean dividerHidden;

   /**
    * Fraction of the split pane's width the accounts side gets when open; 0.20 puts the divider
    * one fifth of the way across, and both toggleDivider and updateDivider reopen to it.
    */
   private static float DEFAULT_DIVIDER = 0.20f;


  
   /**
    * Create the panel implementation; the components are built in show().
    */
   public LoanWorkbookPanel(AppProperty property)
   {
      super();
      this.property = property;
   }
   
   @Override
   public final Object getContent2()
   {      
      // The panel is itself the JavaFX node, so the frame embeds this object directly.
      return this;
   }
     
   /**
    * This is called to build and show the components in the panel.
    */
   @Override
   public final void show()
   {
   
      // create the split pane, and add the tabbed accounts on the LHS, and our tabbed detail panel on the RHS
      try
      {
         splitPane = new SplitPane();
         splitPane.setOrientation(Orientation.HORIZONTAL);
      }
      catch (Throwable e)
      {
         // Each build step wraps any failure with its own short code, so the reported error shows
         // which part of the panel could not be built.
         throw FrameRuntimeException.wrap("spP", e);
      }

      try
      {
         accountPane = new LoanAccountPanel(property);
         
         accountsTabPane.setSide(Side.BOTTOM);
         Tab tab = new Tab();
         tab.setText("Accounts"); 
         tab.setContent(accountPane);
         tab.setClosable(false);
         accountsTabPane.getTabs().add(tab);
         
         property.put("PROP_LAP_LAP", accountPane);
      }
      catch (Throwable e)
      {
         throw FrameRuntimeException.wrap("acP", e);
      }        
   
      try
      {
         // The summary panel is handed the detail tab pane it lives in, and unlike the other
         // detail panels it is not registered in the AppProperty.
         summaryPane = new LoanSummaryPanel(property, detailTabPane); 
      }
      catch (Throwable e)
      {
         throw FrameRuntimeException.wrap("acsP", e);
      }
         
      try
      {
         interestRatePane = new LoanInterestRatePanel(property);
         property.put("PROP_LIRP_LIRP", interestRatePane);
      }
      catch (Throwable e)
      {
         throw FrameRuntimeException.wrap("irP", e);
      }
         
      try
      {
         statementPane = new LspPanel(property);
         property.put("PROP_LSP_LSP", statementPane);
      }
      catch (Throwable e)
      {
         throw FrameRuntimeException.wrap("stP", e);
      }      
   
      try
      {
         transactionPane = new LoanTransactionPanel2(property);
         property.put("PROP_LTP_LTP", transactionPane);
      }
      catch (Throwable e)
      {
         throw FrameRuntimeException.wrap("trP", e);
      }      
   
      try
      {
         property.get("PROP_MS_AMS");   
               
            detailTabPane.setSide(Side.BOTTOM);
   
            Tab summaryTab = new Tab();
            summaryTab.setText("Summary"); 
            summaryTab.setContent(summaryPane);
            summaryTab.setClosable(false);
            
            Tab statementTab = new Tab();
            statementTab.setText("Statements"); 
            statementTab.setContent(statementPane);
            statementTab.setClosable(false);
            
            Tab bankStatementTab = new Tab();
            bankStatementTab.setText("Transactions"); 
            bankStatementTab.setContent(transactionPane);
            bankStatementTab.setClosable(false);

            Tab interestTab = new Tab();
            interestTab.setText("Interest Rates"); 
            interestTab.setContent(interestRatePane);
            interestTab.setClosable(false);
            
            // listen out for the tab-change
            detailTabPane.getSelectionModel().selectedIndexProperty().addListener(new LoanTabChangeListener(this));
                     
            // The array order fixes the tab indices used by selectDetailTab: 0 Summary, 1
            // Statements, 2 Transactions, 3 Interest Rates.
            detailTabPane.getTabs().addAll(new Tab[]{summaryTab, statementTab, bankStatementTab, interestTab});  
      }
      catch (Throwable e)
      {
         throw FrameRuntimeException.wrap("tbbdP", e);
      }
         
      splitPane.getItems().addAll(new Node[]{accountsTabPane, detailTabPane});
      
      // Keeps the accounts side at its width when the window resizes, so extra space goes to the
      // detail side.
      SplitPane.setResizableWithParent(accountsTabPane, Boolean.FALSE);
      splitPane.setDividerPositions(new double[]{DEFAULT_DIVIDER});  // we are 20% position down.
 
      (splitPane.getDividers().get(0)
        ).positionProperty().addListener(new DividerCheckSync(this));

      // add the splitPane into this panel, and show all
      setCenter(splitPane); 
      // Applies the menu item's current state at once, so the accounts side starts collapsed when
      // the item is cleared.
      updateDivider();
   }
   
   /**
    * This is called to hide all our components; nothing to do here.
    */
   @Override
   public final void hide()
   {
   }

   public final void selectDetailTab(int sfvncCmd)
   {
      detailTabPane.getSelectionModel().select(sfvncCmd);
   }
   
   public final void toggleDivider()
   {
      // Positions below 0.02 count as collapsed: 0.001 reopens to 0.20, while 0.20 or any dragged
      // position at or above 0.02 collapses.
      if ( splitPane.getDividerPositions()[0] < 0.02d )
      {
         splitPane.setDividerPosition(0, DEFAULT_DIVIDER);
      }
      else
      {
         splitPane.setDividerPositions(new double[]{0.0d, 0.001f});
      }
   }
   
   public final void hideLoanAccounts()
   {
      final MainWindowController manager = (MainWindowController)property.get("PROP_MS_AMS");     
      CheckMenuItem item = (CheckMenuItem)manager.getItem("DisplayLoanAccounts");
      // Clearing the item first is what makes updateDivider take its collapse branch.
      item.setSelected(false);
      updateDivider();
   }
   
   private void updateDivider()
   {
      final MainWindowController manager = (MainWindowController)property.get("PROP_MS_AMS");     
      CheckMenuItem item = (CheckMenuItem)manager.getItem("DisplayLoanAccounts");
      if ( item.isSelected() )
      {
         // Reopens only a collapsed divider, so a position the user dragged to, say 0.35, is kept
         // while the item stays selected.
         if ( splitPane.getDividerPositions()[0] < 0.02d )
         {
            splitPane.setDividerPosition(0, DEFAULT_DIVIDER);  // open
         }
      }
      else
      {
         if ( !item.isSelected() )
         {
            splitPane.setDividerPosition(0, 0.001f);  // hide
         }
      }
   }
   
}
