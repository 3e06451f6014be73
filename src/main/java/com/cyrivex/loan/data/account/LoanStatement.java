/*
 * Models one loan statement period: start and end dates, a year, an opening balance and an
 * OutOfSynchList of transactions. The no-arg constructor seeds that list with an opening and a
 * closing balance marker. Adding a transaction registers a shared LoanStatementObserver on its
 * monitor, and setListeners cascades the list's monitor into this statement's monitor, so changes
 * flow upward. Setters flag the transient monitor only on a real change; readObject rebuilds it
 * and reattaches listeners. The class also provides totals, counts by marker type, date-limited
 * imports with running balances, auto-matching and ordering by start date.
 */
package com.cyrivex.loan.data.account;

import com.cyrivex.app.gui.wizard.imp.ImportObjectParam;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;
import com.cyrivex.AccountPropertyMarker;
import com.cyrivex.CategoryComparator;
import com.cyrivex.ComboDescribable;
import com.cyrivex.Exportable;
import com.cyrivex.ExportData;
import com.cyrivex.LoanImportParam;
import com.cyrivex.MarkerEvent;
import com.cyrivex.YearlyTotals;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.TreeMap;

/**
 * Represent a period which is used to manage a Loan Account
 */
public class LoanStatement implements Period, OutOfSynchItem, Exportable, ComboDescribable,
                Serializable, Comparable {

    static final long serialVersionUID = 1;

    private transient ExportData exportableData;

    /* From date in ms */
    long startDateMs = 0;

    /* To date in ms */
    long endDateMs = 0;

    /* The year this statement belongs to */
    int year = 0;

    /**
     * Base for getClosingBalance and for the running balance built in loadEvents.
     */
    private double openingBalance = 0;

    OutOfSynchList transactionList;

    private LoanBalanceTransaction balanceOpenTransaction; // Opening Balance for the period

    private LoanBalanceTransaction balanceCloseTransaction; // Closing Balance for the period

    private static String TRANSACTION_STATE_CHANGE_EVENT = "TRANSACTION_STATE_CHANGE";

    /**
     * Transient; rebuilt by the constructor and readObject before anything marks it changed.
     */
    transient OutOfSynchMonitor monitor;

    /**
     * Transient and created lazily, so each statement, including one just deserialized, gets its
     * own observer on first use.
     */
    private transient Observer transactionStateChangeObserver;

    /* (non-Javadoc)
     * @see com.cyrivex.Exportable#getExportableData()
     */
    public synchronized ExportData getExportableData() {
        if (exportableData == null) {
            exportableData = new LoanStatementRow(this);
        }
        return exportableData;
    }

    public LoanStatement() {
        // Order matters. The monitor and list must exist before setListeners uses
        // monitor.getForwardingObserver() and iterates the list. The markers are added afterwards
        // through addTransaction, so they get listeners too.
        initOutOfSynchMonitor();
        transactionList = new OutOfSynchList();
        startDateMs = 0;
        endDateMs = 0;
        year = 0;
        openingBalance = 0;
        setListeners();
        balanceOpenTransaction = new LoanBalanceOpenTransaction(this);
        this.addTransaction(balanceOpenTransaction);
        balanceCloseTransaction = new LoanBalanceCloseTransaction(this);
        this.addTransaction(balanceCloseTransaction);
    }

    public LoanStatement(long startDateMs, long endDateMs, int year,
                    double openingBalance) {
        // this() seeds the balance markers first; the fields are then assigned directly, bypassing
        // the setters, so no change is flagged.
        this();
        this.startDateMs = startDateMs;
        this.endDateMs = endDateMs;
        this.year = year;
        this.openingBalance = openingBalance;
    }

    /**
     * Batch mode skips marking the list changed; the caller must mark and notify once at the end,
     * as loadEvents does.
     */
    public void addTransactionInBatchMode(LoanTransaction t) {
        addTransaction(t, false);
    }

    public void addTransaction(LoanTransaction t) {
        addTransaction(t, true);
    }


    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#addEvent(com.cyrivex.data.account.BaseEvent)
     */
    public void addEvent(BaseEvent t) {
        // A BaseEvent that is not a LoanTransaction throws ClassCastException here.
        addTransaction((LoanTransaction) t);
    }

    /**
     * @param t
     * @param changeCatagoryFlag
     *                false means batch mode
     */
    public void addTransaction(LoanTransaction t, boolean changeCatagoryFlag) {
        // The listener is attached before the add, so the statement already observes the
        // transaction by the time it is in the list.
        addTransactionListeners(t);
        transactionList.add(t);
        if (changeCatagoryFlag) {
            transactionList.getMonitor().markChanged();
        }
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#clearEventCategories(java.util.ArrayList)
     */
    public int clearEventCategories(ArrayList eventList) {
        // A null list returns 0 and non-BaseEvent entries are skipped. An entry listed twice is
        // cleared and counted twice. Observers hear about it only when at least one category was
        // cleared.
        int count = 0;
        if (eventList == null) {
            return count;
        }
        for (Object obj : eventList) {
            if (obj instanceof BaseEvent) {
                ((BaseEvent) obj).setCategoryInBatch(null);
                count++;
            }
        }
        if (count > 0) {
            monitor.markChanged();
            monitor.notifyAllObservers();
        }
        return count;
    }


    public boolean deleteTransaction(LoanTransaction t) {
        deleteTransactionListeners(t);
        // Returns whether the list removal succeeded; the listener is detached first either way.
        return transactionList.remove(t);
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#deleteEvent(com.cyrivex.data.account.BaseEvent)
     */
    public boolean deleteEvent(BaseEvent item) {
        return deleteTransaction((LoanTransaction) item);
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#sortEventList()
     */
    public void sortEventList() {
        // Sorts the underlying list in place by the elements' natural ordering; no change is
        // flagged.
        Collections.sort(transactionList.getList());
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#deleteEventList()
     */
    public void deleteEventList() {
        // Listeners are detached only from non-MarkerEvent items, so the balance and interest
        // markers keep theirs. Clearing the list is then followed by a notification.
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            OutOfSynchItem obj;
            if (!((obj = (OutOfSynchItem) itr.next()) instanceof MarkerEvent)) {
                deleteTransactionListeners(obj);
            }
        }
        transactionList.deleteAllItems();
        transactionList.getMonitor().notifyAllObservers();
    }

    /**
     * @return the total number of transactions
     */
    public int getNumOfTransactions() {
        return getNumOfEvents();
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#getNumOfEvents()
     */
    public int getNumOfEvents() {
        // The null guard covers a list cleared through setTransactionList.
        if (transactionList == null) {
            return 0;
        }
        return transactionList.size();
    }

    /**
     * @return the number of transactions, excluding AccountPropertyMarker items
     */
    public int getNumOfEventsCount() {
        if (transactionList == null) {
            return 0;
        }
        int count = 0;
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            Object obj = itr.next();
            // Balance and interest markers implement AccountPropertyMarker, so a list of two
            // balance markers and three ordinary transactions counts 3.
            if (!(obj instanceof AccountPropertyMarker)) {
                count++;
            }
        }
        return count;
    }

    /**
     * A count based on what is going to be deleted from a period - which
     * excludes summary types
     */
    public int getNumOfEventsForBulkDelete() {
        if (transactionList == null) {
            return 0;
        }
        int count = 0;
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            Object obj = null;
            // includes all except summary types
            if (!((obj = itr.next()) instanceof MarkerEvent)) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the total number of a statement's unmatched transactions
     */
    public int getNumOfUnmatchedTransactions() {
        // Balance and interest markers always report matched, so only ordinary transactions can
        // add to this count.
        if (transactionList == null) {
            return 0;
        }
        int count = 0;
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            LoanTransaction tran = (LoanTransaction) itr.next();
            if (!tran.isMatched()) {
                count++;
            }
        }
        return count;
    }

    /**
     * @return the sum total of the new charges (negative amounts)
     */
    public double getNewCharges() {
        // Unlike the count methods, this has no null guard on transactionList. Amounts -100, -50
        // and +200 give -150.
        double amount = 0;
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            LoanTransaction tran = (LoanTransaction) itr.next();
            LoanTransaction trans;
            if ((trans = tran).getAmount() < 0) {
                amount += trans.getAmount();
            }
        }
        return amount;
    }

    /**
     * @return the sum total of the refunds (any thing greater than 0)
     */
    public double getPaymentsAndRefunds() {
        // Only strictly positive amounts count, so for -100, -50 and +200 the result is 200; zero
        // amounts are ignored by both sums.
        double amount = 0;
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            LoanTransaction trans = (LoanTransaction) itr.next();
            LoanTransaction tran;
            if ((tran = trans).getAmount() > 0) {
                amount += tran.getAmount();
            }
        }
        return amount;
    }

    // The closing balance according to this statement
    public double getClosingBalance() {
        // Charges are already negative, so an opening -1000 with charges -150 and payments 200
        // closes at -950.
        return getOpeningBalance() + getNewCharges() + getPaymentsAndRefunds();
    }

    public void setOpeningBalance(double openingBalance) {
        if (this.openingBalance != openingBalance) {
            this.openingBalance = openingBalance;
            monitor.markChanged();
        }
    }

    public double getOpeningBalance() {
        return openingBalance;
    }

    public long getStartDateMs() {
        return startDateMs;
    }

    public void setStartDateMs(long startDateMs) {
        if (this.startDateMs != startDateMs) {
            this.startDateMs = startDateMs;
            monitor.markChanged();
        }
    }

    public long getEndDateMs() {
        return endDateMs;
    }

    public void setEndDateMs(long endDateMs) {
        if (this.endDateMs != endDateMs) {
            this.endDateMs = endDateMs;
            monitor.markChanged();
        }
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#setYear(int)
     */
    public void setYear(int year) {
        if (this.year != year) {
            this.year = year;
            monitor.markChanged();
        }
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#getYear()
     */
    public int getYear() {
        return year;
    }

    public void setBalanceOpenTransaction(LoanBalanceTransaction balanceOpenTransaction) {
        if (this.balanceOpenTransaction != balanceOpenTransaction) {
            this.balanceOpenTransaction = balanceOpenTransaction;
            monitor.markChanged();
        }
    }

    public LoanBalanceTransaction getBalanceOpenTransaction() {
        return balanceOpenTransaction;
    }

    public void setBalanceCloseTransaction(LoanBalanceTransaction balanceCloseTransaction) {
        if (this.balanceCloseTransaction != balanceCloseTransaction) {
            this.balanceCloseTransaction = balanceCloseTransaction;
            monitor.markChanged();
        }
    }

    public LoanBalanceTransaction getBalanceCloseTransaction() {
        return balanceCloseTransaction;
    }

    /**
     * Only swaps the reference and flags a change; transaction listeners and the cascade set up by
     * setListeners are not moved to the new list.
     */
    public void setTransactionList(OutOfSynchList transactionList) {
        if (this.transactionList != transactionList) {
            this.transactionList = transactionList;
            monitor.markChanged();
        }
    }

    public OutOfSynchList getTransactionList() {
        return transactionList;
    }

    public List getEventList() {
        return transactionList.getList();
    }

    public OutOfSynchMonitor getEventListMonitor() {
        return transactionList.getMonitor();
    }

    /* (non-Javadoc)
     * @see com.cyrivex.data.account.Period#getCategoryTotals(int)
     */
    public List getCategoryTotals(int typeCode) {
        // The TreeMap keeps categories in CategoryComparator order, so the returned list follows
        // that order.
        Map totals = new TreeMap(new CategoryComparator());
        YearlyTotals.accumulate(totals, this, typeCode);
        return new ArrayList(totals.values());
    }

    /**
     * We need to return a description for use in the application combo box
     * drop down boxes
     *
     * @return description of the loan statement
     */
    public String getComboDesc() {
        return this.getShortName();
    }

    /**
     * @return the date from date to to date - this is used in generating the
     *         description for a statement combo box selection box
     */
    public String getShortName() {
        // Both dates zero gives an empty string. The localized "to" text, padded with two spaces
        // each side, appears only when both dates are set.
        StringBuffer b = new StringBuffer();
        if (startDateMs != 0) {
            b.append(AppProperty.getDateFormat().format(new Date(startDateMs)));
        }
        if (endDateMs != 0) {
            if (startDateMs != 0) {
                b.append("  " + AppProperty.getMessage(
                                "loan.statement.desc.to.txt") + "  ");
            }
            b.append(AppProperty.getDateFormat().format(new Date(endDateMs)));
        }
        return b.toString();
    }

    public String toString() {
        int numOfTrans;
        StringBuffer b = new StringBuffer();
        // The year prefix is shown only when it is non-zero.
        if (year != 0) {
            b.append(year + ": ");
        }
        if (startDateMs != 0) {
            b.append(AppProperty.getDateFormat().format(new Date(startDateMs)));
        }
        if (endDateMs != 0) {
            if (startDateMs != 0) {
                b.append(" " + AppProperty.getMessage("loan.statement.desc.to.txt") +
                                " ");
            }
            b.append(AppProperty.getDateFormat().format(new Date(endDateMs)));
        }
        // The count excludes balance and interest markers, so a statement holding only markers
        // gets no suffix; 1 uses the singular message, more use the plural.
        if ((numOfTrans = getNumOfEventsCount()) > 0) {
            b.append(" (" + numOfTrans + " ");
            b.append((numOfTrans == 1) ? AppProperty.getMessage(
                            "loan.statement.desc.tran.one") :
                            AppProperty.getMessage("loan.statement.desc.tran.many"));
            b.append(")");
        }
        return b.toString();
    }

    /**
     * Load transactions, optionally limited to those within this period
     *
     * @see com.cyrivex.data.account.Period#loadEvents(java.util.List,
     *      boolean, com.cyrivex.app.gui.wizard.imp.ImportObjectParam)
     */
    public void loadEvents(List itemList, boolean limitToPeriodDate, ImportObjectParam impParam) {
        // An empty list does nothing. With limitToPeriodDate, items outside the inclusive
        // start-to-end range are skipped. With column labels set, each kept item is sorted after
        // the previous kept one. With column types set, a running balance starts from the rounded
        // opening balance: 1000 then amounts -200 and 50 give 800 and 850. Items are added in
        // batch, then a single change and notification follow if any were added.
        int added = 0;
        LoanImportParam importParam = (LoanImportParam) impParam;
        if (itemList.size() > 0) {
            double currBalance = AppProperty.roundNumber(this.getOpeningBalance());
            LoanTransaction lastTran = null;
            for (Iterator itr = itemList.iterator(); itr.hasNext();) {
                LoanTransaction tran = (LoanTransaction) itr.next();
                if ((limitToPeriodDate) && ((tran.getDate() < startDateMs)
                                || (tran.getDate() > endDateMs))) {
                    continue;
                }
                // If there is a last trans and column label is set then adjust
                // the sort order to come after the prev transaction
                if (importParam.getColumnLabels() && (lastTran != null)) {
                    LoanTransactionUtils.setSortOrderAfter(tran,
                                    lastTran);
                }
                if (importParam.getColumnTypes()) {
                    currBalance = AppProperty.roundNumber(currBalance + tran.getAmount());
                    tran.setStatementBalance(currBalance);
                }
                addTransactionInBatchMode(tran);
                lastTran = tran;
                added++;
            }
            if (added > 0) {
                transactionList.getMonitor().markChanged();
                transactionList.getMonitor().notifyAllObservers();
            }
        }
    }

    /**
     * Determine the number of items in any transaction list that fall into date
     * range for this period
     */
    public int numOfEventsInDateRange(List transactionList) {
        // The parameter shadows the field; bounds are inclusive at both ends, matching the filter
        // in loadEvents.
        int inRange = 0;
        if (transactionList.size() > 0) {
            for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
                LoanTransaction tran = (LoanTransaction) itr.next();
                if ((tran.getDate() >= startDateMs) && (tran.getDate() <= endDateMs)) {
                    inRange++;
                }
            }
        }
        return inRange;
    }

    public ImportObjectParam getImportTransParam(AppProperty param, String defaultFileDir) {
        // The same directory is passed for both directory arguments.
        return new LoanImportParam(param, defaultFileDir, defaultFileDir);
    }

    public void runAutoMatching(AutoMatching autoMatching,
                    boolean applyCategory, CategoryList catList,
                    List excludePhrases, int level) {
        int transMatched;
        // Observers are notified only when the matcher reports at least one matched transaction.
        if ((transMatched = autoMatching.matchPeriod(this, applyCategory, catList,
                        excludePhrases, level)) > 0) {
            monitor.markChanged();
            monitor.notifyAllObservers();
        }
    }

    /**
     * Compare based of beginning date
     */
    public int compareTo(Object o) {
        // Null sorts after this statement; statements with equal start dates compare as 0; a
        // non-statement throws ClassCastException.
        if (o == null) {
            return -1;
        } else if (o instanceof LoanStatement) {
            LoanStatement that;
            if ((that = (LoanStatement) o) == this) {
                return 0;
            } else {
                return new Long(this.startDateMs).compareTo(new Long(
                                that.getStartDateMs()));
            }
        } else {
            throw new ClassCastException(
                            "LoanStatement.compareTo() LoanStatement " + this +
                                            " failed for Object " + o);
        }
    }

    public void clearOutOfSynchMonitor() {
        monitor = null;
    }

    public void initOutOfSynchMonitor() {
        monitor = new OutOfSynchMonitor();
    }

    public OutOfSynchMonitor getMonitor() {
        return monitor;
    }

    private void readObject(ObjectInputStream aStream)
                    throws IOException, ClassNotFoundException {
        // The monitor must exist before setListeners calls getForwardingObserver(), and the list
        // must be restored by defaultReadObject before it is iterated.
        initOutOfSynchMonitor();
        aStream.defaultReadObject();
        setListeners();
    }

    public void setListeners() {
        // Attaches the shared observer to every transaction, markers included. Then forwards
        // list-level changes into this statement's monitor through the cascade observer.
        for (Iterator itr = transactionList.iterator(); itr.hasNext();) {
            OutOfSynchItem tran;
            addTransactionListeners((tran = (OutOfSynchItem) itr.next()));
        }
        transactionList.getMonitor().addCascadeObserver(
                        monitor.getForwardingObserver());
    }

    /**
     * Registers this statement's observer on the transaction's monitor
     */
    public void addTransactionListeners(OutOfSynchItem tran) {
        // Each transaction gets the same lazily created observer instance, which
        // deleteTransactionListeners removes by identity.
        tran.getMonitor().addSelfObserver(
                        this.getTransactionStateChangeObserver());
    }

    /**
     * Removes this statement's observer from the transaction's monitor
     */
    public void deleteTransactionListeners(OutOfSynchItem tran) {
        tran.getMonitor().removeSelfObserver(
                        this.getTransactionStateChangeObserver());
    }

    /**
     * @return the observer registered on each transaction's monitor
     */
    synchronized private Observer getTransactionStateChangeObserver() {
        // Synchronized, so concurrent first calls create only one observer.
        if (transactionStateChangeObserver == null) {
            transactionStateChangeObserver = new LoanStatementObserver(this);
        }
        return transactionStateChangeObserver;
    }

}
