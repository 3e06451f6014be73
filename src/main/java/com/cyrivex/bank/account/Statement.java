/*
 * Holds one dated period's transactions with an opening balance, and derives new charges, payments
 * and closing balance from them on each call. Each added transaction gets this statement's
 * category and amount observers, plus a cascade to this monitor's forwarding observer, and these
 * are removed again on delete. Category totals live in a StatementTotal that reads back through
 * this statement's transactions. The monitor and observers are transient, so readObject rebuilds
 * the monitor before default deserialization and reattaches listeners afterwards.
 */
package com.cyrivex.bank.account;

import com.cyrivex.AccountPropertyMarker;
import com.cyrivex.ComboDescribable;
import com.cyrivex.ExportData;
import com.cyrivex.Exportable;
import com.cyrivex.MarkerEvent;
import com.cyrivex.TransactionImportParam;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.bank.category.totals.CategoryTotalMap;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Observer;

public class Statement implements com.cyrivex.data.account.Period, OutOfSynchItem, Exportable, ComboDescribable, Serializable, Comparable {
	static final long serialVersionUID = 1;
	//
	// start date in ms
	//
	long startDateMs;
	//
	// end date in ms
	//
	long endDateMs;
	//
	// statement year
	//
	int year;
    //
    // opening balance
    //
    private double openingBalance;
	//
	// Transactions associated with the Statements
	//
	//
	// Details
	//
	List transactionList;
	//
	// Summaries
	//
	CategoryTotalMap categoryTotalMap;
	//
	// key names
	//
	private static String categoryTotalKey = "CATEGORY_TOTAL";
	private static String yearKey = "YEAR";
	//
	// Transaction observer keys
	//
	private static String transactionListKey = "TRANSACTION_LIST";
	/**
	 * Flagged when categories change in bulk, by clearEventCategories and runAutoMatching.
	 */
	private static String transactionCategoryKey = "TRANSACTION_CATEGORY";
	private static String transactionAmountKey = "TRANSACTION_AMOUNT";
	//
	// Observers
	//
	transient OutOfSynchMonitor monitor;
	/**
	 * The observers are cached once created, so the same instance reaches both addKeyObserver and
	 * removeKeyObserver.
	 */
	private transient Observer categoryTotalObserver;
	private transient Observer transactionCategoryObserver;
	private transient Observer transactionAmountObserver;	
	//
	// Exportable data
	//
	private transient ExportData exportableData;
	/**
	 * Built on first request and cached; being transient, it is rebuilt after deserialization.
	 */
	public synchronized ExportData getExportableData() {
		if (exportableData == null) {
			exportableData = new StatementExportData(this);
		}
		return exportableData;
	} 
	//
	// Constructor
	//
    public Statement() {
    	// The monitor must exist before setListeners runs, because addListeners asks it for the
    	// forwarding observer.
    	initOutOfSynchMonitor();
        // The statement is passed both as the totals source and as the dirty-bit object.
        categoryTotalMap = new StatementTotal(this, this);
        transactionList = new ArrayList();
        startDateMs = 0;
        endDateMs = 0;
        year = 0;
        openingBalance = 0.0;
        // Runs over the empty list here, so in effect it only registers the category-total
        // observer on the new totals map.
        setListeners();
    }

    /**
     * Fields are assigned after this() without touching the monitor, so building a statement flags
     * no change.
     */
    public Statement(long startDateMs, long endDateMs, int year, double openingBalance) {
    	this();
    	this.startDateMs = startDateMs;
        this.endDateMs = endDateMs;
        this.year = year;
        this.openingBalance = openingBalance;    	
    }

	
	/**
	 * Skips flagging the list key, so a caller adding many transactions must flag once afterwards,
	 * as loadEvents does.
	 */
	public void addTransactionInBatchMode(Transaction transaction) {
		addTransaction(transaction, false);
	}

	public void addTransaction(Transaction transaction) {
		addTransaction(transaction, true);
	}
    
    public void addEvent(BaseEvent transaction) {
        addTransaction((Transaction)transaction);
    }

	
	/**
	 * Listeners are attached before the add, and ArrayList allows duplicates, so adding the same
	 * transaction twice stores it twice and registers its observers again.
	 */
	public void addTransaction(Transaction transaction, boolean notifyAndResetTotals) {
		addListeners(transaction);
		transactionList.add(transaction);
		if (notifyAndResetTotals) {
			monitor.markKeyChanged(transactionListKey);
		}
	}
	
	public BaseEvent getEvent(int transactionIndex) {
		return (BaseEvent)transactionList.get(transactionIndex);
	}
    
