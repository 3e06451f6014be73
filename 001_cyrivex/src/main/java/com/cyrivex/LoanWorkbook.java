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
  public final AppDataVersion createDataVersion(int aDVN, String appTitle)
  {
     return new HLnnMAppDataVersion(aDVN, appTitle);
  }
  
  /**
   * Create a DataUpgrader appropriate to this family of <code>AppFrame</code>.
   * @return DataUpgrader for the loan data
   */
  @Override
  public final DataConverter createUpgrader()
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
   public final boolean openWorkbook(Workbook workbook)
   {
      boolean success;
      if ( success = super.openWorkbook(workbook) )
      {  // successful - pop up the intro prompt, if enabled
         final String APP_RESOURCE = "app.0";
         final String NEW_WORKBOOK_RESOURCE = "new.workbook.";
         if ( appProperty.isPromptEnabled(appProperty, APP_RESOURCE, NEW_WORKBOOK_RESOURCE) )
         {
            final Dialog dialog = appProperty.createPromptDialog(appProperty, 
                  APP_RESOURCE, 
                  NEW_WORKBOOK_RESOURCE, 
                  AppProperty.getResourceText(APP_RESOURCE, NEW_WORKBOOK_RESOURCE+"prompt.intro.txt")  // introText
                  );
            dialog.show();
            if ( !dialog.isShowing() )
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
   protected final void registerAccountTypeList()
   {
      appProperty.put("PROP_ACCNT_TYP_LST", new com.cyrivex.data.account.AccountTypeList(appProperty));
      super.registerAccountTypeList();
   }
   
  /**
   * Register the AutoMatching singleton in my AppProperty.
   */
  @Override
  public final void registerAutoMatching()
  {
     super.registerAutoMatching();
     appProperty.put("PROP_AM_AM", new AutoMatching(appProperty));
  }

  /**
    * Generate the named AppProperty, and add it to our properties.  Names that are not recognised here
    * are handed over to super().
    */
   @Override
   public final synchronized void createNamedProperty(String propertyName)
   {
      if ( "PROP_CM_CM".equals(propertyName) )
      {
         try
         {
            appProperty.put("PROP_CM_CM", new CategoryMaintenance(appProperty,ownerWindow));
         }
         catch (Exception e)
         {
            throw FrameRuntimeException.wrap("mnACT", e);
         }
      }
      else if ( "PROP_PARENT_CATEGORY_MAINTENANCE".equals(propertyName) )
      {
         appProperty.put("PROP_PARENT_CATEGORY_MAINTENANCE", 
               new ParentCategoryMaintenance(appProperty,ownerWindow));
      }
      else if ( "PROP_AMD_AMD".equals(propertyName) )
      {
         appProperty.put("PROP_AMD_AMD", 
               new AutoMatchingDialog(appProperty,ownerWindow));
      }
      else if ( "PROP_TL_TL".equals(propertyName) )
      {
         appProperty.put("PROP_TL_TL", 
               new TaskList(
                     appProperty, 
                     ownerWindow, 
                     false,
                     resources.lookup("LAMS_LANA"),
                     resources.lookup("LAMS_LSNA"), 
                     resources.lookup("LAMS_VLSA"), 
                     resources.lookup("LAMS_VLTA")
                     ));
      }
      else
      {  // not recognised here
         super.createNamedProperty(propertyName);
      }
   }

   /**
    * Build a summary of the workbook name and its loan accounts.
    * 
    * @return a String with a list of Loan Account Names.
    */
   @Override
   public final String buildLoanAccountSummary()
   {
      StringBuffer summary = new StringBuffer();
      int count = 0;
      String fileName;
      WorkbookOpener opener = appProperty.getFileHandler();
      fileName = opener.getWorkbookName(appProperty, dataManager);
      summary.append(fileName);
      
      LoanAccountListManager amLAs = (LoanAccountListManager)appProperty.get("PROP_51_LACCL_DMC_NM");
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
   protected final void registerAccountProperties()
   {
      super.registerAccountProperties();
   
      dataManager.register("PROP_20_PCTGL_DMC_NM", new com.cyrivex.bank.category.ParentCategoryListManager(appProperty, dataManager));
      
      dataManager.register("PROP_21_CTGL_DMC_NM", new com.cyrivex.bank.category.CategoryListManager(appProperty, dataManager));
      
      LoanAccountListManager manager = new LoanAccountListManager(appProperty, dataManager);  // loan account list
      dataManager.register("PROP_51_LACCL_DMC_NM", manager);  // the account list
      appProperty.put("PROP_ACCLST_HLD", manager);  // also held as the account list holder
   }

   /**
    * Create the main components of the menu actions.
    */
   @Override
   protected final void createMainComponents()
   {
      try
      {
         CategoryToolbarActions cma = new CategoryToolbarActions(appProperty, ownerWindow, actionContext, resources);
         appProperty.put("PROP_MSCA_CMS", cma);
      
         ImportTransactionsPanel impwiz = new ImportTransactionsPanel(appProperty, ownerWindow, actionContext, resources);
         appProperty.put("PROP_MSCA_TRLDMS", impwiz);
         
         AutoMatchAction am = new AutoMatchAction(appProperty, ownerWindow, actionContext, resources);
         appProperty.put("PROP_MSCA_ATMCHMS", am);
         
         ReportToolbarAction mwr = new ReportToolbarAction(appProperty, ownerWindow, actionContext, resources);
         appProperty.put("PROP_MSCA_RPTMS", mwr);
         
         ReportsPanel reportsPanel = new ReportsPanel(appProperty, ownerWindow, actionContext, resources);
         appProperty.put("PROP_MSCA_LNRPTMS", reportsPanel);
         
         LoanAccountTabs lamains = new LoanAccountTabs(appProperty, ownerWindow, actionContext, resources);
         appProperty.put("PROP_MSCA_LAMS", lamains);
      
         cma.initialize();
         impwiz.initialize();
         am.initialize();
         mwr.initialize();
         reportsPanel.initialize();
         lamains.initialize();
         cma.install();
         impwiz.install();
         am.install();
         mwr.install();
         reportsPanel.install();
         lamains.install();
      }
      catch (Exception e)
      {
         throw FrameRuntimeException.wrap("ldMnCmp", e);
      }
   }
}
