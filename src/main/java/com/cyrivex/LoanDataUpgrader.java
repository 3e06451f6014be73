package com.cyrivex;

import com.cyrivex.app.io.data.AppData;
import com.cyrivex.app.io.data.AppDataVersion;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanAccountList;
import com.cyrivex.loan.data.account.LoanAccountListManager;
import com.cyrivex.loan.data.account.LoanBalanceCloseTransaction;
import com.cyrivex.loan.data.account.LoanBalanceOpenTransaction;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanStatement;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
 * DataUpgrader for converting an older version of the loan data to a newer version.
 * The steps applied depend on the <tt>aDVN</tt> of the supplied <code>AppDataVersion</code> (0 when none is given):
 * <ul>
 *   <li>aDVN 2 and below: drop offset links to accounts not in the list, and clean up the loan dates
 *   <li>aDVN 3 and below: add missing opening and closing balance transactions to each statement
 *   <li>aDVN 4 and below: give each loan account user properties, if undefined
 *   <li>aDVN 6 and below: move the single offset account into the linked offset account list
 * </ul>
 */
public final class LoanDataUpgrader implements DataConverter {
   /**
    * Upgrade the loan data held in the supplied properties.
    * @param panel AppProperty holding the loan account list
    * @param data AppData being upgraded
    * @param dataVersion AppDataVersion of the data, may be null
    */
   @Override
   public final void convert(AppProperty panel, AppData data, AppDataVersion dataVersion)
   {
      final int aDVN = (dataVersion != null) ? dataVersion.getADVN() : 0;
      if ( aDVN <= 2 )
      {  // clean up Loan Accounts
         LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
         LoanAccountList accountList = accountListManager.getAccountList4();
         if ( accountList != null )
         {
            OutOfSynchList loanAccountList = accountList.getAccountList();
            if ( loanAccountList != null )
            {  // convert any legacy date/time values in the Loan Accounts
               for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
               {
                  LoanAccount account = (LoanAccount)it.next();
                  
                  // drop offset links to accounts that are not in this list
                  if ( account.isOffsetAccount() && account.getOffsetMasterAccount() != null )
                  {
                     LoanAccount offsetMasterAccount = account.getOffsetMasterAccount();
                     if ( !accountList.getAccountList().contains(offsetMasterAccount) )
                     {
                        account.setOffsetMasterAccount(null);
                     }
                  }
                  if ( !account.isOffsetAccount() && account.getOffsetAccount() != null )
                  {
                     LoanAccount offsetAccount = account.getOffsetAccount();
                     if ( !accountList.getAccountList().contains(offsetAccount) )
                     {
                        account.setOffsetAccount(null);
                     }
                  }
                  
                  // clean up the date/time of this (LA) account
                  account.setStartDateMs(DateUtil.roundTripDay(account.getStartDateMs()));
                  
                  // clean up the date/time of LIR in this account
                  List loanInterestRateList = account.getInterestRateList().getList();
                  for ( Iterator it2=loanInterestRateList.iterator(); it2.hasNext(); )
                  {
                     LoanInterestRate lir = (LoanInterestRate)it2.next();
                     lir.setDateMs(DateUtil.roundTripDay(lir.getDateMs()));
                  }
                  
                  // clean up the date/time of LSP in this account
                  List statementList = account.getStatementList().getList();
                  for ( Iterator it2=statementList.iterator(); it2.hasNext(); )
                  {
                     LoanStatement statement = (LoanStatement)it2.next();
                     statement.setStartDateMs(DateUtil.roundTripDay(statement.getStartDateMs()));
                     statement.setEndDateMs(DateUtil.roundTripDay(statement.getEndDateMs()));
                     
                     final List txnList = statement.getTransactionList().getList();
                     for ( Iterator it3=txnList.iterator(); it3.hasNext(); )
                     {
                        LoanTransaction txn = (LoanTransaction)it3.next();
                        txn.setDate(DateUtil.roundTripDay(txn.getDate()));
                        txn.setInterestDateMs(DateUtil.roundTripDay(txn.getInterestDateMs()));
                     }
                  }
               }
            }
         }
      }
      if ( aDVN <= 3 )
      {  // clean up Loan Accounts
         LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
         LoanAccountList accountList = accountListManager.getAccountList4();
         if ( accountList != null )
         {
            OutOfSynchList loanAccountList = accountList.getAccountList();
            if ( loanAccountList != null )
            {
               for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
               {
                  LoanAccount account = (LoanAccount)it.next();
                  
                  // make sure every LSP in this account has an opening and a closing balance transaction
                  List statementList = account.getStatementList().getList();
                  for ( Iterator it2=statementList.iterator(); it2.hasNext(); )
                  {
                     LoanStatement lsp = (LoanStatement)it2.next();
                     if ( lsp.getBalanceOpenTransaction() == null )
                     {
                        LoanBalanceOpenTransaction obtxn = new LoanBalanceOpenTransaction(lsp);
                        lsp.setBalanceOpenTransaction(obtxn);
                        lsp.addTransaction(obtxn);
                     }
                     if ( lsp.getBalanceCloseTransaction() == null )
                     {
                        LoanBalanceCloseTransaction cbtxn = new LoanBalanceCloseTransaction(lsp);
                        lsp.setBalanceCloseTransaction(cbtxn);
                        lsp.addTransaction(cbtxn);
                     }
                  }
               }   
            }
         }
      }
      if ( aDVN <= 4 )
      {  // clean up Loan Accounts
         LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
         LoanAccountList accountList = accountListManager.getAccountList4();
         if ( accountList != null )
         {
            OutOfSynchList loanAccountList = accountList.getAccountList();
            if ( loanAccountList != null )
            {  // make sure every LA has user properties
               for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
               {
                  final LoanAccount account = (LoanAccount)it.next();
                  if ( account.getUserProperties() == null )
                  {
                     account.setUserProperties(new Properties());
                  }
               }   
            }
         }
      }
      if ( aDVN <= 6 )
      {
         linkOffsetAccounts(panel);
      }
   }
   