	public Transaction getTransaction(int transactionIndex) {
		return (Transaction)getEvent(transactionIndex);
	}
    
    public void sortEventList() {
        Collections.sort(transactionList);
    }
    
    public void deleteEventList() {
        for (Iterator i = transactionList.iterator(); i.hasNext();) {
            Transaction transaction = (Transaction)i.next();
            deleteListeners(transaction);
            i.remove();
        }
        monitor.markKeyChanged(transactionListKey);
    }
	
	/**
	 * Clears the category of each BaseEvent element and skips other objects. For example, a list
	 * holding two events and one string returns 2. Observers are flagged and notified only when at
	 * least one category was cleared.
	 */
	public int clearEventCategories(ArrayList transactionsToBeDeleted) {
		int changed = 0;
		if (transactionsToBeDeleted == null) {
			return 0;
		}
		for (Iterator i = transactionsToBeDeleted.iterator(); i.hasNext();) {
			Object nextAssociatedTransaction = i.next();
			if (nextAssociatedTransaction instanceof BaseEvent) {
				((BaseEvent)nextAssociatedTransaction).setCategoryInBatch(null);
				changed++;
			}
		}
		if (changed > 0) {
			monitor.markKeyChanged(transactionCategoryKey);
			monitor.notifyAllObservers();
		}
		return changed;
	}

	/**
	 * Listeners are detached, and the list key flagged, even when the transaction was not in the
	 * list and false is returned.
	 */
	public boolean deleteTransaction(Transaction transaction) {
		deleteListeners(transaction);
		boolean hasBeenDeleted = transactionList.remove(transaction);
		monitor.markKeyChanged(transactionListKey);
		return hasBeenDeleted;
	}
    
    public boolean deleteEvent(BaseEvent event) {
        return deleteTransaction((Transaction)event);
    }

	public int getNumOfTransactions() {
        return getNumOfEvents();
	}
    
    /**
     * Counts every element, markers included, unlike the two counts below.
     */
    public int getNumOfEvents() {
        if (transactionList == null) {
            return 0;
        }
        return transactionList.size();
    }
    
    /**
     * Counts elements that are not AccountPropertyMarker instances; toString uses this count.
     */
    public int getNumOfEventsCount() {
        if (transactionList == null) {
            return 0;
        }
        int transactionsCount = 0;
        for (Iterator i = transactionList.iterator(); i.hasNext();) {
            Object logObject = i.next();
            if (!(logObject instanceof AccountPropertyMarker)) {
                transactionsCount++;
            }
        }
        return transactionsCount;
    }
    
    /**
     * Same walk as above, but excludes MarkerEvent instances instead.
     */
    public int getNumOfEventsForBulkDelete() {
        if (transactionList == null) {
            return 0;
        }
        int transactionsCount = 0;
        for (Iterator i = transactionList.iterator(); i.hasNext();) {
            Object logObject = i.next();
            if (!(logObject instanceof MarkerEvent)) {
                transactionsCount++;
            }
        }
        return transactionsCount;
    }
	
	public int getNumOfUnmatchedTransactions() {
		if (transactionList == null) {
			return 0;
		}
		int numOfUnmatchedTrans = 0;
		for (Iterator i = transactionList.iterator(); i.hasNext();) {
			Transaction transaction = (Transaction)i.next();
			if (!transaction.isMatched()) {
				numOfUnmatchedTrans++;
			}
		}
		return numOfUnmatchedTrans;
	}
	
	/**
	 * Charges keep their sign, so getClosingBalance can simply add them. With amounts -20, 50 and
	 * -5, this returns -25, payments return 50, and an opening balance of 100 closes at 125.
	 */
	public double getNewCharges() {
		double totalNewCharges = 0.0;
		for (Iterator i = transactionList.iterator(); i.hasNext();) {
			Transaction transaction = (Transaction)i.next();
			if (AppProperty.isNegative(transaction.getAmount())) {
				totalNewCharges += transaction.getAmount();
			}
		}
		return totalNewCharges;
	}
	
	public double getPaymentsAndRefunds() {
		double totalPaymentsAndRefunds = 0.0;
		for (Iterator i = transactionList.iterator(); i.hasNext();) {
			Transaction transaction = (Transaction)i.next();
			if (AppProperty.isNonNegative(transaction.getAmount())) {
				totalPaymentsAndRefunds += transaction.getAmount();
			}
		}
		return totalPaymentsAndRefunds;
	}
	
