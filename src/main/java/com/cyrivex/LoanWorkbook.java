package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.gui.AppFrame;
import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.gui.GuiPanel;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.lnn.data.HLnnMAppDataVersion;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountList;
import com.cyrivex.loan.data.account.LoanAccountListManager;

import java.util.Date;
import java.util.Iterator;

import javafx.application.Platform;

/**
 * This is the Loan workbook.  It is a workbook representing a collection of loan accounts.
 */
public abstract class LoanWorkbook extends AppFrame
{
   public LoanWorkbook(String inName, UiToolkit ut, FrameworkGUI fw)
   {
      super(inName, ut, fw);
   }
   
  /**
   * Create an <code>AppDataVersion</code> appropriate to this frame.
   * @return AppDataVersion the loan workbook data version
   */
  @Override
  public final AppDataVersion resolveVersion(int aDVN, String appTitle)
  {
     return new HLnnMAppDataVersion(aDVN, appTitle);
  }
  
  /**
   * Create a DataUpgrader appropriate to this family of <code>AppFrame</code>.
   * @return DataUpgrader for the loan data
   */
  @Override
  public final DataConverter createConverter()
  {
     return new LoanDataUpgrader();
  }
  
  
  /**
    * Open and display of the named workbook.
    * 
    * @param workbook Workbook being opened
    * @return boolean true if the open succeeded
    */
   @Override
   public final boolean checkWorkbook(Workbook workbook)
   {
      boolean success;
      if ( success = super.checkWorkbook(workbook) )
      {  // successful - pop up the intro prompt, if enabled
         final String APP_RESOURCE = "app.0";
         final String NEW_WORKBOOK_RESOURCE = "new.workbook.";
         if ( property.shouldShowDialog(property, APP_RESOURCE, NEW_WORKBOOK_RESOURCE) )
         {
            final Dialog dialog = property.createDialog(property, 
                  APP_RESOURCE, 
                  NEW_WORKBOOK_RESOURCE, 
                  AppProperty.getPrefixedMessage(APP_RESOURCE, NEW_WORKBOOK_RESOURCE+"prompt.intro.txt")  // introText
                  );
            dialog.showDialog();
            if ( !dialog.isCancelled() )
            {
               Platform.runLater(new IntroPromptTask(this));
            }
         }
      }
      return success;
   }
  
  /**
    * Register the AccountType list.
    */
   @Override
   protected final void onPrepare()
   {
      property.put("PROP_ACCNT_TYP_LST", new com.cyrivex.data.account.AccountTypeList(property));
      super.onPrepare();
   }
   
  /**
   * Register the AutoMatching singleton in my AppProperty.
   */
  @Override
  public final void refreshActions()
  {
     super.refreshActions();
     property.put("PROP_AM_AM", new AutoMatching(property));
  }

  /**
    * Generate the named AppProperty, and add it to our properties.  Names that are not recognised here
    * are handed over to super().
    */
   @Override
   public final synchronized void openView(String propertyName)
   {
      if ( "PROP_CM_CM".equals(propertyName) )
      {
         try
         {
            property.put("PROP_CM_CM", new CategoryMaintainDialog(property,gui));
         }
         catch (Exception e)
         {
            throw FrameRuntimeException.wrap("mnACT", e);
         }
      }
      else if ( "PROP_PARENT_CATEGORY_MAINTENANCE".equals(propertyName) )
      {
         property.put("PROP_PARENT_CATEGORY_MAINTENANCE", 
               new ParentCategoryDialog(property,gui));
      }
      else if ( "PROP_AMD_AMD".equals(propertyName) )
      {
         property.put("PROP_AMD_AMD", 
               new AutoMatchPanel(property,gui));
      }
      else if ( "PROP_TL_TL".equals(propertyName) )
      {
         property.put("PROP_TL_TL", 
               new BankImportPage(
                     property, 
                     gui, 
                     false,
                     actions.getAction("LAMS_LANA"),
                     actions.getAction("LAMS_LSNA"), 
                     actions.getAction("LAMS_VLSA"), 
                     actions.getAction("LAMS_VLTA")
                     ));
      }
      else
      {  // not recognised here
         super.openView(propertyName);
      }
   }

