package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;

final class LoanAccountExportData extends ExportData 
{
    
      private LoanAccount account;
      
      private LoanAccountExportData(LoanAccount account)
      {
          this.account= account;
      }
     
     @Override
     public final boolean hasRows() 
     {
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
         return new String[]{ ""
                             ,""
                             ,AppProperty.getMessage("loan.account.exp.header")
                            };
     }
     @Override
     public final String[] getRows() 
     {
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
     public final String[] getPrefixes() 
     {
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
         return 2;
     }
       @Override
       public final Collection getChildren(int index) 
       {
            switch(index)
            {
                case 0:
                  Collections.sort(account.interestRateList.getList());
                  return account.interestRateList.getList();
                case 1:
                  Collections.sort(account.statementList.getList());
                  return account.statementList.getList();
                default:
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