	public double getClosingBalance() {
		return getOpeningBalance() + getNewCharges() + getPaymentsAndRefunds();
	} 
    public void setOpeningBalance(double openingBalance) {
        this.openingBalance = openingBalance;
        monitor.markChanged();
    }
	public double getOpeningBalance() {
		return openingBalance;
	}
    public void setEndDateMs(long endDateMs) {
        this.endDateMs = endDateMs;
        monitor.markChanged();
    } 
    public long getStartDateMs() {
        return startDateMs;
    } 
    public void setStartDateMs(long startDateMs) {
        this.startDateMs = startDateMs;
        monitor.markChanged();
    } 
    public long getEndDateMs() {
        return endDateMs;
    } 
	/**
	 * Flags the year key rather than a plain change, unlike the date and balance setters.
	 */
	public void setYear(int year) {
		this.year = year;
        monitor.markKeyChanged(yearKey);
    } 
    public int getYear() {
        return year;
    } 
	public void setTransactionList(List transactionList) {
        this.transactionList = transactionList;
		monitor.markChanged();
	}
	public List getTransactionList() {
		return transactionList;
	}
    public List getEventList() {
        return transactionList;
    }
    public OutOfSynchMonitor getEventListMonitor() {
        return getMonitor();
    }
	
	public void setCategoryTotalMap(CategoryTotalMap categoryTotalMap) {
		this.categoryTotalMap = categoryTotalMap;
	}
	
	public CategoryTotalMap getCategoryTotalMap() {
		return categoryTotalMap;
	}
    
    public String getComboDesc() {
        return getShortName();
    }
	
	/**
	 * Returns a new list copied from the map's values, so changes to it do not reach the map.
	 */
	public List getCategoryTotals(int debits) {
		return new ArrayList(categoryTotalMap.getTotalValues(debits));
	}
	
	public void resetCategoryTotals() {
		if (categoryTotalMap != null) {
			//
			// Every call to the categoryTotalMap will trigger 
			// a calculateTotals(), if necessary -
			// so all we need to do is empty it to force a re-calculation
			// and notify the gui...
			//
			categoryTotalMap.resetTotalsAndNotify();
		}
	}
    
    /**
     * A zero date counts as unset. With both dates set, the result is start, the localized
     * connector padded by two spaces, then end; with only one date, it is that date alone; with
     * neither, it is an empty string.
     */
    public String getShortName() {
        StringBuffer statementDesc = new StringBuffer();
        if (startDateMs != 0) {
            statementDesc.append(AppProperty.getDateFormat().format(new Date(startDateMs)));
        }
        if (endDateMs != 0) {
            if (startDateMs != 0) {
                statementDesc.append("  " + AppProperty.getMessage("statement.desc.to.txt") + "  ");
            }
            statementDesc.append(AppProperty.getDateFormat().format(new Date(endDateMs)));
        }
        return statementDesc.toString();
    }
	
	/**
	 * Prefixes a non-zero year with a colon and pads the connector with single spaces. It appends
	 * the non-marker event count, using the singular message only when the count is exactly 1.
	 */
	public String toString() {
		StringBuffer statementDesc = new StringBuffer();
		if (year != 0) {
			statementDesc.append(year + ": ");
		}
		if (startDateMs != 0) {
			statementDesc.append(AppProperty.getDateFormat().format(new Date(startDateMs)));
		}
		if (endDateMs != 0) {
            if (startDateMs != 0) {
                statementDesc.append(" " + AppProperty.getMessage("statement.desc.to.txt") + " ");
            }
			statementDesc.append(AppProperty.getDateFormat().format(new Date(endDateMs)));
		}
      	int transCount = getNumOfEventsCount();
		if (transCount > 0) {
			statementDesc.append(" (" + transCount + " " + (transCount == 1 ? AppProperty.getMessage("statement.desc.tran.one") : AppProperty.getMessage("statement.desc.tran.many")) + ")");
		}
		return statementDesc.toString();
	}
    
    /**
     * The date check is inclusive at both ends. With start 100 and end 200, dates 50, 150 and 200
     * load the last two. The list key is flagged and observers notified once, only if something
     * loaded.
     */
    public void loadEvents(List eventList, boolean checkDateRange, com.cyrivex.app.gui.wizard.imp.ImportObjectParam importObjParams) {
		int numLoaded = 0;
		if (eventList != null && eventList.size() > 0) {
			for (Iterator i = eventList.iterator(); i.hasNext();) {
				Transaction transaction = (Transaction)i.next();
                if (checkDateRange) {
					if (transaction.getDate() < startDateMs) {
						continue;
					}
					if (transaction.getDate() > endDateMs) {
						continue;
					}
                }
				addTransactionInBatchMode(transaction);
				numLoaded++;
			}
			if (numLoaded > 0) {
				monitor.markKeyChanged(transactionListKey);
				monitor.notifyAllObservers();
			}
		}
    }
    
