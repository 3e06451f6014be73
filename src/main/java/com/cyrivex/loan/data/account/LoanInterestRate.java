/*
 * Holds an interest rate that takes effect from a date: gross rate, discount, positive-balance
 * rate and penalty settings. It owns a companion LoanInterestTransaction that marks the rate's
 * date among a loan's transactions. The date, rate, discount and penalty setters act only when the
 * value really differs. Each such change stores the value, re-dates the companion transaction,
 * clears its description and notifies its observers, then flags this rate's own OutOfSynchMonitor.
 * The monitor is transient, so the constructor and readObject rebuild it before any setter runs.
 * Rates order by effective date.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Period;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;
import com.cyrivex.Exportable;
import com.cyrivex.ExportData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Date;

/**
 * An interest rate that applies from a given date
 */
public class LoanInterestRate implements OutOfSynchItem, Exportable, Serializable,
        Comparable {

    static final long serialVersionUID = 1;

    /**
     * Transient, so it is not serialized; getExportableData rebuilds it on first use after
     * loading.
     */
    private transient ExportData exportableData;

    long dateMs; // date the rate applies from
    double grossRate; // the before discount rate
    double discount; // discount received
    double positiveBalRate; // rate on positive balance

    double penaltyRateStartAmount; // start amount for penalty rate
    double penaltyRate;

    /*
     * A LoanTransaction for interest, kept in synch with this rate's date
     */
    private LoanTransaction interestTransaction;

    private Period period;

    private transient OutOfSynchMonitor monitor;

    /* (non-Javadoc)
     * @see com.cyrivex.Exportable#getExportableData()
     */
    public synchronized ExportData getExportableData() {
        // Created lazily inside a synchronized method, so concurrent callers share one row object.
        if (exportableData == null) {
            exportableData = new LoanInterestRateRow(this);
        }
        return exportableData;
    }

    public LoanInterestRate() {
        // The companion transaction is linked back to this rate, and the monitor is created here.
        // The copy constructor depends on this because every setter calls monitor.markChanged().
        interestTransaction = new LoanInterestTransaction(this);
        initOutOfSynchMonitor();
    }

    /**
     * Create a new rate whereby all applicable properties are set from the
     * supplied rate and those that are not applicable for the new rate - ie.
     * the account it is being attached to has an offset account, are not
     * 
     * @param rate source rate
     */
    public LoanInterestRate(LoanInterestRate rate, LoanAccount account) {
        this();
        setDateMs(rate.getDateMs());
        setGrossRate(rate.getGrossRate());
        setDiscount(rate.getDiscount());
        // Positive-balance and penalty settings are copied only when the target account neither is
        // nor has an offset account. Otherwise they stay 0, which also leaves penaltyRatesApply
        // false.
        if ((!account.isOffsetAccount()) && (!account.hasOffsetAccount())) {
            setPositiveBalRate(rate.getPositiveBalRate());
            setPenaltyRateStartAmount(rate.getPenaltyRateStartAmount());
            setPenaltyRate(rate.getPenaltyRate());
        }
    }

    /**
     * For serialization
     * 
     * @throws java.io.IOException
     * @throws ClassNotFoundException
     */
    private void readObject(ObjectInputStream aStream)
            throws IOException, ClassNotFoundException {
        // The monitor is transient and not restored by defaultReadObject, so it is recreated here;
        // without it the setters would throw a NullPointerException.
        initOutOfSynchMonitor();
        aStream.defaultReadObject();
        setListeners();
    }


    public void setDateMs(long dateMs) {
        // Checking for a real change avoids re-dating the transaction and flagging the monitor
        // when the same value is set again.
        if (this.dateMs != dateMs) {
            this.dateMs = dateMs;
            synchroniseInterestTransaction();
            monitor.markChanged();
        }
    }

    public long getDateMs() {
        return dateMs;
    }

    public void setPeriod(Period period) {
        if (this.period != period) {
            this.period = period;
            monitor.markChanged();
        }
    }

    public Period getPeriod() {
        return period;
    }

    public void setGrossRate(double grossRate) {
        if (this.grossRate != grossRate) {
            this.grossRate = grossRate;
            synchroniseInterestTransaction();
            monitor.markChanged();
        }
    }

    public double getGrossRate() {
        return grossRate;
    }

    /**
     * The gross rate is the rate before discounts are considered
     * 
     * @return the actual rate applied against the account after discounts
     */
    public double getRate() {
        // The net rate is gross minus discount, rounded by roundPercent; for example, gross 7.5
        // with discount 0.7 gives 6.8.
        return AppProperty.roundPercent(grossRate - discount);
    }

    public void setDiscount(double discount) {
        if (this.discount != discount) {
            this.discount = discount;
            synchroniseInterestTransaction();
            monitor.markChanged();
        }
    }

    public double getDiscount() {
        return discount;
    }

    public void setPositiveBalRate(double positiveBalRate) {
        if (this.positiveBalRate != positiveBalRate) {
            this.positiveBalRate = positiveBalRate;
            synchroniseInterestTransaction();
            monitor.markChanged();
        }
    }

    public double getPositiveBalRate() {
        return positiveBalRate;
    }

    public boolean penaltyRatesApply() {
        // Penalties apply only for a start amount strictly above zero; zero or a negative amount
        // means none.
        if (penaltyRateStartAmount > 0) {
            return true;
        }
        return false;
    }

    public void setPenaltyRateStartAmount(double penaltyRateStartAmount) {
        if (this.penaltyRateStartAmount != penaltyRateStartAmount) {
            this.penaltyRateStartAmount = penaltyRateStartAmount;
            synchroniseInterestTransaction();
            monitor.markChanged();
        }
    }

    public double getPenaltyRateStartAmount() {
        return penaltyRateStartAmount;
    }

    public void setPenaltyRate(double penaltyRate) {
        if (this.penaltyRate != penaltyRate) {
            this.penaltyRate = penaltyRate;
            synchroniseInterestTransaction();
            monitor.markChanged();
        }
    }

    public double getPenaltyRate() {
        return penaltyRate;
    }

    private void synchroniseInterestTransaction() {
        // The marker transaction always carries the rate's current date. Clearing the stored text
        // lets a LoanInterestTransaction build its description from this rate. The notification
        // then reaches observers registered on the transaction's monitor, such as a
        // LoanStatement's.
        interestTransaction.setDate(dateMs);
        interestTransaction.setDesc("");
        interestTransaction.getMonitor().notifyAllObservers();
    }

    public void setInterestTransaction(LoanTransaction interestTransaction) {
        // Only swaps the reference and flags a change; the new transaction is not re-dated until a
        // value setter runs.
        if (this.interestTransaction != interestTransaction) {
            this.interestTransaction = interestTransaction;
            monitor.markChanged();
        }
    }

    public LoanTransaction getInterestTransaction() {
        return interestTransaction;
    }

    public int compareTo(Object o) {
        // Null sorts after this rate and the same instance compares equal. Distinct rates compare
        // by dateMs, so two rates on the same date compare as 0. A non-rate argument throws
        // ClassCastException.
        if (o == null) {
            return -1;
        } else if (o instanceof LoanInterestRate) {
            LoanInterestRate that;
            if ((that = (LoanInterestRate) o) == this) {
                return 0;
            } else {
                return new Long(this.dateMs).compareTo(new Long(that
                                .getDateMs()));
            }
        } else {
            throw new ClassCastException(
                            "LoanInterestRate.compareTo() LoanInterestRate "
                                            + this + " failed for Object " + o);
        }
    }

    public String toString() {
        // Shows the formatted effective date followed by the net rate from getRate, not the gross
        // rate.
        return AppProperty.getDateFormat().format(new Date(dateMs)) + " "
                        + AppProperty.formatPercent(this.getRate());
    }

    public void clearOutOfSynchMonitor() {
        // After this, any value setter that changes a value fails until initOutOfSynchMonitor is
        // called again.
        monitor = null;
    }

    public void initOutOfSynchMonitor() {
        monitor = new OutOfSynchMonitor();
    }

    public void setListeners() {
    }

    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }

}
