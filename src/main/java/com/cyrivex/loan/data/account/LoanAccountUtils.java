/*
 * Static helpers for loan accounts. They build a new account with defaults, produce payment type
 * labels, unlink and total offset accounts, do date and year-fraction arithmetic, and maintain
 * interest rates. syncRatesToPeriods and copyInterestRates keep each rate's interest transaction
 * inside the period that covers its date. correctOpeningBalances carries closing balances forward
 * into the next adjacent period. Changed periods and rates are notified through their monitors
 * only after all links are settled.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.DateUtil;
import com.cyrivex.InterestCalculator;
import com.cyrivex.LoanAccountHelper;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.AccountStats;
import com.cyrivex.data.account.Period;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.lnn.data.account.exception.NoInterestRatesException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class LoanAccountUtils
{
    private static double factor= 1.0;
    private static boolean enabled= false;

      //Create a new loan account with default settings
    public static LoanAccount createAccount(AppProperty property)
    {
        // The account starts with an opening balance of -0.0, one default interest day,
        // DaysInYear(1) and auto-correct on. All four are set through the NoMonitor setters before
        // the account is returned.
        LoanAccount bankAccount= new LoanAccount(
                AppProperty.getMessage("new.loan.account"));
        bankAccount.setOpeningBalanceNoMonitor(-0.0);
        bankAccount.setDefaultInterestDaysNoMonitor(1);
        bankAccount.setDaysInYearNoMonitor(new DaysInYear(1));
        bankAccount.setAutoCorrectBalanceFlagNoMonitor(true);
        return bankAccount;
    }
    
    public static String[] paymentTypeOptions()
    {
        // Each array index equals its payment type id, so option 0 comes from "payment.type.0.txt"
        // and option 1 from "payment.type.1.txt". These are the same keys that paymentTypeText
        // builds.
        return new String[]{AppProperty.getMessage("payment.type.0.txt"),
                            AppProperty.getMessage("payment.type.1.txt")};
    }
    private static String paymentTypeTextFor(LoanAccount loan)
    {
        // A null loan gives an empty label.
        if(loan == null) return "";
         int id= loan.getPaymentType();
         return AppProperty.getMessage("payment.type."+id+".txt");
    }
    public static String paymentTypeText(int id)
    {
         return AppProperty.getMessage("payment.type."+id+".txt");
    }
    public static void unlinkOffsetAccounts(LoanAccount loan)
    {
        // Only a master account that has offsets is touched. Each of its offset accounts drops its
        // master link through unlinkMasterAccount.
        if(loan == null) return;
        if(loan.isOffsetAccount()) return;
        if(loan.hasOffsetAccount() == false) return;
        
        if(loan.hasOffsetAccount())
        {
            for(LoanAccount offset : (List<LoanAccount>) loan.getOffsetAccountList().getList())
            {
                offset.unlinkMasterAccount();
            }
        }
    }
    public static double sumOffsetPercent(LoanAccount loan)
    {
        // The total adds up each offset's latest closing balance times its allowed percent. For
        // example, balances 1000 and 500 with percents 0.5 and 1.0 give 500 + 500 = 1000. A null
        // loan, an offset account or a master without offsets gives 0.0.
        double total= 0.0;
        if(loan == null) return 0.0;
        if(loan.isOffsetAccount()) return 0.0;
        if(loan.hasOffsetAccount() == false) return 0.0;
        
        if(loan.hasOffsetAccount())
        {
            for(LoanAccount offset : (List<LoanAccount>) loan.getOffsetAccountList().getList())
            {
                total+= AccountStats.getLatestBalance(offset).closingBalance
                        * offset.getOffsetPercentAllowed();
            }
        }
        return total;
    }
    
    public static boolean isStandalone(LoanAccount loan)
    {
        // Only an offset account counts as not standalone.
        if(loan.isOffsetAccount()) return false;
        return true;
    }
    
    public static LoanDateIndex newInterestCalculator(LoanAccount loanAccount)
    {
       // A null account gives null, here and in newRateCalculator. Otherwise a new object is built
       // from the account.
       if(loanAccount == null)
       {
        return null;
       }
       return new LoanDateIndex(loanAccount);
    }
    
    public static LoanSnapshot newRateCalculator(LoanAccount loanAccount)
    {
       if(loanAccount == null)
       {
        return null;
       }
       return new LoanSnapshot(loanAccount);
    }
    


        
        /*******************************************************
         * Utilities
         *******************************************************/
        public static long addYearsToDate(long ms, double years)
        {
            // A zero date, or a years value that is not positive (including NaN), gives 0.
            // Otherwise each year adds 3.1536E10 ms, so 1.5 years adds 4.7304E10 ms, which is
            // 547.5 days.
            if(ms==0 || !(years > 0))
            {
                return 0;
            }
            return ms+Math.round(years*3.1536E10); //365 days in ms
        }
        public static double interestYearFraction(long startMs, long endMs, double daysInYear)
        {
           // -999 marks a missing date on either side.
           if(startMs==0 || endMs==0)
           {
                 return -999;
           }
           // The whole-day count is divided by 365, raised to 0 if negative, capped at daysInYear,
           // then rounded to a whole day. For example, 730 days gives 2.0.
           double fraction= (double)(
                                DateUtil.daysBetween(endMs,startMs)
                                 )
                               /365.0;
           if(fraction < 0) fraction= 0;
           if(fraction > daysInYear) fraction= daysInYear;
           return LoanAccountHelper.roundToDay(fraction);
        }
        public static double differenceRounded(double x, double y)
        {
           // -999.0 is returned when x is negative or NaN, or when y is not positive.
           if(!(x >= 0) || !(y > 0))
           {
                                return -999.0;
           }
           return LoanAccountHelper.roundToDay(y-x);
        }
        public static double roundToDay(double dbl)
        {
            // The value is scaled to days, rounded to the nearest whole day, and scaled back. For
            // example, 0.5 becomes 182.5, then 183, then 183/365.0, about 0.50137. The literal
            // 0365.0 is a decimal floating-point value.
            return Math.round(dbl*365)/0365.0;
        }
        
        /**
           * Links each interest rate to the period that contains its date
           */
          public static void syncRatesToPeriods(List interestRateList
                                            ,List periodList)
          {
              // The sets hold each changed period and rate once, so each is sorted and notified
              // once after every rate has been handled.
              Set syncPeriodSet= new HashSet();
              Set syncInterestRateSet= new HashSet();
              for(LoanInterestRate loanInterestRate : (List<LoanInterestRate>)interestRateList)
              {
                  long date= loanInterestRate.getDateMs();
                  Period findPeriod= loanInterestRate.getPeriod(); //First look to link
                  boolean found= false;
                  //Check if already valid
                  if(findPeriod != null)
                  {
                      // A rate dated outside its linked period has its interest transaction
                      // removed from that period and is unlinked, so it can be placed again below.
                      if(date < findPeriod.getStartDateMs() || date > findPeriod.getEndDateMs())
                        {
                            //Date outside the linked period
                            findPeriod.deleteEvent(loanInterestRate.getInterestTransaction());
                            syncPeriodSet.add(findPeriod);
                            loanInterestRate.setPeriod(null);//Unlink
                            syncInterestRateSet.add(loanInterestRate);
                            findPeriod= null;
                        }
                  }
                  //Check if still valid
                  if(findPeriod != null)
                  {
                      // The comparison is by identity, so a period no longer in the list loses the
                      // rate even if its dates still cover it.
                      for(Period period : (List<Period>) periodList)
                      {
                          if(findPeriod == period)
                          {
                              found= true;
                              break;
                          }
                      }
                      if(!found)
                      {
                            //Linked period no longer in the list
                            findPeriod.deleteEvent(loanInterestRate.getInterestTransaction());
                            syncPeriodSet.add(findPeriod);
                            loanInterestRate.setPeriod(null);//Unlink
                            syncInterestRateSet.add(loanInterestRate);
                            findPeriod= null;
                      }
                  }
                  //Find period
                  if(findPeriod == null)
                  {
                      // The rate goes to the first period, in list order, whose inclusive date
                      // range contains its date. If no period matches, the rate stays unlinked. A
                      // rate whose link was still valid is neither changed nor notified.
                      for(Period period : (List<Period>) periodList)
                      {
                          if(date >= period.getStartDateMs() && date <= period.getEndDateMs())
                          {
                              period.addEvent(loanInterestRate.getInterestTransaction());
                              syncPeriodSet.add(period);
                              loanInterestRate.setPeriod(period);//Link
                              syncInterestRateSet.add(loanInterestRate);
                              break;
                          }
                      }
                  }
              }
              
              //Sort and notify changed items
              for(Iterator i= syncPeriodSet.iterator();i.hasNext();)
              {
                  Period syncPeriod= (Period) i.next();
                  // Events are sorted before observers are notified, so the observers see them in
                  // order.
                  syncPeriod.sortEventList();
                  syncPeriod.getEventListMonitor().notifyAllObservers();
              }
              for(Iterator i= syncInterestRateSet.iterator();i.hasNext();)
              {
                  LoanInterestRate syncInterestRate= (LoanInterestRate) i.next();
                  syncInterestRate.getMonitor().notifyAllObservers();
              }
          }
          
          
          public static LoanInterestRate getLatestInterestRate(LoanAccount account)
          {
              OutOfSynchList interestRateList= account.getInterestRateList();
              LoanInterestRate latest= null;
              for(Iterator i= interestRateList.iterator(); i.hasNext(); )
              {
                  LoanInterestRate rate= (LoanInterestRate) i.next();
                  // An empty list gives null. Because of the >= test, among rates sharing a date
                  // the one met last in iteration wins.
                  if(latest == null) 
                  {
                      latest= rate; //Just first element
                  }
                  else if(rate.getDateMs() >= latest.getDateMs())
                  {
                      latest= rate; //Later interest rate - can have the same date
                  }
              }
              return latest;
          }
          
          public static boolean isDateUnique(LoanInterestRate ir
                                             ,long date
                                             ,List interestRateList)
          {
             for(LoanInterestRate interestRate : (List<LoanInterestRate>)interestRateList)           
            {
               // The rate ir itself is skipped by identity, and a null ir checks every rate. The
               // first other rate with exactly the same date in ms makes the date not unique.
               if((ir != null && ir == interestRate) || interestRate.getDateMs() != date )
               {
                 continue;
               }
               return false;
           }
           return true; //Unique
          }
         
          
          public static List copyInterestRates(LoanAccount sourceAccount
                                                   ,LoanAccount targetAccount
                                                   ,boolean deletePrevious)
              throws NoInterestRatesException
          {
              List duplicateDatesList= new ArrayList();
              OutOfSynchList irList= sourceAccount.getInterestRateList();
              // An empty or missing source list throws before the target is changed.
              if(irList == null || irList.size() == 0)
              {
                  throw new NoInterestRatesException();
              }
              OutOfSynchList targetIRList= targetAccount.getInterestRateList();
              if(deletePrevious && targetIRList.size() > 0)
              {
                targetAccount.deleteAllInterestRates();
              }
              for (Iterator i= irList.iterator();i.hasNext();)
              {
                  LoanInterestRate orig= (LoanInterestRate) i.next();
                  // The check runs against the target's list as it grows. If two source rates
                  // share a date, the first is copied and the second is reported. When previous
                  // rates are kept, a date already in the target is also reported.
                  if(LoanAccountHelper.isDateUnique(null, orig.getDateMs(), targetIRList.getList()))
                  {
                        LoanInterestRate ir= new LoanInterestRate(orig, targetAccount);
                        //Avoid changing old account
                      targetAccount.addInterestRate(ir);
                  }
                  else
                  {
                      duplicateDatesList.add(orig);
                  }
              }
              // Periods are reassigned for all target rates after copying. The returned list holds
              // the source rates that were skipped.
              LoanAccountHelper.reassignPeriods(targetIRList.getList(), targetAccount.getPeriodList());
              return duplicateDatesList;
          }
          
          public static boolean hasPenaltyRates(LoanAccount account)
          {
              OutOfSynchList interestRateList= account.getInterestRateList();
              if(interestRateList == null || interestRateList.size() == 0) return false;
              for (Iterator i= interestRateList.iterator();i.hasNext();)
              {
                  // The first rate where penalty rates apply is enough to return true.
                  if(((LoanInterestRate) i.next()).penaltyRatesApply()) 
                  {
                      return true;
                  }
              }
              return false;
          }
          
          public static boolean hasNonExemptTransactions(LoanAccount account)
          {
              boolean found= false;
              // The result is true only when at least one transaction exists and none has an
              // interest category. Any interest-category transaction returns false at once, and an
              // account with no events gives false.
              if(account == null || account.getNumOfPeriods() == 0)
              {
                  return false;
              }
             for(Period period : (List<Period>) account.getPeriodList())
             {
                if(period.getNumOfEvents() != 0)
                {
                    for(LoanTransaction transaction : (List<LoanTransaction>)period.getEventList())
                    {
                        found= true;
                        if(InterestCalculator.isInterestCategory(transaction.getCategory()))
                        {
                            return false;
                        }
                    }
                }
             }
             if(found) return true;
             return false;
        }

   public static void correctOpeningBalances(LoanAccount account)
   {
      Period prevPeriod= null;
      // This is the same pass the observer runs. A period ending on day 10 is adjacent to one
      // starting on day 11 but not to one starting on day 12. If the rounded closing balance is
      // 250.00 and the next rounded opening balance is 249.00, the opening balance becomes 250.00.
      if(account == null || account.isAutoCorrectBalanceFlag() == false) return;
      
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
            
}//end class LoanAccountUtils
