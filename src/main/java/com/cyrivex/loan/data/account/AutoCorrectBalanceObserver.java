/*
 * Keeps each loan period's opening balance equal to the rounded closing balance of the period
 * ending the day before, re-running that pass whenever an observed object notifies it. While the
 * pass runs the updating flag is true, so a notification arriving in the middle of it returns at
 * once instead of starting a nested pass.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Period;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

final class AutoCorrectBalanceObserver implements Observer
{

   private LoanAccount account;
   private boolean updating;
   
   AutoCorrectBalanceObserver(LoanAccount account)
   {
      this.account= account;
      updating= false;
   }//end Constructor
        
    public final void update (Observable o, Object arg)
    {
        // Nothing is corrected while auto-correct is off on the account.
        if( !account.isAutoCorrectBalanceFlag()
            || updating) //already processing an update
        {
            return;
        }
        updating= true;
        
        Period prevPeriod= null;
        LoanAccount account= this.account;
      
      if(account != null && account.isAutoCorrectBalanceFlag())
      {
         // Sorting first lets each period be compared with its predecessor in order; only an end
         // date exactly one day before the next start counts as adjacent.
         account.sortPeriodList();
         //Always iterate through periods
         for(Period period : (List<Period>) account.getPeriodList())
         {
             //86400000 ms = one day
             if(prevPeriod != null 
             && prevPeriod.getEndDateMs() == period.getStartDateMs() - 86400000L
             && AppProperty.roundNumber(prevPeriod.getClosingBalance())
                    != AppProperty.roundNumber(period.getOpeningBalance()) )
             {
                  period.setOpeningBalance(AppProperty.roundNumber(prevPeriod.getClosingBalance()));
             }
             prevPeriod= period;
         }
      }
      updating= false;
      
    }
   
}
