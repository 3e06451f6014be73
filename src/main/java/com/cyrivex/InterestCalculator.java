/*
 * Computes interest rates and daily interest for a LoanAccount and measures text size with a
 * JavaFX Text node. findRateAtDate picks the rate in force on a date from the account's rate list,
 * which rateOn sorts first. rateForBalance then picks a zero, positive-balance, blended penalty or
 * normal rate from the balance sign and account type, and dailyInterestAmount divides that yearly
 * rate by the account's days in the year. totalInterest walks a date range one day at a time
 * through these steps and multiplies each daily rate by one fixed balance. The measure methods
 * share one Text node that only the ModalStage constructor creates.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.loan.data.account.DaysInYear;
import com.cyrivex.loan.data.account.LoanAccount;
import com.cyrivex.loan.data.account.LoanInterestRate;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.List;

import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class InterestCalculator {

   /**
    * Reused by every measure call; each call overwrites its text and font before reading the
    * layout bounds, so a result depends only on the call's arguments.
    */
   private Text measureNode;
   /**
    * Default font of a fresh Text, captured at construction and used by the measure methods that
    * take no font.
    */
   private Font font;
   private ModalStage owner;
   private static final boolean debugEnabled=false;
   private static final boolean strictMode=true;

   public InterestCalculator(ModalStage ownerModal) {
      measureNode=new Text();
      font=measureNode.getFont();
   }

   private double measureHeight(String s) {
      measureNode.setText(s);
      measureNode.setFont(font);
      return measureNode.getLayoutBounds().getHeight();
   }

   private double measureHeightWithFont(String s, javafx.scene.text.Font f) {
      measureNode.setText(s);
      measureNode.setFont(f);
      return measureNode.getLayoutBounds().getHeight();
   }

   private double measureWidth(String s) {
      measureNode.setText(s);
      measureNode.setFont(font);
      return measureNode.getLayoutBounds().getWidth();
   }

   private double measureWidthWithFont(String s, javafx.scene.text.Font f) {
      measureNode.setText(s);
      measureNode.setFont(f);
      return measureNode.getLayoutBounds().getWidth();
   }
   /**
    * Leaves measureNode and font null, so the measure methods need an instance built with the
    * other constructor.
    */
   public InterestCalculator() {
   }

   public static String formatRate(LoanInterestRate value) {
      // A null rate is formatted as zero percent.
      double rate=0.00;
      if (value!=null) {
         rate=value.getRate();
      }
      return AppProperty.formatPercent(rate);
   }

   public static LoanInterestRate rateOn(LoanAccount acc, long date) {
      LoanInterestRate value=null;
      // Sorting comes first because findRateAtDate assumes the list is in ascending date order.
      acc.sortInterestRateList();
      value=findRateAtDate(acc,date);
      return value;
   }


   /**
    * Returns the last rate whose start date is on or before date. With rates starting on days 10
    * and 20, day 15 gives the day-10 rate and day 20 gives the day-20 rate, because the test is
    * strictly less than. Day 5 gives null, and so does an empty list.
    */
   public static LoanInterestRate findRateAtDate(LoanAccount acc, long date) {
      LoanInterestRate rate=null;
      LoanInterestRate previous=null;
      boolean found=false;
      for (LoanInterestRate value : (List<LoanInterestRate>) acc.getInterestRateList().getList()) {
         if (date<value.getDateMs()) {
            rate=previous;
            found=true;
            break;
         }
         previous=value;
      }
      if (!found) {
         /*
         We reached the end of the list and the interest rate has not changed yet
         */
         rate=previous;
      }
      return rate;
   }
   
   /**
    * Returns the rate that rateForBalance picks with the penalty check on, and records flags on
    * dateBalance when it is not null.
    */
   public static double accruedInterest(LoanAccount acc, long paymentDate, LoanInterestRate rate, double balance, LoanDateBalance dateBalance) {
      double value=0;
      value=rateForBalance(acc, rate, balance, dateBalance, true);
      return value;
   }

   /**
    * Branch order matters: a null rate, then an offset account with a negative balance, both
    * yielding 0; then a loan with a positive balance; then the penalty blend; otherwise the normal
    * rate. With checkPenaltyLimit false, both the positive-balance and penalty branches are
    * skipped, so a positive loan balance gets the normal rate.
    */
   private static double rateForBalance(LoanAccount acc, LoanInterestRate rate, double balance, LoanDateBalance dateBalance, boolean checkPenaltyLimit)  {
      double value=0.00;
      if (rate==null) {
         return value;
      }
      else if (acc.isOffsetAccount()&&balance<0.00) {
         /*
         Offset acccount with negative balance => 0% interest charged
         */
         if (dateBalance!=null) {
            dateBalance.markOffsetNegative(true);
         }
      }
      else if (checkPenaltyLimit&&!acc.isOffsetAccount()&&balance>0.00) {
         /*
         Loan account balance reverts to positive balance => positive balance interest rate applies
         */
          if (dateBalance!=null) {
             dateBalance.markLoanPositive(true);
          }
          value=rate.getPositiveBalRate();
      }
      else if (checkPenaltyLimit&&rate.penaltyRatesApply()) {
         /*
         Blend the normal and penalty rates when the balance exceeds the penalty limit
         */
         double diff=0.00;
         // diff is the balance for offset accounts and its negation for loans, so both are
         // compared with the penalty start amount as a positive figure.
         if (acc.isOffsetAccount()) {
            diff=balance;
         }
         else {
            diff=-balance;
         }
         if (diff>rate.getPenaltyRateStartAmount()) {
            /*
            Penalty rate applies. Find the blended rate.
            */
            if (dateBalance!=null) {
               dateBalance.markPenaltyRate(true);
            }
            // Weighted average of the normal rate on the first start-amount and the penalty rate
            // on the excess. With rate 5, start 1000, penalty 10 and diff 3000, the result is
            // (5*1000 + 10*2000)/3000 ≈ 8.33.
            value=(rate.getRate()*rate.getPenaltyRateStartAmount()+rate.getPenaltyRate()*(diff-rate.getPenaltyRateStartAmount()))/diff;
         }
         else {
            value=rate.getRate();
         }
      }
      else {
         value=rate.getRate();
      }
      return value;
   }

   public static double interestForDay(LoanAccount acc, long transDate, LoanInterestRate rate, double balance) {
      double value=0.00;
      value=dailyInterestAmount(acc, transDate, rate, balance, true);
      return value;
   }

   private static double dailyInterestAmount(LoanAccount acc, long date, LoanInterestRate rate, double balance, boolean checkPenaltyLimit) {
      double value=0.00;
      // Passes no dateBalance, so no flags are recorded.
      double intRate=rateForBalance(acc, rate, balance, null, checkPenaltyLimit);
      if (AppProperty.isZero(intRate)) {
         return value;
      }
      DaysInYear days=acc.getDaysInYear();
      double daysInYear=days==null?0.00:days.getDaysInYear(date);
      // A missing DaysInYear or zero days returns 0 before any division.
      if (days==null||daysInYear==0.00) {
         return value;
      }
      else {
         // The result is a daily rate, not an amount; totalInterest multiplies it by the balance.
         // A rate of 7.3 over 365 days gives 0.02.
         value=intRate/daysInYear;
      }
      return value;
   }

   /**
    * Same branch order as rateForBalance, but each rate is divided by the days in the year and no
    * flags are recorded. Here the positive-balance branch runs even when checkPenaltyLimit is
    * false.
    */
   private static double dailyRateFraction(LoanAccount acc, long date, LoanInterestRate rate, double balance, boolean checkPenaltyLimit) {
      double value = 0.0;
      if (rate == null) {
         return value;
      }
      DaysInYear days = acc.getDaysInYear();
      double daysInYear = days == null ? 0.00 : days.getDaysInYear(date);
      if (days == null || daysInYear == 0.00) {
         return value;
      }
      if (acc.isOffsetAccount() && balance < 0.00) {
         return 0.0;
      }
      if (!acc.isOffsetAccount() && balance > 0.00) {
         return rate.getPositiveBalRate() / daysInYear;
      }
      if (checkPenaltyLimit && rate.penaltyRatesApply()) {
         double diff = acc.isOffsetAccount() ? balance : -balance;
         if (diff > rate.getPenaltyRateStartAmount()) {
            // Dividing each rate by daysInYear before blending gives the same value as blending
            // first and dividing afterwards.
            return (rate.getRate() / daysInYear * rate.getPenaltyRateStartAmount()
               + rate.getPenaltyRate() / daysInYear * (diff - rate.getPenaltyRateStartAmount())) / diff;
         }
         return rate.getRate() / daysInYear;
      }
      return rate.getRate() / daysInYear;
   }

   public static long interestStartMs(LoanAccount acc, LoanTransaction trans) {
      long value=0;
      if (trans.getInterestDateMs()!=0) {
         value=trans.getInterestDateMs();
      }
      else {
         // A zero interest date counts as unset; the start is then the transaction date moved back
         // 86400000 ms per default interest day, so 3 days is 259200000 ms earlier.
         value=trans.getDate()-acc.getDefaultInterestDays()*86400000L;
      }
      return value;
   }

   public static double multiply(double int1, double int2) {
      return int2*int1;
   }

   public static double totalInterest(LoanAccount acc, double balance, long start, long end) {
      double value=0.00;
      // Steps whole days from start and includes end: start equal to end counts one day, and end
      // before start gives 0. The rate list is not sorted here, so it must already be in ascending
      // date order, as rateOn leaves it.
      for (long i=start;i<=end;i+=86400000L) {
         LoanInterestRate rate=InterestCalculator.findRateAtDate(acc, i);
         // With the penalty check off, every balance gets the normal rate except a negative offset
         // balance, which gets 0.
         double intRate=dailyInterestAmount(acc, i, rate, balance, false);
         double intAmt=balance*intRate;
         value+=intAmt;
      }
      return value;
   }

   public static boolean isInterestCategory(Category cat) {
      boolean value=false;
      if (cat==null) {
         return value;
      }
      // Only the direct parent is checked, and its name must equal "INTEREST" exactly, case
      // included.
      if (cat.getParentCategory()==null) {
         return value;
      }
      if ("INTEREST".equals(cat.getParentCategory().getName())) {
         value=true;
      }
      return value;
   }


}