   /**
    * Build a summary of the workbook name and its loan accounts.
    * 
    * @return a String with a list of Loan Account Names.
    */
   @Override
   public final String getTitle()
   {
      StringBuffer summary = new StringBuffer();
      int count = 0;
      String fileName;
      WorkbookOpener opener = property.getFileHandler();
      fileName = opener.getWorkbookName(property, workbook);
      summary.append(fileName);
      
      LoanAccountListManager amLAs = (LoanAccountListManager)property.get("PROP_51_LACCL_DMC_NM");
      LoanAccountList accountList = amLAs.getAccountList4();
      if ( accountList != null )
      {
         OutOfSynchList loanAccountList = accountList.getAccountList();
         if ( loanAccountList != null )
         {
            for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
            {
               count++;
               final LoanAccount loanAccount = (LoanAccount)it.next();
               summary.append("\n["+count+"] [")
                  .append(loanAccount.getName())
                  .append("] [")
                  .append(loanAccount.getLenderName())
                  .append("] [")
                  .append(new Date(loanAccount.getStartDateMs()))
                  .append("]")
                  ;
            }
         }
      }
      return summary.toString();
   }
   
   /**
    * Create the (complex) Panel we are showing in this document.
    * @return GuiPanel the panel container
    */
   @Override
   public final GuiPanel createPanel(AppProperty callback)
   {
      GuiPanel panel;
      try
      {
         panel = new LoanWorkbookPanel(callback);
      }
      catch (Exception e)
      {
         throw FrameRuntimeException.wrap("gtApPnlInst", e);
      }
      return panel;
   }

   /**
    * Register the account properties.  Here we need to include the Loan Accounts 
    */
   @Override
   protected final void registerVersionHolder()
   {
      super.registerVersionHolder();
   
      workbook.registerItem("PROP_20_PCTGL_DMC_NM", new com.cyrivex.bank.category.ParentCategoryManager(property, workbook));
      
      workbook.registerItem("PROP_21_CTGL_DMC_NM", new com.cyrivex.bank.category.CategoryManager(property, workbook));
      
      LoanAccountListManager manager = new LoanAccountListManager(property, workbook);  // loan account list
      workbook.registerItem("PROP_51_LACCL_DMC_NM", manager);  // the account list
      property.put("PROP_ACCLST_HLD", manager);  // also held as the account list holder
   }

   /**
    * Create the main components of the menu actions.
    */
   @Override
   protected final void loadMenus()
   {
      try
      {
         CategoryToolbarActions cma = new CategoryToolbarActions(property, gui, itemFactory, actions);
         property.put("PROP_MSCA_CMS", cma);
      
         ImportTransactionsPanel impwiz = new ImportTransactionsPanel(property, gui, itemFactory, actions);
         property.put("PROP_MSCA_TRLDMS", impwiz);
         
         AutoMatchAction am = new AutoMatchAction(property, gui, itemFactory, actions);
         property.put("PROP_MSCA_ATMCHMS", am);
         
         ReportToolbarAction mwr = new ReportToolbarAction(property, gui, itemFactory, actions);
         property.put("PROP_MSCA_RPTMS", mwr);
         
         ReportsPanel reportsPanel = new ReportsPanel(property, gui, itemFactory, actions);
         property.put("PROP_MSCA_LNRPTMS", reportsPanel);
         
         LoanAccountTabs lamains = new LoanAccountTabs(property, gui, itemFactory, actions);
         property.put("PROP_MSCA_LAMS", lamains);
      
         cma.initialize();
         impwiz.initialize();
         am.initialize();
         mwr.initialize();
         reportsPanel.initialize();
         lamains.initialize();
         cma.refreshState();
         impwiz.refreshState();
         am.refreshState();
         mwr.refreshState();
         reportsPanel.refreshState();
         lamains.refreshState();
      }
      catch (Exception e)
      {
         throw FrameRuntimeException.wrap("ldMnCmp", e);
      }
   }
}