    /**
     * Uses the same inclusive bounds as loadEvents but only counts, and it adds nothing.
     */
    public int numOfEventsInDateRange(List eventList) {
        int numEvents = 0;
        for (Iterator i = eventList.iterator(); i.hasNext();) {
            Transaction transaction = (Transaction)i.next();
            if (transaction.getDate() >= startDateMs && transaction.getDate() <= endDateMs) {
                numEvents++;
            }
        }
        return numEvents;
    }
    
    public com.cyrivex.app.gui.wizard.imp.ImportObjectParam getImportTransParam(AppProperty appProp, String field) {
        return new TransactionImportParam(appProp, field, field);
    }
    
    /**
     * Observers are flagged and notified only when the matcher reports at least one match.
     */
    public void runAutoMatching(AutoMatching autoMatching, boolean clearCategories, CategoryList _categoryList, List selectedTransactionList, int autoMatchingMinimumRequiredMatches) {
		int numMatched = autoMatching.matchPeriod(this, clearCategories, _categoryList, selectedTransactionList, autoMatchingMinimumRequiredMatches);
		if (numMatched > 0) {
			monitor.markKeyChanged(transactionCategoryKey);
			monitor.notifyAllObservers();
		}
	}
	
		
	/**
	 * Orders statements by start date alone, so two statements with equal start dates compare as
	 * 0. A null argument sorts after this statement, and a non-Statement throws.
	 */
	public int compareTo(Object obj) {
		if (obj == null) {
			return -1;
		}
		if (obj instanceof Statement) {
			Statement statement = (Statement)obj;
			if (statement == this) {
				return 0;
			}
			//
			// ordered by start date
			//
			return new Long(startDateMs).compareTo(new Long(statement.getStartDateMs())); 
			
		} else {
			throw new ClassCastException("Statement.compareTo() Statement " + this + " failed for Object " + obj);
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
	
	/**
	 * Order matters here: defaultReadObject restores the list and totals map that setListeners
	 * walks, while the monitor, being transient, must be created first for addListeners.
	 */
	private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {
		initOutOfSynchMonitor();
		stream.defaultReadObject();
		setListeners();
	}
	
    /**
     * Reattaches observers to every transaction and registers the category-total observer on the
     * totals map's monitor.
     */
    public void setListeners() {
		for (Iterator i = transactionList.iterator(); i.hasNext();) {
			Transaction transaction = (Transaction)i.next();
			addListeners(transaction);
		}
        categoryTotalMap.getMonitor().addSelfObserver(getCategoryTotalObserver());
	}
	
	/**
	 * The transaction monitor keys are the literals CATEGORY and AMOUNT, not this class's own key
	 * constants.
	 */
	public void addListeners(com.cyrivex.data.outofsynch.OutOfSynchItem transaction) {
		transaction.getMonitor().addKeyObserver("CATEGORY", getTransactionCategoryObserver());
		transaction.getMonitor().addKeyObserver("AMOUNT", getTransactionAmountObserver());
		transaction.getMonitor().addCascadeObserver(monitor.getForwardingObserver());
	}
	
	/**
	 * Removal works only because the cached getters return the same observer instances that were
	 * added.
	 */
	public void deleteListeners(com.cyrivex.data.outofsynch.OutOfSynchItem transaction) {
		transaction.getMonitor().removeKeyObserver("CATEGORY", getTransactionCategoryObserver());
		transaction.getMonitor().removeKeyObserver("AMOUNT", getTransactionAmountObserver());
		transaction.getMonitor().removeCascadeObserver(monitor.getForwardingObserver());		
	}
    
    /**
     * Synchronized lazy creation ensures one instance per statement, which add and remove rely on.
     */
    private synchronized Observer getCategoryTotalObserver() {
        if (categoryTotalObserver == null) {
            categoryTotalObserver = new StatementCategoryObserver(this);
        }
        return categoryTotalObserver;
    }
	
	
	private synchronized Observer getTransactionCategoryObserver() {
		if (transactionCategoryObserver == null) {
			transactionCategoryObserver = new StatementTransactionCategoryObserver(this);
		}
		return transactionCategoryObserver;
	}
	
	
	private synchronized Observer getTransactionAmountObserver() {
		if (transactionAmountObserver == null) {
			transactionAmountObserver = new StatementTransactionAmountObserver(this);
		}
		return transactionAmountObserver;
	}
	

}
