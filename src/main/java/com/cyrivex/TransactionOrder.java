/*
 * Orders loan transactions by date. buildSortOrderMap scans a period's events, skipping
 * placeholders, and records the highest sort order seen for each date. sortAscending finds whether
 * a list's dates run in one direction and reverses a descending list in place so callers can treat
 * it as ascending.
 */
package com.cyrivex;

import com.cyrivex.data.account.Period;
import com.cyrivex.loan.data.account.LoanTransaction;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* Helpers for ordering transactions by date and sort order.
*/
public class TransactionOrder
{
   //==============================================================================================
   // Private Instance Fields
   //==============================================================================================

   private GenericTable context;
   protected TransactionOrder(GenericTable context){}
   public Object wrap(Object x){ return x; }
   public Object unwrap(Object x){ return x; }

   /**
    * UNSET lasts until two different dates are seen; MIXED is set once the direction changes.
    */
   private static final int UNSET      = -1;
   private static final int ASCENDING  = 0;
   private static final int DESCENDING = 1;
   private static final int MIXED      = 2;


   //==============================================================================================
   // Public Constructors
   //==============================================================================================


   public TransactionOrder()
   {
   }


   //==============================================================================================
   // Public Class Methods
   //==============================================================================================

   /**
    * Maps each transaction date to the highest sort order found on that date.
    */
   public static Map buildSortOrderMap(Period period)
   {
      Map<Long, Integer> ret = new HashMap<>();

      // Every element must be a LoanTransaction, or the loop throws ClassCastException.
      for (LoanTransaction tx : (List<LoanTransaction>) period.getEventList())
      {
         if (tx instanceof PlaceholderEvent)
         {
            continue;
         }

         Long dateValue = new Long(tx.getDate());
         Integer maxSortOrder = ret.get(dateValue);
         Integer txSortOrder = new Integer(tx.getSortOrder());

         if (maxSortOrder == null)
         {
            ret.put(dateValue, txSortOrder);
         }
         else
         {
            // Only a strictly larger sort order replaces the stored one: sort orders 2, 5, 3 on
            // one date leave 5.
            if (maxSortOrder.compareTo(txSortOrder) < 0)
            {
               ret.put(dateValue, txSortOrder);
            }
         }
      }

      return ret;
   }


   /**
    * Returns true if the dates are in one direction; a descending list is reversed in place
    * so that it becomes ascending.
    */
   public static boolean sortAscending(List list)
   {
      long lastDate = -1;
      int order = UNSET;

      for (LoanTransaction tx : (List<LoanTransaction>) list)
      {
         int direction;

         // The first transaction only sets the reference date.
         if (lastDate == -1)
         {
            lastDate = tx.getDate();
            continue;
         }

         if (tx.getDate() > lastDate)
         {
            direction = ASCENDING;
         }
         else if (tx.getDate() < lastDate)
         {
            direction = DESCENDING;
         }
         else
         {
            // Equal dates are skipped and do not affect the direction.
            continue;
         }
         lastDate = tx.getDate();

         if (order == UNSET)
         {
            order = direction;
         }
         else if (order != direction)
         {
            order = MIXED;
            // Once the list is mixed, the rest cannot change the result, so scanning stops.
            break;
         }
      }

      if (order == DESCENDING)
      {
         // Example: dates 30, 20, 20, 10 are descending and become 10, 20, 20, 30; transactions on
         // the same date are reversed too.
         Collections.reverse(list);
         order = ASCENDING;
      }

      // Returns false for a mixed list and also for an empty list, a single transaction, or one
      // where all dates are equal.
      return order == ASCENDING ? true : false;
   }

} // end class
