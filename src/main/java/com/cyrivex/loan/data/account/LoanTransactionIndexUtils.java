/*
 * Static helpers over transaction lists. One builds a per-date index of sort orders for a period.
 * The other finds whether a list runs by date ascending, descending or mixed and flips a
 * descending list in place.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.PlaceholderEvent;
import com.cyrivex.data.account.Period;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LoanTransactionIndexUtils {
  private static final int UNKNOWN = -1;
  private static final int ASCENDING = 0;
  private static final int DESCENDING = 1;
  private static final int MIXED = 2;

  // maps each transaction date to the highest sort order used on that date
  public static Map indexSortOrderByDate(Period currentPeriod)
  {
    HashMap map = new HashMap();

    Iterator transactions = currentPeriod.getEventList().iterator();

    while (true)
    {
      Long dateLong;

      Integer currentSortOrder;

      Integer lastSortOrder;
      while (true)
      {
        LoanTransaction transaction;
        do
        {
          // Placeholder events are skipped, and the map is returned once the iterator runs out.
          if (!transactions.hasNext())
            return map;
        }
        while ((transaction = (LoanTransaction)transactions.next()) instanceof PlaceholderEvent);

        dateLong = new Long(transaction.getDate());
        currentSortOrder = new Integer(transaction.getSortOrder());

        // A date already seen breaks out so its stored order can be compared, while a new date is
        // stored with its own order. Example: orders 2, 0 and 5 on one date leave 5.
        if ((lastSortOrder = (Integer)map.get(dateLong)) != null)
          break;

        map.put(dateLong, currentSortOrder);
      }

      if (lastSortOrder.compareTo(currentSortOrder) >= 0)
        continue;

      map.put(dateLong, currentSortOrder);
    }
  }

  // direction: -1 unknown, 0 ascending, 1 descending, 2 mixed
  public static boolean reverseIfDescending(List list) {
    Iterator iterator = list.iterator();
    // A lastDate of -1 means no transaction has been read yet, and i holds the direction found so
    // far.
    long lastDate = -1L; int i = -1;
    while (iterator.hasNext()) {
      int j;
      LoanTransaction transaction = (LoanTransaction)iterator.next();
      if (lastDate == -1L)
      {
        lastDate = transaction.getDate();

        continue;
      }if (transaction.getDate() > lastDate) {
        j = 0;
      } else {
        // Equal dates neither set a direction nor move lastDate.
        if (transaction.getDate() >= lastDate)
          continue;
        j = 1;
      }

      lastDate = transaction.getDate();

      if (i == -1) {
        i = j;

        continue;
      }if (i != j) {
        i = 2;

        break;
      }
    }

    // A descending list is reversed in place and then counts as ascending. Example: dates 3, 2, 2,
    // 1 become 1, 2, 2, 3 and true is returned, while 1, 3, 2 is mixed, left as it is, and returns
    // false. Empty lists and lists with only one distinct date also return false.
    if (i == 1) {
      Collections.reverse(list);

      i = 0;
    }

    return i == 0;
  }
}
