/*
 * Builds a flat list of dated balances from a loan account's periods when constructed: two entries
 * per period, the start date with the opening balance, then the end date with the closing balance.
 * The list is kept in a field and getEntries returns that same list object, so callers see and can
 * change it directly.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.data.account.DatedAmount;
import com.cyrivex.data.account.Period;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoanDateIndex
{
  private LoanAccount account;
  /**
   * Raw list of DatedAmount values in period-list order.
   */
  private ArrayList entries;

  public LoanDateIndex(LoanAccount account)
  {
    this.account = account;
    this.entries = new ArrayList();

    fillEntries(this.account, this.entries);
  }

  private void rebuild()
  {
    this.entries = new ArrayList();
    fillEntries(this.account, this.entries);
  }

  // adds the opening and closing balance of every period
  private static void fillEntries(LoanAccount account, ArrayList list)
  {
    // A null account or list, or zero periods, leaves the list empty.
    if ((account == null) || (list == null) || (account.getNumOfPeriods() == 0)) {
      return;
    }
    List periods = account.getPeriodList();

    Iterator iterator = periods.iterator();

    while (true) {
      if (iterator.hasNext())
      {
        Period period = (Period)iterator.next();

        list.add(new DatedAmount(period.getStartDateMs(), period.getOpeningBalance()));

        list.add(new DatedAmount(period.getEndDateMs(), period.getClosingBalance()));
        continue;
      }

      return;
    }
  }

  public final ArrayList getEntries()
  {
    return this.entries;
  }

  private void setEntries(ArrayList entries)
  {
    this.entries = entries;
  }
}