   private static void linkOffsetAccounts(AppProperty panel)
   {
      final LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
      final LoanAccountList accountList = accountListManager.getAccountList4();
      if ( accountList == null ) return;
      
      OutOfSynchList loanAccountList = accountList.getAccountList();
      if ( loanAccountList == null ) return;
      
      for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
      {
         final LoanAccount account = (LoanAccount)it.next();
         if ( account.getOffsetAccountList() == null )
         {  // no offset account list yet - create one and install its listener
            account.setOffsetAccountList(new OutOfSynchList());
            account.setOffsetAccountListListener();
         }
         if ( !account.isOffsetAccount() && account.getOffsetAccount() != null )
         {  // move the single offset account into the linked list
            account.linkOffsetAccount(account.getOffsetAccount());
            account.setOffsetAccount(null);
         }
      }   
   }
   
   private static void ensureUserProperties(AppProperty panel)
   {  // clean up Loan Accounts
      LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
      LoanAccountList accountList = accountListManager.getAccountList4();
      if ( accountList == null ) return;
      
      OutOfSynchList loanAccountList = accountList.getAccountList();
      if ( loanAccountList == null ) return;
      
      for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
      {
         final LoanAccount account = (LoanAccount)it.next();
         if ( account.getUserProperties() == null )
         {
            account.setUserProperties(new Properties());
         }
      }   
   }

   private static void addBalanceTransactions(AppProperty panel)
   {  // clean up Loan Accounts
      LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
      LoanAccountList accountList = accountListManager.getAccountList4();
      if ( accountList == null ) return;
      
      OutOfSynchList loanAccountList = accountList.getAccountList();
      if ( loanAccountList == null ) return;
      
      // make sure every LSP in this account has an opening and a closing balance transaction
      for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
      {
         final LoanAccount account = (LoanAccount)it.next();
         List statementList = account.getStatementList().getList();
         for ( Iterator it2=statementList.iterator(); it2.hasNext(); )
         {
            final LoanStatement lsp = (LoanStatement)it2.next();
            if ( lsp.getBalanceOpenTransaction() == null )
            {
               LoanBalanceOpenTransaction obtxn = new LoanBalanceOpenTransaction(lsp);
               lsp.setBalanceOpenTransaction(obtxn);
               lsp.addTransaction(obtxn);
            }
            if ( lsp.getBalanceCloseTransaction() == null )
            {
               LoanBalanceCloseTransaction cbtxn = new LoanBalanceCloseTransaction(lsp);
               lsp.setBalanceCloseTransaction(cbtxn);
               lsp.addTransaction(cbtxn);
            }
         }
      }
   }
   
   private static void normalizeLoanDates(AppProperty panel)
   {  // clean up Loan Accounts
      LoanAccountListManager accountListManager = (LoanAccountListManager)panel.get("PROP_51_LACCL_DMC_NM");
      LoanAccountList accountList = accountListManager.getAccountList4();
      if ( accountList == null ) return;
      
      OutOfSynchList loanAccountList = accountList.getAccountList();
      if ( loanAccountList == null ) return;
      
      // convert any legacy date/time values in the Loan Accounts
      for ( Iterator it=loanAccountList.iterator(); it.hasNext(); )
      {
         final LoanAccount account = (LoanAccount)it.next();
         
         // drop offset links to accounts that are not in this list
         if ( account.isOffsetAccount() && account.getOffsetMasterAccount() != null )
         {
            LoanAccount offsetMasterAccount = account.getOffsetMasterAccount();
            if ( !accountList.getAccountList().contains(offsetMasterAccount) )
            {
               account.setOffsetMasterAccount(null);
            }
         }
         if ( !account.isOffsetAccount() && account.getOffsetAccount() != null )
         {
            LoanAccount offsetAccount = account.getOffsetAccount();
            if ( !accountList.getAccountList().contains(offsetAccount) )
            {
               account.setOffsetAccount(null);
            }
         }
         
         // clean up the date/time of this (LA) account
         account.setStartDateMs(DateUtil.roundTripDay(account.getStartDateMs()));
         
         // clean up the date/time of LIR in this account
         List loanInterestRateList = account.getInterestRateList().getList();
         for ( Iterator it2=loanInterestRateList.iterator(); it2.hasNext(); )
         {
            final LoanInterestRate lir = (LoanInterestRate)it2.next();
            lir.setDateMs(DateUtil.roundTripDay(lir.getDateMs()));
         }
         
         // clean up the date/time of LSP in this account
         List statementList = account.getStatementList().getList();
         for ( Iterator it2=statementList.iterator(); it2.hasNext(); )
         {
            LoanStatement statement = (LoanStatement)it2.next();
            statement.setStartDateMs(DateUtil.roundTripDay(statement.getStartDateMs()));
            statement.setEndDateMs(DateUtil.roundTripDay(statement.getEndDateMs()));
            
            final List txnList = statement.getTransactionList().getList();
            for ( Iterator it3=txnList.iterator(); it3.hasNext(); )
            {
               LoanTransaction txn = (LoanTransaction)it3.next();
               txn.setDate(DateUtil.roundTripDay(txn.getDate()));
               txn.setInterestDateMs(DateUtil.roundTripDay(txn.getInterestDateMs()));
            }
         }
      }
   }
}
