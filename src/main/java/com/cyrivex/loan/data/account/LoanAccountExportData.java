/*
 * Describes one loan account to the export framework in two shapes. The first is a heading plus
 * one row of localized, quoted display values, with a matching prefix label for each value. The
 * second is a header record of raw field values in workbook text formats. The account also has two
 * child collections, interest rates then statements. Each child is introduced by header lines that
 * append the account name, and both lists are sorted in place when fetched.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.WorkbookOpener;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

final class LoanAccountExportData extends ExportData 
{
    
      /**
       * The account whose fields and child lists every method reads.
       */
      private LoanAccount account;
      
      LoanAccountExportData(LoanAccount account)
      {
          this.account= account;
      }
     
     @Override
     public final boolean hasRows() 
     {
         // An account always produces its single row.
         return true;
     }
     @Override
     public final int getDepth() 
     {
         return 1;
     }
     @Override
     public final String[] getHeaderLines() 
     {
         // Two blank lines come before the localized heading.
         return new String[]{ ""
                             ,""
                             ,AppProperty.getMessage("loan.account.exp.header")
                            };
     }
     @Override
     public final String[] getRows() 
     {
       // The nine values follow the same order as the labels from getPrefixes. The payment type
       // picks its message key by number, so type 1 reads "payment.type.1.txt". The default
       // interest days value is the only one not passed through quoteValue.
       return new String[]{ quoteValue(account.name)
                           ,quoteValue(account.accountNumber)
                           ,quoteValue(account.lenderName)
                           ,AppProperty.getDateFormat().format(new Date(account.startDateMs))
                           ,quoteValue(AppProperty.formatNumber(account.loanTerm))
                           ,quoteValue(AppProperty.getNumberFormat().format(account.openingBalance))
                           ,quoteValue(AppProperty.getMessage("payment.type."+account.paymentType+".txt"))
                           ,quoteValue(account.daysInYear)
                           ,String.valueOf(account.defaultInterestDays)
                         };
     }
     @Override
     public final String[] getHeaders() 
     {
       // The first three entries are fixed literals and the rest are raw fields in a fixed order.
       // A payment type of 0 is written as PRINCIPAL_INTEREST and any other value as
       // INTEREST_ONLY. When daysInYear is null its three entries are written as null rather than
       // read.
       return new String[]{ "JTWLA"
                           ,"PARENT_ID"
                           ,"CHILD_ID"
                           ,account.name
                           ,account.accountNumber
                           ,account.lenderName
                           ,WorkbookOpener.formatDate(new Date(account.startDateMs))
                           ,WorkbookOpener.doubleText(account.loanTerm)
                           ,WorkbookOpener.doubleText(account.openingBalance)
                           ,WorkbookOpener.intText(account.paymentType)
                           ,account.paymentType == 0 ? "PRINCIPAL_INTEREST" : "INTEREST_ONLY"
                           ,account.daysInYear == null ? null : account.daysInYear.getDaysInYearText()
                           ,account.daysInYear == null ? null : WorkbookOpener.intText(account.daysInYear.getDayType())
                           ,account.daysInYear == null ? null : WorkbookOpener.doubleText(account.daysInYear.getDayValue())
                           ,WorkbookOpener.intText(account.defaultInterestDays)
                           ,WorkbookOpener.intText(getRowIndex())
                           ,WorkbookOpener.boolText(account.getOffsetAccountFlag())
                           ,WorkbookOpener.boolText(account.getOffsetUseMasterInterestRates())
                           ,WorkbookOpener.percent(account.getOffsetPercentNotAllowed())
                           ,WorkbookOpener.rowIndexText(account.getOffsetMasterAccount())
                           ,account.getOffsetMasterAccount() == null ? null : account.getOffsetMasterAccount().getName()
                           ,getOffsetAccountsText()
                           ,WorkbookOpener.doubleText(account.getTargetLoanTerm())
                           ,WorkbookOpener.doubleText((double) account.getTargetLoanTermSelectedIndex())
                           ,WorkbookOpener.doubleText((double) account.getPaymentPeriodsPerYear())
                           ,WorkbookOpener.boolText(account.getAutoCorrectBalanceFlag())
                           ,WorkbookOpener.boolText(account.getAllowPositiveBalanceFlag())
                           ,account.getUserProperties().toString()
                           ,WorkbookOpener.doubleText(account.getInterestOnlyYears())
                         };
     }
     // the offset accounts of the account as { row index : "name", ... }
     private String getOffsetAccountsText()
     {
         StringBuffer o = new StringBuffer();
         LoanAccount a;
         // Each offset entry ends with a comma, so one offset named Savings gives "{" plus its row
         // index text plus " : \"Savings\",}". No offsets gives "{}".
         o.append("{");
         if (account.getNumOfOffsetAccounts() > 0)
         {
             for (Iterator i = account.getOffsetAccountList().iterator(); i.hasNext(); )
             {
                 a = (LoanAccount) i.next();
                 o.append(WorkbookOpener.rowIndexText(a) + " : \"" + a.getName() + "\",");
             }
         }
         o.append("}");
         return o.toString();
     }
     @Override
     public final String[] getPrefixes() 
     {
          // The nine labels pair by position with the nine values from getRows.
          return new String[]{ AppProperty.getMessage("loan.account.exp.name.txt")
                              ,AppProperty.getMessage("loan.account.exp.account.number.txt")
                              ,AppProperty.getMessage("loan.account.exp.lender.txt")
                              ,AppProperty.getMessage("loan.account.exp.start.date.txt")
                              ,AppProperty.getMessage("loan.account.exp.loan.term.txt")
                              ,AppProperty.getMessage("loan.account.exp.opening.bal.txt")
                              ,AppProperty.getMessage("loan.account.exp.payment.type")
                              ,AppProperty.getMessage("loan.account.exp.days.in.year.txt")
                              ,AppProperty.getMessage("loan.account.exp.int.date.txt")
                              };
     }
     @Override
     public final int getChildCount() 
     {
         // This matches the two indexes that getChildren and getChildHeaderLines handle.
         return 2;
     }
       @Override
       public final Collection getChildren(int index) 
       {
            switch(index)
            {
                case 0:
                  // Collections.sort reorders the account's own list by the rates' natural
                  // ordering. Anything else holding that list sees the new order.
                  Collections.sort(account.interestRateList.getList());
                  return account.interestRateList.getList();
                case 1:
                  Collections.sort(account.statementList.getList());
                  return account.statementList.getList();
                default:
                  // Any index other than 0 or 1 gives no child collection.
                  return null;
            }
       }
	   @Override
	   public final boolean hasChildren()
       {
            return true;
       }
        @Override
        public final int getLineCount()
        {
            return 0;
        }
        @Override
        public final String[] getChildHeaderLines(int index)
        {
            switch(index)
            {
                case 0:
                  // A blank line comes first, then the quoted localized heading followed by the
                  // account name.
                  return new String[] { ""
                                        ,quoteValue(  AppProperty.getMessage("loan.account.exp.interest.rate.header")
                                                     +account.name)
                                       };
                case 1:
                  return new String[] { ""
                                        ,quoteValue(  AppProperty.getMessage("loan.account.exp.statement.header")
                                                     +account.name)
                                       };
                default:
                  return null;
            }
        }

      // Package-level entry point; the byte argument is ignored
      LoanAccountExportData(LoanAccount account, byte marker)
      {
          this(account);
      }
}
