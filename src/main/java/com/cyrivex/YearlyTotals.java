package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.AccountListHolder;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * YearlyTotals.java - Provides category totals by year.
 *
 */
public final class YearlyTotals {

  /**
   * yearTotals - Map keyed by year, of Map keyed by category.
   */
  private Map yearTotalsOne;

  /**
   * Parent-mode (0) totals for the single account; yearTotalsOne holds leaf-mode (1). Both stay
   * null when the constructor is given a null account, and the getters then return empty lists.
   */
  private Map yearTotalsZero;

  /**
   * periodTotals - Map keyed by year, of Map keyed by category, over all
   * accounts.
   */
  private Map periodTotalsOne;

  /**
   * Parent-mode totals over all accounts. Both period maps stay null unless
   * settings.isSelectable() was true at construction.
   */
  private Map periodTotalsZero;

  private AppProperty property;

  /**
   * Decides whether the all-accounts totals are built.
   */
  private AccountScope settings;

  /**
   * YearlyTotals - Constructor.
   *
   * @param property is the AppProperty.
   * @param account  is the Account - initial.
   */
  public YearlyTotals(AppProperty property, Account2 account) {
    this.property = property;
    // Fetched before buildYearTotals runs, because that method reads it.
    settings = (AccountScope) property.getRequiredProperty("yrTtlPnl.cRF.constr", (Object) "PROP_CTGRPTFCD");

    buildYearTotals(account);
  }

  /**
   * buildYearTotals.
   *
   * @param account is the account.
   */
  private void buildYearTotals(Account2 account) {

    // Get the current year totals.
    if (account != null) {
      yearTotalsOne = account.getYearlyCategoryTotals(1);
      yearTotalsZero = account.getYearlyCategoryTotals(0);
    }

    // The all-accounts maps are built once, here at construction, as new maps.
    if (settings.isSelectable()) {
      periodTotalsOne = buildYearMap(1);
      periodTotalsZero = buildYearMap(0);
    }
  }

  /**
   * Get CategoryTotal collection by Year for given choice.
   *
   * @param key   is the year key wrapped in Integer.
   * @param mode  is the mode. (MODE_PARENT, MODE_LEAF)
   * @param daily is true for the totals over all accounts.
   * @return is the collection.
   */
  public final Collection getTotals(Object key, int mode, boolean daily) {
    Map result;

    result = null;

    // Only MODE_PARENT and MODE_LEAF select a map; any other mode, or an unknown year key, yields
    // an empty list. daily picks the all-accounts maps over the single account's.
    switch (mode) {

      // Parent category totals
      case CategoryTotal2.MODE_PARENT:
        if (daily) {
          if (periodTotalsZero != null)
            result = (Map) periodTotalsZero.get(key);
        } else {
          if (yearTotalsZero != null)
            result = (Map) yearTotalsZero.get(key);
        }
        break;

      // Leaf category totals
      case CategoryTotal2.MODE_LEAF:
        if (daily) {
          if (periodTotalsOne != null)
            result = (Map) periodTotalsOne.get(key);
        } else {
          if (yearTotalsOne != null)
            result = (Map) yearTotalsOne.get(key);
        }
        break;
    }

    if (result == null)
      return new ArrayList();

    // This is a view backed by the stored map, not a copy.
    return result.values();
  }

  /**
   * getKeys.
   *
   * @param daily is true for the keys over all accounts.
   * @return is the keys.
   */
  public final Collection getKeys(boolean daily) {

    if (daily) {
      // The leaf map's years serve both modes; buildYearMap adds a year for every period whatever
      // its events, so both modes share these keys.
      if (periodTotalsOne == null)
        return new ArrayList();
      return periodTotalsOne.keySet();
    }

    if (yearTotalsOne == null)
      return new ArrayList();
    return yearTotalsOne.keySet();
  }

