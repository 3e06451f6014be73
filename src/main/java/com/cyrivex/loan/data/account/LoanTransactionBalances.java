/*
 * Computes the balance before and after each transaction in a Period and stores both in a map
 * keyed by the transaction, where getBalance and isReconciled look them up. The map is only
 * rebuilt by setPeriod, so later edits to the period are not reflected until it is called again.
 * ColorPropertyKeys.enabled chooses between the computed balances and each transaction's recorded
 * statement balance.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.ColorPropertyKeys;
import com.cyrivex.SummaryPropertyMarker;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Period;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LoanTransactionBalances {
  private Period period;
  private Map entryMap;

  public LoanTransactionBalances() {
    setPeriod(null);
  }

  public final void setPeriod(Period period) {
    double previousBalance;
    double balance;

    // A fresh map is built on every call; a null period leaves it empty, so every later lookup
    // misses.
    this.entryMap = new HashMap();

    if (period != null)
    {
      // The list is sorted first so balances accumulate in the period's sort order.
      period.sortEventList();

      balance = previousBalance = period.getOpeningBalance();

      for (Iterator tIt = period.getEventList().iterator(); tIt.hasNext(); )
      {
        LoanTransaction transaction = (LoanTransaction)tIt.next();

        // The amount is added even for summary markers, so they still move the running total.
        // Example: opening balance 100 and amounts -20 then 5 give entries (100, 80) and (80, 85)
        // with the flag on. With the flag off, the second entry instead starts from the first
        // transaction's recorded statement balance.
        balance += transaction.getAmount();
        if (transaction instanceof SummaryPropertyMarker)
        {
          this.entryMap.put(transaction, new LoanTransactionEntry(this, transaction, 0.0D, 0.0D));
        }
        else
        {
          this.entryMap.put(transaction, new LoanTransactionEntry(this, transaction, previousBalance, balance));

          if (ColorPropertyKeys.enabled)
            previousBalance = balance;
          else
            previousBalance = transaction.getStatementBalance();
        }
      }
    }
  }

  public final double getBalance(Object key) {
    if (ColorPropertyKeys.enabled) {
      LoanTransactionEntry entry = getEntry(key);
      if (entry == null) {
        return 0.0D;
      }

      return entry.statementBalance;
    }
    // With the flag off, the key must be a LoanTransaction, because it is cast directly and the
    // map is not consulted.
    return ((LoanTransaction)key).getStatementBalance();
  }

  private double getEntryStatementBalance(Object key)
  {
    LoanTransactionEntry entry = getEntry(key);
    if (entry == null)
    {
        return 0.0D;
    }

    return entry.statementBalance;
  }

  private double getPrincipalBalance(Object key)
  {
    LoanTransactionEntry entry = getEntry(key);
    if (entry == null)
    {
        return 0.0D;
    }

    return entry.runningBalance;
  }

  public final boolean isReconciled(Object key) {
    LoanTransactionEntry entry = getEntry(key);

    if (entry == null) {
      return false;
    }
    double difference;
    // With the flag on, every known entry counts as reconciled. Otherwise the recorded statement
    // balance must equal the rounded previous balance plus the rounded amount, after rounding.
    if (ColorPropertyKeys.enabled) {
      difference = 0.0D;
    }
    else
    {
      difference = AppProperty.roundNumber(entry.transaction.getStatementBalance()) - AppProperty.roundNumber(AppProperty.roundNumber(entry.runningBalance) + AppProperty.roundNumber(entry.transaction.getAmount()));

      difference = AppProperty.roundNumber(difference);
    }

    return difference == 0.0D;
  }

  private LoanTransactionEntry getEntry(Object key)
  {
    if ((this.entryMap == null) || (key == null)) {
      return null;
    }

    return (LoanTransactionEntry)this.entryMap.get(key);
  }
}
