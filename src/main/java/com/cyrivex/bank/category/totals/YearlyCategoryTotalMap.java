/*
 * Holds per-year totals for a parent object, keyed by year in a sorted TreeMap, and keeps them
 * current when the parent is an Account. Subclasses fill the map through buildYearMap and addYear.
 * setListeners registers one shared observer on three account monitor keys, and each notification
 * rebuilds the years, resets every year's totals and signals this map's own OutOfSynchMonitor. The
 * transient monitor and observer are recreated both on construction and on deserialization.
 */
package com.cyrivex.bank.category.totals;

import com.cyrivex.bank.account.Account;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.TreeMap;

public abstract class YearlyCategoryTotalMap implements OutOfSynchItem, Serializable {

  static final long serialVersionUID = 1L;

  protected Map yearlyCategoryTotalMap;

  protected Object parent;

  transient OutOfSynchMonitor monitor;
  private transient Observer accountObserver;

  /**
   * The monitor is created first and listeners last, after parent is set, because setListeners
   * only registers when parent is an Account.
   */
  public YearlyCategoryTotalMap(Object p) {
    initOutOfSynchMonitor();
    yearlyCategoryTotalMap = new TreeMap();
    parent = p;
    setListeners();
  }

  /**
   * Monitor and observer are transient, so both are rebuilt here; setListeners must follow
   * defaultReadObject, which restores parent.
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    initOutOfSynchMonitor();
    stream.defaultReadObject();
    setListeners();
  }

  public abstract void buildYearMap();

  public abstract void addYear(int year);

  protected void addYear(int year, YearlyTotalMap yearlyTotals) {
    yearlyCategoryTotalMap.put(new Integer(year), yearlyTotals);
  }

  public boolean yearExists(int year) {
    // A year mapped to null counts as absent, the same as a missing key.
    if (yearlyCategoryTotalMap.get(new Integer(year)) != null) {
      return true;
    }
    return false;
  }

  public Set getYears() {
    return yearlyCategoryTotalMap.keySet();
  }

  public Collection getValues() {
    return yearlyCategoryTotalMap.values();
  }

  /**
   * Marks the monitor changed even when the map holds no years.
   */
  public void calculateYearlyTotals() {
    if (yearlyCategoryTotalMap.values() != null) {
      Iterator i = yearlyCategoryTotalMap.values().iterator();
      while (i.hasNext()) {
        YearlyTotalMap yearlyTotal = (YearlyTotalMap) i.next();
        yearlyTotal.resetTotals();
      }
    }
    monitor.markChanged();
  }

  public void setYearlyCategoryTotalMap(Map map) {
    yearlyCategoryTotalMap = map;
  }

  public Map getYearlyCategoryTotalMap() {
    return yearlyCategoryTotalMap;
  }

  public void setParent(Object p) {
    parent = p;
  }

  public Object getParent() {
    return parent;
  }

  public CategoryTotalMap getCategoryTotalMap(int year) {
    return (CategoryTotalMap) yearlyCategoryTotalMap.get(new Integer(year));
  }

  public void clearOutOfSynchMonitor() {
    monitor = null;
  }

  public void initOutOfSynchMonitor() {
    monitor = new OutOfSynchMonitor();
  }

  public void setListeners() {
    if (parent instanceof Account) {
      Account account = (Account) parent;
      account.getMonitor().addKeyObserver("PERIOD_LIST", getAccountObserver());
      account.getMonitor().addKeyObserver("STATEMENT_YEAR", getAccountObserver());
      account.getMonitor().addKeyObserver("STATEMENT_CATEGORY_TOTAL",
          getAccountObserver());
    }
  }

  public OutOfSynchMonitor getMonitor() {
    return monitor;
  }

  /**
   * Lazily creates one observer, so all three monitor keys share the same instance.
   */
  private synchronized Observer getAccountObserver() {
    if (accountObserver == null) {
      accountObserver = new YearlyCategoryTotalMapObserver(this);
    }

    return accountObserver;
  }

}
