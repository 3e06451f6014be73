/*
 * Exports a loan account list as one child collection, its accounts, introduced by a single quoted
 * ACCOUNTS header line. Both child methods ignore the index they are given.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ExportData;

import java.util.Collection;

final class LoanAccountListExportData  extends ExportData 
{
 
     private LoanAccountList list;
     
     LoanAccountListExportData(LoanAccountList list)
     {
        this.list= list;
     }

   @Override
   public final int getChildCount() 
   {
        return 1;
   }
   
   @Override
   public final Collection getChildren(int index) 
   {
        // Every index returns the same account list.
        return list.accountList.getList();
   }
    
   @Override
   public final String[] getChildHeaderLines(int index)
   {
       return new String[]
               { "\"ACCOUNTS\"" };
   }

     // Package-level entry point; the byte argument is ignored
     LoanAccountListExportData(LoanAccountList list, byte marker)
     {
        this(list);
     }
   
}
