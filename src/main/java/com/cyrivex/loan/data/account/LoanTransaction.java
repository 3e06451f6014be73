/*
 * Represents one dated loan account entry with an amount, adjustments, statement balance,
 * description and category, and records edits through an OutOfSynchMonitor. Each setter writes its
 * field and calls the monitor's markChanged only when the new value differs, while the
 * constructors, setCategoryInBatch and direct writes to the public fields change values without
 * marking. The monitor is transient, so every constructor creates it, and readObject creates it
 * again before the fields are restored. compareTo sorts entries by date, then entry kind, sort
 * order, description, category, amount and finally object identity, and getExportableData lazily
 * builds one cached LoanTransactionRow for export.
 */
package com.cyrivex.loan.data.account;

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
import java.util.Date;

public class LoanTransaction
         implements BaseEvent
         , OutOfSynchItem
         , Exportable
         , Serializable, Comparable
{
   
   /**
    * Kept fixed at 1 so that forms written earlier still deserialize while the value stays
    * unchanged.
    */
   static final long serialVersionUID = 1L;
   /**
    * Milliseconds since the epoch, as toString passes it to new Date.
    */
   public long	date;
   public long  interestDateMs;
   public double	amount;
   public double  amountAdj;
   public double  estimateAdj;
   
   public String adjComments;
   
   public double  statementBalance;
   
   public String	desc;
      
   public Category  category;
   
   /**
    * Orders events that share the same date
    */
   public int  sortOrder;
   
   /**
    * Not serialized, so readObject must rebuild it; it is null after clearOutOfSynchMonitor, and
    * any setter that changes a value dereferences it.
    */
   private transient OutOfSynchMonitor  monitor;
   
   /**
    * Synchronized so that two threads calling this at once cannot build two rows; the row is built
    * on the first call and the same object is returned on every later call.
    */
   public synchronized ExportData getExportableData()
   {
        if(exportableData== null)
        {
            exportableData= new LoanTransactionRow(this, (byte) 0);
        }
        return exportableData;
   }
   /**
    * Transient, so after deserialization it is null again and the next getExportableData call
    * builds a fresh row.
    */
   private transient ExportData exportableData;

   public LoanTransaction(long date, double amount, String desc
                ,Category category, double balance)
   {
      // The monitor is created before the fields are assigned, and these assignments bypass the
      // setters, so a new transaction does not start out marked as changed.
      initOutOfSynchMonitor();
      this.date=   date;
      this.amount= amount;
      this.desc= desc;
      this.category= category;
      this.statementBalance= balance;
   }

   public LoanTransaction(long date, double amount, String desc, double balance)
   {
      // Passes a null category, so an entry built this way reports isMatched as false until a
      // category is set.
      this(date, amount, desc, null,balance);
   }
   public LoanTransaction()
   {
      // Leaves every field at its default value: 0 for the numbers and null for desc, category and
      // adjComments.
      initOutOfSynchMonitor();
   }
   
   private void readObject(ObjectInputStream ois) throws IOException ,ClassNotFoundException
   {
        //Creates monitor
        initOutOfSynchMonitor();
        // defaultReadObject restores only the non-transient fields; the monitor is created before
        // it so that setListeners and any later setter find a monitor.
        ois.defaultReadObject(); 
        setListeners();
   }

   public void setCategoryInBatch(Category category) 
   {
         // Assigns the category without calling markChanged, so a bulk update does not flag the
         // entry as out of sync.
         setCategory(category, false);
   }

   public void setCategory(Category category) 
   {
         setCategory(category, true);        
   }

    private void setCategory(Category category, boolean notifyChange) 
    {
        
        // Compares references, so a different Category object counts as a change even if it would
        // compare equal.
        if(this.category != category)
        {
            this.category= category;
            if(notifyChange)
            {
                monitor.markChanged();
            }
        }
    }

    public Category getCategory() 
    {
        return category;
    }
    
    public boolean isMatched()
    {
        // A transaction counts as matched exactly when it has a category.
        if(category == null) return false;
        return true;
    }
    
    public long getDate() 
    {
        return date;
    }

    public void setDate(long date) 
    {
        // Setting the value it already holds is a no-op, so the monitor is marked only by real
        // edits; the other setters follow the same rule.
        if(this.date != date)
        {
            this.date = date;
            monitor.markChanged();
        }
    }
    public long getInterestDateMs()
    {
        return interestDateMs;
    }
    public void setInterestDateMs(long interestDateMs)
    {
        if(this.interestDateMs != interestDateMs)
        { this.interestDateMs= interestDateMs;
          monitor.markChanged();
        }
    }
   
    public double getAmount() 
    {
        return amount;   
    }

    public void setAmount(double amount) 
    {
        if(this.amount != amount)
        {
            this.amount = amount;
            monitor.markChanged();
        }
    }
    
    public double getAmountAdj()
    {
        return amountAdj;
    }
    public void setAmountAdj(double amountAdj)
    {
        if(this.amountAdj != amountAdj)
        {
          this.amountAdj= amountAdj;
          monitor.markChanged();
        }
    }
    public double getEstimateAdj()
    {
        return estimateAdj;
    }
    public void setEstimateAdj(double estimateAdj)
    {
        if(this.estimateAdj != estimateAdj)
        {
          this.estimateAdj= estimateAdj;
          monitor.markChanged();
        }
    }
    public String getAdjComments()
    {
        return adjComments;
    }
    public void setAdjComments(String adjComments)
    {
        // The change test is delegated to AppProperty.isDifferent, which receives both the old and
        // the new comment, either of which may be null.
        if(AppProperty.isDifferent(this.adjComments, adjComments))
        {
            this.adjComments= adjComments;
            monitor.markChanged();
        }
    }
    public void setStatementBalance(double balance)
    {
      if(this.statementBalance != balance)
      {
        this.statementBalance= balance;
         monitor.markChanged();
      }
    }
    public double getStatementBalance() 
    {
        return statementBalance;
    }
    public int getSortOrder()
    {
        return sortOrder;
    }
    public void setSortOrder(int sortOrder)
    {
      if(this.sortOrder != sortOrder)
      {
        this.sortOrder= sortOrder;
        monitor.markChanged();
      }
    }
    public String getDesc() 
    {
        return desc;
    }

    /**
     * The text used for matching is the description itself, unchanged.
     */
    public String getDescToMatch() 
    {
        return desc;
    }
   
    public void setDesc(String desc) 
    {
        if(AppProperty.isDifferent(this.desc, desc))
        {
            this.desc= desc;
            monitor.markChanged();
        }    
    }
    
   public int compareTo(Object o) 
   {
       // A null argument makes this entry sort before it.
       if(o == null)
       {
           return -1;//push to end
       }
       // Comparing against any object that is not a LoanTransaction throws ClassCastException
       // instead of returning an order.
       if(o instanceof LoanTransaction == false)
       {
           throw new ClassCastException("LoanTransaction.compareTo() LoanTransaction "+this+" failed for Object "+ o);
       }
        LoanTransaction loanTransaction= (LoanTransaction) o;
                

        //Same object?
        if(loanTransaction == this)
        {
            return 0;
        }
         
        int compare= 0;
        // Holds the result of compareForNulls, which is null only when both values are present and
        // must be compared directly.
        Integer compareInteger;
        //First by date
        if((compare =new Long(this.getDate()).compareTo(new Long(loanTransaction.getDate())))!=0)
        {
            return compare;
        }
        
        //Second by opening balance, then interest, then closing balance
        if(this instanceof LoanBalanceOpenTransaction &&
                (loanTransaction instanceof LoanBalanceOpenTransaction) == false)
        {
            // On the same date, opening-balance entries come first, then interest entries, then
            // ordinary ones, with closing-balance entries last; for example, an interest entry
            // compared with a plain entry on the same day returns -1 at the interest check.
            return -1;//opening balance
        }
        if((this instanceof LoanBalanceOpenTransaction) == false &&
                (loanTransaction instanceof LoanBalanceOpenTransaction))
        {
            return 1;//opening balance
        }
        if(this instanceof LoanInterestTransaction &&
                (loanTransaction instanceof LoanInterestTransaction) == false)
        {
            return -1;//interest balance
        }
        if((this instanceof LoanInterestTransaction) == false &&
                (loanTransaction instanceof LoanInterestTransaction))
        {
            return 1;//interest balance
        }
        if(this instanceof LoanBalanceCloseTransaction &&
                (loanTransaction instanceof LoanBalanceCloseTransaction) == false)
        {
            // A closing-balance entry sorts after every other kind of entry on the same date.
            return 1;//close balance
        }
        if((this instanceof LoanBalanceCloseTransaction) == false &&
                (loanTransaction instanceof LoanBalanceCloseTransaction))
        {
            return -1;//close balance
        }
        
        //Then by sort order
        if((compare =new Integer(this.getSortOrder()).compareTo(new Integer(loanTransaction.getSortOrder())))!=0)
        {
            // Lower sortOrder comes first, for example 1 before 2; a tie falls through to the
            // description.
            return compare;
        }
        
        //desc
        compareInteger= compareForNulls(this.getDesc(), loanTransaction.getDesc());
        if(compareInteger != null)
        {
            compare= compareInteger.intValue();
        }
        else //Neither is null
        {
                // Lower-casing makes the comparison ignore case, so "Payment" and "payment" tie
                // and fall through to the category.
                compare= this.getDesc().toLowerCase().compareTo(
                        loanTransaction.getDesc().toLowerCase());
        }
        if(compare != 0)
        {
            return compare;
        }
        
        //category
        compareInteger= compareForNulls(this.getCategory(), loanTransaction.getCategory());
        if(compareInteger != null)
        {
            compare= compareInteger.intValue();
        }
        else //Neither is null
        {
                // Categories are ordered by their own compareTo; an entry with no category sorts
                // after one that has a category.
                compare= this.getCategory().compareTo(loanTransaction.getCategory());
        }
        if(compare != 0)
        {
            return compare;
        }
        
        //amount
        if((compare =new Double(this.getAmount()).compareTo(new Double(loanTransaction.getAmount())))!=0)
        {
            // Double.compareTo orders by numeric value, for example 50.0 before 120.0.
            return compare;
        }
        
        // Reached only when every earlier key ties, so two distinct entries with identical data
        // still get a nonzero order in most cases; that order is not repeatable from one run to
        // the next.
        return Integer.compare(System.identityHashCode(this), System.identityHashCode(loanTransaction));//distinct objects ordered by identity
   }
    
   /**
    * Returns 1 when only the first value is null, so nulls sort last, -1 when only the second is
    * null, 0 when both are null, and null when neither is, leaving the caller to compare the
    * values.
    */
   private Integer compareForNulls(Object obj, Object comp)
   {
        Integer val= null;
        if(obj == null &&  comp != null)
        {
            val= new Integer(1);//this is after the compare
        }
        else if(obj != null &&  comp == null)
        {
            val= new Integer(-1);//this is before the compare
        }
        else
        if(obj == null &&  comp == null)
        {
            val= new Integer(0);//both null
        }
        return val;
   }

   
      public String toString()
      {
          // Formats the date with the application's date format, followed by the description, the
          // amount and the category name, which is empty when there is no category.
          return AppProperty.getDateFormat().format(new Date(date))+" "
                  +desc+" "+amount+"  "
                  +(category==null?"":category.getName());
      }

    public void clearOutOfSynchMonitor()
    {
        // Once the monitor is cleared, setters must not change any value until
        // initOutOfSynchMonitor is called again.
        monitor= null;
    }
    public void initOutOfSynchMonitor()
    {
       // Replaces any existing monitor with a new one, so changes recorded before the call are no
       // longer held by this entry.
       monitor= new OutOfSynchMonitor();
   }
    public void setListeners()
    {
        // Does nothing here, although readObject calls it once the fields are restored.
        ;
    }
    public OutOfSynchMonitor getMonitor()
    {
        // Returns null after clearOutOfSynchMonitor.
        return monitor;
    }
    
    
}//End class LoanTransaction