  /**
   * Build a Map for the given mode keyed by year and with values of Map of
   * CategoryTotals keyed by category, over all accounts.
   *
   * @param mode is the mode. (MODE_PARENT, MODE_LEAF)
   * @return is the built Map.
   */
  private Map buildYearMap(int mode) {
    Map result;
    Map yearTotals;
    java.util.List accounts;
    Iterator iter2;
    Period period;
    Integer currentYear;
    Account2 account;
    java.util.List period2;
    Iterator iter1;
    AccountListHolder alh;

    // The TreeMap keeps the years in ascending order.
    result = new TreeMap();

    // Iterate the periods of every account and build
    alh = (AccountListHolder) property.get("PROP_ACCLST_HLD");
    // A null account list gives an empty map rather than an error.
    if ((accounts = alh.getAccountList3()) == null)
      return result;

    iter1 = accounts.iterator();
    while (iter1.hasNext()) {
      account = (Account2) iter1.next();

      period2 = account.getPeriodList();
      iter2 = period2.iterator();
      while (iter2.hasNext()) {
        period = (Period) iter2.next();
        currentYear = new Integer(period.getYear());

        // Periods of the same year, from any account, add into one category map. A year gets a key
        // even when all of its events are transfers.
        if ((yearTotals = (Map) result.get(currentYear)) == null) {
          // The comparator lets null categories be keys and sorts them first.
          yearTotals = new TreeMap(new CategoryComparator());
          result.put(currentYear, yearTotals);
        }

        accumulate(yearTotals, period, mode);
      }
    }

    return result;
  }

  /**
   * Build a Map for the given mode keyed by year and with values of Map of
   * CategoryTotals keyed by category.
   *
   * @param account is the account.
   * @param mode    is the mode. (MODE_PARENT, MODE_LEAF)
   * @return is the built Map.
   */
  public static Map buildYearTotals(Account2 account, int mode) {
    Map result;
    Map yearTotals;
    Iterator iter2;
    Period period;
    Integer currentYear;

    java.util.List period2;

    result = new TreeMap();

    // Requires a non-null account.
    period2 = account.getPeriodList();
    iter2 = period2.iterator();
    while (iter2.hasNext()) {
      period = (Period) iter2.next();
      currentYear = new Integer(period.getYear());

      if ((yearTotals = (Map) result.get(currentYear)) == null) {
        yearTotals = new TreeMap(new CategoryComparator());
        result.put(currentYear, yearTotals);
      }

      accumulate(yearTotals, period, mode);
    }

    return result;
  }

  /**
   * Build a Map for the given mode and keyed by Category with values of
   * CategoryTotals.
   *
   * @param period is the Period.
   * @param mode   is the mode. (MODE_PARENT, MODE_LEAF)
   * @return is the built Map.
   */
  static public Map buildPeriodMap(Period period, int mode) {
    Map result;

    result = new TreeMap(new CategoryComparator());

    accumulate(result, period, mode);

    return result;
  }

  /**
   * accumulate - accumulate the category totals.
   *
   * @param catMap is the map been added to.
   * @param period is the statement info.
   * @param mode   is the mode. (PARENT, LEAF)
   */
  static public void accumulate(Map catMap, Period period, int mode) {
    // Adds into catMap in place, so passing the same period twice counts its events twice.
    Iterator iter2;
    Category cat;
    BaseEvent event;
    java.util.List event2;

    event2 = period.getEventList();
    iter2 = event2.iterator();
    while (iter2.hasNext()) {
      event = (BaseEvent) iter2.next();
      // Transfers are left out of every total.
      if (event instanceof TransferMarker)
        continue;

      // Leaf mode totals by the event's own category, parent mode by its parent. An event without
      // a category totals under the null key.
      if (mode == CategoryTotal2.MODE_LEAF)
        cat = event.getCategory();
      else
        cat = (event.getCategory() == null ? null : (event.getCategory()).getParentCategory());

      // The first event for a category creates its total from its amount, and later ones add to
      // it. For example, amounts 12.50 and -2.50 in one category give 10.00. Categories that
      // compare equal share one entry.
      if (catMap.get(cat) == null)
        catMap.put(cat, new CategoryTotalImpl(cat, event.getAmount()));
      else
        ((CategoryTotal2) catMap.get(cat)).addAmount(event.getAmount());
    }
  }

}
