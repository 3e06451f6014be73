/*
 * Works out an opening and closing balance for every transaction in a period and keeps them in a
 * map keyed by transaction. getBalance and isReconciled then read that map. The map is rebuilt
 * only in load, so load must run again after the period's events change; the no-argument
 * constructor leaves it empty.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.AdjustmentTransaction;
import com.cyrivex.AppFlags;
import com.cyrivex.data.account.Period;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LoanBalanceCalculator {

    /**
     * Maps each transaction to its LoanTransactionBalance; a new map replaces the old one on every
     * load.
     */
    private Map               balances;
    private Period period;

    public LoanBalanceCalculator() {

        load(null);
    }

    /**
     * Computes the opening and closing balance of each transaction in the period.
     */
    public final void load(final Period per) {

        balances = new HashMap();

        if (per != null) {

            LoanTransaction tx;
            double opening;
            double closing;

            // Sorting first makes the running total follow the period's event order.
            per.sortEventList();

            double olda = per.getOpeningBalance();
            double newa = per.getOpeningBalance();

            for (Iterator it = per.getEventList().iterator(); it.hasNext(); ) {

                tx = (LoanTransaction) it.next();

                // Every amount, adjustments included, is added to the running total, so an
                // adjustment still shifts the closing balances that follow it.
                newa += tx.getAmount();

                if (tx instanceof AdjustmentTransaction) {

                    // Adjustments are stored with zero balances and do not move the next
                    // transaction's opening balance. In calculated mode, opening 100 then -20
                    // gives 100/80, an adjustment of +5 gives 0/0, and a following -10 gives
                    // 80/75.
                    opening = 0;
                    closing = 0;

                    balances.put(tx, new LoanTransactionBalance(this, tx, opening, closing));

                } else {

                    opening = olda;
                    closing = newa;

                    balances.put(tx, new LoanTransactionBalance(this, tx, opening, closing));

                    // In calculated mode the next opening is the running total; otherwise it is
                    // this transaction's statement balance.
                    olda = AppFlags.useCalculatedBalance ? newa : tx.getStatementBalance();
                }
            }
        }
    }

    public final double getBalance(final Object o) {

        // With calculated balances on, a transaction with no entry reads as 0; otherwise the map
        // is bypassed and the argument must be a LoanTransaction.
        if (AppFlags.useCalculatedBalance) {

            final LoanTransactionBalance b;

            if ((b = getEntry(o)) == null) {

                return 0;
            }

            return b.getClosingBalance();

        } else {

            return ((LoanTransaction) o).getStatementBalance();
        }
    }

    private double getClosingBalance(final Object o) {

        final LoanTransactionBalance b;

        if ((b = getEntry(o)) == null) {

            return 0;

        } else {

            return b.getClosingBalance();
        }
    }

    private double getOpeningBalance(final Object o) {

        final LoanTransactionBalance b;

        if ((b = getEntry(o)) == null) {

            return 0;

        } else {

            return b.getOpeningBalance();
        }
    }

    public final boolean isReconciled(final Object o) {

        final LoanTransactionBalance b;

        if ((b = getEntry(o)) == null) {

            return false;

        } else {

            return b.isReconciled();
        }
    }

    private LoanTransactionBalance getEntry(final Object o) {

        // A null key or a missing map yields null, which callers turn into 0 or false.
        return balances == null || o == null ? null : (LoanTransactionBalance) balances.get(o);
    }

}
