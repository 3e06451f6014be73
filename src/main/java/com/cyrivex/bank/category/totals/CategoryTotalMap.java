/*
 * Keeps running totals of amounts per category and per parent category in two TreeMaps that share
 * a null-tolerant ordering. Subclasses fill the maps by implementing calculateTotals, which must
 * pass every amount through addAmount. resetTotals throws both maps away, rebuilds them through
 * that hook and marks the monitor changed. When the owner is a Statement, one shared observer
 * watches its transaction list, category and amount keys, and any change there triggers a full
 * rebuild and notification.
 */
package com.cyrivex.bank.category.totals;

import com.cyrivex.CategoryTotalImpl;
import com.cyrivex.bank.account.Statement;
import com.cyrivex.bank.category.Category;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

public abstract class CategoryTotalMap implements OutOfSynchItem, Serializable {

  static final long serialVersionUID = 1L;
  private TreeMap categoryTotalMap;
  private TreeMap parentCategoryTotalMap;
  protected Object parent;

  /**
   * Transient, so readObject recreates it; resetTotals dereferences it, so it must be set before
   * any reset.
   */
  private transient OutOfSynchMonitor monitor;
  private transient Observer statementObserver;

  public CategoryTotalMap(Object p) {
    initOutOfSynchMonitor();
    categoryTotalMap = new TreeMap(new CategoryComparator());
    parentCategoryTotalMap = new TreeMap(new CategoryComparator());
    parent = p;
    setListeners();
  }

  /**
   * Restores the transient parts after deserialization: a fresh monitor, empty maps where none
   * were stored, and the statement observers, which are not serialized and so must be registered
   * again.
   */
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    initOutOfSynchMonitor();
    stream.defaultReadObject();
    if (categoryTotalMap == null) {
      categoryTotalMap = new TreeMap(new CategoryComparator());
    }
    if (parentCategoryTotalMap == null) {
      parentCategoryTotalMap = new TreeMap(new CategoryComparator());
    }
    setListeners();
  }

  public void setCategoryTotalMap(TreeMap map) {
    categoryTotalMap = map;
  }

  public TreeMap getCategoryTotalMap() {
    return categoryTotalMap;
  }

  public void setParentCategoryTotalMap(TreeMap map) {
    parentCategoryTotalMap = map;
  }

  public TreeMap getParentCategoryTotalMap() {
    return parentCategoryTotalMap;
  }

  /**
   * Type 0 selects the parent-category map and 1 the category map; any other value yields null,
   * the same mapping getTotalValues uses.
   */
  public TreeMap getTotalMap(int type) {
    switch (type) {
      case 0:
        return parentCategoryTotalMap;
      case 1:
        return categoryTotalMap;
      default:
        return null;
    }
  }

  public void setParent(Object p) {
    parent = p;
  }

  public Object getParent() {
    return parent;
  }

  /**
   * Adds the amount to both maps. For example, 10 then 5 for a category whose parent is P leaves
   * 15 under that category and 15 plus the totals of P's other children under P. A null category,
   * or one whose parent is null, is totalled under the null key, which the comparator allows.
   */
  protected void addAmount(Category category, double amount) {
    if (categoryTotalMap.get(category) == null) {
      categoryTotalMap.put(category, new CategoryTotalImpl(category, amount));
    } else {
      CategoryTotalImpl ct = (CategoryTotalImpl) categoryTotalMap.get(category);
      ct.addAmount(amount);
    }
    Category parentCategory = null;
    if (category == null) {
      parentCategory = null;
    } else {
      parentCategory = category.getParentCategory();
    }
    if (parentCategoryTotalMap.get(parentCategory) == null) {
      parentCategoryTotalMap.put(parentCategory, new CategoryTotalImpl(parentCategory, amount));
    } else {
      CategoryTotalImpl ct = (CategoryTotalImpl) parentCategoryTotalMap.get(parentCategory);
      ct.addAmount(amount);
    }
  }

  /**
   * Replaces the maps rather than clearing them, so maps or value collections fetched earlier keep
   * showing the old totals.
   */
  public void resetTotals() {
    categoryTotalMap = new TreeMap(new CategoryComparator());
    parentCategoryTotalMap = new TreeMap(new CategoryComparator());
    calculateTotals();
    monitor.markChanged();
  }

  public void resetTotalsAndNotify() {
    resetTotals();
    monitor.notifySelf();
  }

  protected abstract void calculateTotals();

  public Collection getCategoryTotalValues() {
    return categoryTotalMap.values();
  }

  public Collection getParentCategoryTotalValues() {
    return parentCategoryTotalMap.values();
  }

  public Collection getTotalValues(int type) {
    switch (type) {
      case 0:
        return parentCategoryTotalMap.values();
      case 1:
        return categoryTotalMap.values();
      default:
        return null;
    }
  }

  public void clearOutOfSynchMonitor() {
    // After this, resetTotals and the statement observer fail until initOutOfSynchMonitor runs
    // again.
    monitor = null;
  }

  public void initOutOfSynchMonitor() {
    monitor = new OutOfSynchMonitor();
  }

  /**
   * Only a Statement parent gets observers, and all three keys share one observer, so any
   * transaction change rebuilds every total from scratch.
   */
  public void setListeners() {
    if (parent instanceof Statement) {
      Statement statement = (Statement) parent;
      statement.getMonitor().addKeyObserver("TRANSACTION_LIST", getStatementObserver());
      statement.getMonitor().addKeyObserver("TRANSACTION_CATEGORY",
          getStatementObserver());
      statement.getMonitor().addKeyObserver("TRANSACTION_AMOUNT",
          getStatementObserver());
    }
  }

  public OutOfSynchMonitor getMonitor() {
    return monitor;
  }

  /**
   * Creates the observer lazily and reuses it; synchronized so that concurrent callers cannot each
   * create one.
   */
  private synchronized Observer getStatementObserver() {
    if (statementObserver == null) {
      statementObserver = new Observer() {
        public void update(Observable o, Object arg) {
          resetTotalsAndNotify();
        }
      };
    }
    return statementObserver;
  }

  /**
   * Orders categories with null first; non-category keys compare as equal.
   */
  class CategoryComparator implements Serializable, Comparator {

    static final long serialVersionUID = 1L;

    public int compare(Object o1, Object o2) {
      if (o1 == null && o2 == null) {
        return 0;
      } else if (o1 == null && o2 != null) {
        return -1;
      } else if (o1 != null && o2 == null) {
        return 1;
      } else if (o1 instanceof Category && o2 instanceof Category) {

        return ((Category) o1).compareTo((Category) o2);
      }
      return 0;
    }
  }

}
