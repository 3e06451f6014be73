/*
 * Static helpers for ordering a period's loan transactions. One records the highest sort order
 * used on each date. The other detects whether a list runs by date in one direction and turns a
 * descending list into an ascending one. Both walk the list once, reading getDate and, for the
 * first helper, getSortOrder.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.UnsortedTransaction;
import com.cyrivex.data.account.Period;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LoanTransactionUtil {

    /**
     * Direction states for reverseIfAscending: NONE until two distinct dates have been seen, MIXED
     * once both directions appear.
     */
    private static final int NONE       = -1;
    private static final int ASCENDING  = 0;
    private static final int DESCENDING = 1;
    private static final int MIXED      = 2;

    /**
     * Maps each transaction date to the highest sort order found on that date.
     */
    public static Map indexSortOrderByDate(final Period period) {

        final Map map = new HashMap();

        Long k;
        Integer i;
        Integer max;

        // UnsortedTransaction entries are skipped, so a date that has only those gets no key, and
        // an empty period gives an empty map.
        for (Iterator it = period.getEventList().iterator(); it.hasNext(); ) {

            final LoanTransaction tx;

            if ((tx = (LoanTransaction) it.next()) instanceof UnsortedTransaction) {

                continue;
            }

            k = new Long(tx.getDate());
            i = new Integer(tx.getSortOrder());

            if ((max = (Integer) map.get(k)) == null) {

                map.put(k, i);

            } else {

                // Keeps the larger value, so sort orders 2, 5 and 3 on one date leave 5.
                if (max.compareTo(i) < 0) {

                    map.put(k, i);
                }
            }
        }

        return map;
    }

    /**
     * Reverses a list in descending date order so that it becomes ascending.
     * Returns true if the list is then in ascending date order.
     */
    public static boolean reverseIfAscending(final List list) {

        int type = NONE;

        long lastDate = -1;

        int current;

        for (Iterator it = list.iterator(); it.hasNext(); ) {

            final LoanTransaction tx;

            tx = (LoanTransaction) it.next();

            // The first transaction only seeds lastDate. Equal dates are skipped, so a run on one
            // date does not decide the direction.
            if (lastDate == -1) {

                lastDate = tx.getDate();

                continue;

            } else if (tx.getDate() > lastDate) {

                current = ASCENDING;

            } else if (tx.getDate() < lastDate) {

                current = DESCENDING;

            } else {

                continue;
            }

            lastDate = tx.getDate();

            if (type == NONE) {

                type = current;

            } else {

                if (type != current) {

                    type = MIXED;

                    // The first change of direction settles the result, so the rest of the list is
                    // not read.
                    break;
                }
            }
        }

        // For dates 3, 2, 2, 1 the type is DESCENDING, so the list is reversed in place to 1, 2,
        // 2, 3 and true is returned. A list with fewer than two distinct dates stays NONE and
        // returns false.
        if (type == DESCENDING) {

            Collections.reverse(list);

            type = ASCENDING;
        }

        return type == ASCENDING ? true : false;
    }

}
