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

/**
 * Loan transaction conforming to the base event interface.
 */
public class LoanTransaction implements BaseEvent, OutOfSynchItem, Exportable, Serializable, Comparable {

    static final long serialVersionUID = 1L;

    // date of the the transaction
    public long date;

    // interest date of the transaction
    public long interestDateMs;

    // transaction amount
    public double amount;

    // any amount to adjust the balance
    public double amountAdj;

    // any estimate to adjust the balance
    public double estimateAdj;

    // comments made about the adjustment to the balance
    public String adjComments;

    // the Running Balance from the statement
    public double statementBalance;

    // transaction description
    public String desc;

    // category
    public Category category;

    // this holds the sort order of transactions that have the same date
    public int sortOrder;

    private transient OutOfSynchMonitor monitor;

    private transient ExportData exporter;

    public LoanTransaction(final long dt, final double am, final String ds,
                           final Category c, final double balance) {

        initOutOfSynchMonitor();

        date = dt;
        amount = am;
        desc = ds;
        category = c;
        statementBalance = balance;
    }

    public LoanTransaction(final long dt, final double am, final String ds, final double balance) {

        this(dt, am, ds, null, balance);
    }

    public LoanTransaction() {

        initOutOfSynchMonitor();
    }

    /**
     * Re-creates the transient monitor when deserialized.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

        initOutOfSynchMonitor();

        in.defaultReadObject();

        setListeners();
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void setCategoryInBatch(final Category cat) {

        setCategory(cat, false);
    }

    @Override
    public void setCategory(final Category cat) {

        setCategory(cat, true);
    }

    private void setCategory(final Category cat, final boolean notify) {

        if (category != cat) {

            category = cat;

            if (notify) {
                monitor.markOutOfSynch();
            }
        }
    }

    @Override
    public Category getCategory() {

        return category;
    }

    @Override
    public boolean isMatched() {

        return category == null ? false : true;
    }

    @Override
    public long getDate() {

        return date;
    }

    public void setDate(final long dt) {

        if (date != dt) {

            date = dt;

            monitor.markOutOfSynch();
        }
    }

    public long getInterestDateMs() {

        return interestDateMs;
    }

    public void setInterestDateMs(final long ms) {

        if (interestDateMs != ms) {

            interestDateMs = ms;

            monitor.markOutOfSynch();
        }
    }

    @Override
    public double getAmount() {

        return amount;
    }

    public void setAmount(final double am) {

        if (amount != am) {

            amount = am;

            monitor.markOutOfSynch();
        }
    }

    public double getAmountAdj() {

        return amountAdj;
    }

    public void setAmountAdj(final double am) {

        if (amountAdj != am) {

            amountAdj = am;

            monitor.markOutOfSynch();
        }
    }

    public double getEstimateAdj() {

        return estimateAdj;
    }

    public void setEstimateAdj(final double am) {

        if (estimateAdj != am) {

            estimateAdj = am;

            monitor.markOutOfSynch();
        }
    }

    public String getAdjComments() {

        return adjComments;
    }

    public void setAdjComments(final String str) {

        if (AppProperty.isDifferent(adjComments, str)) {

            adjComments = str;

            monitor.markOutOfSynch();
        }
    }

    public void setStatementBalance(double bal) {

        if (statementBalance != bal) {

            statementBalance = bal;

            monitor.markOutOfSynch();
        }
    }

    public double getStatementBalance() {

        return statementBalance;
    }

    public int getSortOrder() {

        return sortOrder;
    }

    public void setSortOrder(final int order) {

        if (sortOrder != order) {

            sortOrder = order;

            monitor.markOutOfSynch();
        }
    }

    @Override
    public String getDesc() {

        return desc;
    }

    @Override
    public String getDescToMatch() {

        return desc;
    }

    public void setDesc(final String str) {

        if (AppProperty.isDifferent(desc, str)) {

            desc = str;

            monitor.markOutOfSynch();
        }
    }

    @Override
    public int compareTo(final Object o) {

        if (o == null) {

            return -1;

        } else if (o instanceof LoanTransaction) {

            final LoanTransaction tx = (LoanTransaction) o;

            if (tx == this) {

                return 0;
            }

            int cmp;

            if ((cmp = new Long(getDate()).compareTo(
                    new Long(tx.getDate()))) != 0) {

                return cmp;

            // OB has to be at top of list
            } else if (this instanceof LoanBalanceOpenTransaction &&
                    !(tx instanceof LoanBalanceOpenTransaction)) {

                return -1;

            } else if (!(this instanceof LoanBalanceOpenTransaction) &&
                    tx instanceof LoanBalanceOpenTransaction) {

                return 1;

            } else if (this instanceof LoanInterestTransaction &&
                    !(tx instanceof LoanInterestTransaction)) {

                return -1;

            } else if (!(this instanceof LoanInterestTransaction) &&
                    tx instanceof LoanInterestTransaction) {

                return 1;

            } else if (this instanceof LoanBalanceCloseTransaction &&
                    !(tx instanceof LoanBalanceCloseTransaction)) {

                return 1;

            } else if (!(this instanceof LoanBalanceCloseTransaction) &&
                    tx instanceof LoanBalanceCloseTransaction) {

                return -1;

            // sort on sort order before desc
            } else if ((cmp = new Integer(getSortOrder()).compareTo(new Integer(tx.getSortOrder()))) != 0) {

                return cmp;
            }

            Integer nullCmp;

            if ((nullCmp = compareForNulls(getDesc(), tx.getDesc())) != null) {

                cmp = nullCmp;

            } else {

                cmp = getDesc().toLowerCase().compareTo(tx.getDesc().toLowerCase());
            }

            if (cmp != 0) {

                return cmp;
            }

            if ((nullCmp = compareForNulls(getCategory(), tx.getCategory())) != null) {

                cmp = nullCmp;

            } else {

                cmp = getCategory().compareTo(tx.getCategory());
            }

            if (cmp != 0) {

                return cmp;
            }

            if ((cmp = new Double(getAmount()).compareTo(tx.getAmount())) != 0) {

                return cmp;
            }

            // ensure that duplicates with same date and description are kept - no objects are equal
            return 1;

        } else {

            throw new ClassCastException("LoanTransaction.compareTo() LoanTransaction " + this
                    + " failed for Object " + o);
        }
    }

    private Integer compareForNulls(final Object o1, final Object o2) {

        Integer result;

        if (o1 == null && o2 != null) {

            result = new Integer(1);

        } else if (o1 != null && o2 == null) {

            result = new Integer((-1));

        } else if (o1 == null && o2 == null) {

            result = new Integer(0);

        } else {

            result = null;
        }

        return result;
    }

    @Override
    public String toString() {

        return AppProperty.getDateFormat().format(
                new Date(date)) + " " + desc + " " + amount + "  "
                + (category == null ? (""): category.getName())
                ;
    }

    @Override
    public synchronized ExportData getExportableDataJtw() {

        return getExportableData();
    }

    @Override
    public synchronized ExportData getExportableData() {

        if (exporter == null) {
            exporter = new LoanTransactionExport(this, (byte) 0);
        }

        return exporter;
    }

    @Override
    public void clearOutOfSynchMonitor() {

        monitor = null;
    }

    @Override
    public void initOutOfSynchMonitor() {

        monitor = new OutOfSynchMonitor();
    }

    @Override
    public OutOfSynchMonitor getMonitor() {

        return monitor;
    }

}
