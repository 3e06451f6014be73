/*
 * Holds one dated, described amount that may carry a category, and orders transactions by date.
 * Setters flag changes on a transient OutOfSynchMonitor, by key for category and amount and as a
 * whole for date and description. The monitor is created by every constructor and again on
 * deserialization, since it is not serialized. Export data is built lazily and cached per
 * instance.
 */
package com.cyrivex.bank.account;

import com.cyrivex.Exportable;
import com.cyrivex.ExportData;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.Category;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class Transaction
  implements BaseEvent, OutOfSynchItem, Exportable, Serializable, Comparable
{
  static final long serialVersionUID = 1L;
  long date;
  double amount;
  String desc;
  private transient ExportData exportData;

  /**
   * Synchronized so concurrent first calls build a single cached instance; that object reads this
   * transaction's fields whenever rows are requested, so later edits show up in exports.
   */
  public synchronized ExportData getExportableData()
  {
    if (this.exportData == null) {
      this.exportData = new TransactionExportData(this, (byte) 0);
    }
    return this.exportData;
  }

  private static String categoryKey = "CATEGORY";
  private static String amountKey = "AMOUNT";
  /**
   * Must be non-null before any setter that marks a change; clearOutOfSynchMonitor sets it to null
   * and initOutOfSynchMonitor creates a new one.
   */
  private transient OutOfSynchMonitor outOfSynchMonitor;
  Category category;

  public Transaction(long date, double amount, String desc, Category category)
  {
    initOutOfSynchMonitor();
    this.date = date;
    this.amount = amount;
    this.desc = desc;
    this.category = category;
  }

  public Transaction(long date, double amount, String desc)
  {
    this(date, amount, desc, null);
  }

  public Transaction()
  {
    initOutOfSynchMonitor();
  }

  /**
   * The monitor is transient, so default deserialization leaves it null; it is recreated first,
   * then the fields are read and setListeners runs.
   */
  private void readObject(ObjectInputStream aInputStream)
    throws ClassNotFoundException, IOException
  {
    initOutOfSynchMonitor();

    aInputStream.defaultReadObject();
    setListeners();
  }

  /**
   * Assigns the category without marking the category key, unlike setCategory.
   */
  public void setCategoryInBatch(Category cat)
  {
    setCategory(cat, false);
  }

  public void setCategory(Category cat) {
    setCategory(cat, true);
  }

  private void setCategory(Category cat, boolean alertObservers) {
    this.category = cat;
    if (alertObservers)
      this.outOfSynchMonitor.markKeyChanged(categoryKey);
  }

  public Category getCategory()
  {
    return this.category;
  }

  public boolean isMatched() {
    if (this.category == null) {
      return false;
    }
    return true;
  }

  public long getDate()
  {
    return this.date;
  }

  public void setDate(long date) {
    this.date = date;
    this.outOfSynchMonitor.markChanged();
  }

  public double getAmount()
  {
    return this.amount;
  }

  public void setAmount(double amount) {
    this.amount = amount;
    this.outOfSynchMonitor.markKeyChanged(amountKey);
  }

  public String getDesc()
  {
    return this.desc;
  }

  public String getDescToMatch()
  {
    return this.desc;
  }

  public void setDesc(String desc) {
    this.desc = desc;
    this.outOfSynchMonitor.markChanged();
  }

  /**
   * Null sorts as -1 and the same instance as 0; otherwise dates decide, so 1000 against 2000
   * gives a negative result and two distinct transactions on one date compare equal. Other types
   * throw ClassCastException.
   */
  public int compareTo(Object trnObj)
  {
    if (trnObj == null) {
      return -1;
    }
    if ((trnObj instanceof Transaction)) {
      Transaction trn = (Transaction)trnObj;

      if (trn == this) {
        return 0;
      }
      return new Long(this.date).compareTo(new Long(trn.getDate()));
    }
    throw new ClassCastException("Transaction.compareTo() transaction " + this + 
      " failed for Object " + 
      trnObj);
  }

  /**
   * Uses the application date format, then description, amount, two spaces and the category name,
   * or nothing when uncategorized.
   */
  public String toString()
  {
    return 
      AppProperty.getDateFormat().format(new java.util.Date(this.date)) + " " + 
      this.desc + " " + 
      this.amount + "  " + 
      (this.category == null ? "" : this.category.getName());
  }

  public void clearOutOfSynchMonitor()
  {
    this.outOfSynchMonitor = null;
  }

  public void initOutOfSynchMonitor() {
    this.outOfSynchMonitor = new OutOfSynchMonitor();
  }
  public void setListeners() {
  }

  public OutOfSynchMonitor getMonitor() {
    return this.outOfSynchMonitor;
  }
}
