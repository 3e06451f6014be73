/*
 * Models a bank account that holds its statements (periods), a per-year category total map and
 * user properties, and reports edits through an OutOfSynchMonitor. Setters mark the monitor,
 * either under a named key (name, type or balance sign, period list) or as a general change.
 * Statements passed to addStatement, and those present when setListeners runs, get key observers
 * for year and category total changes plus a cascade observer that forwards to this account's
 * monitor. The monitor and observers are transient, so deserialization rebuilds the monitor before
 * reading fields and reattaches listeners after.
 */
package com.cyrivex.bank.account;

import com.cyrivex.ExportData;
import com.cyrivex.Exportable;
import com.cyrivex.YearlyTotals;
import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.bank.category.totals.YearlyCategoryTotalMap;
import com.cyrivex.data.account.AccountType;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;

public class Account implements com.cyrivex.data.account.Account2, OutOfSynchItem, Exportable, Serializable, Comparable {
	static final long serialVersionUID = 1;
	//
	// account name
	//
	String name;
	//
	// name of the bank e.g. Lloyds, HSBC etc.
	//
	String bankName;
	//
	// account type id
	//
	private String accountTypeId;
	//
	// whether balances are displayed as positive
	//
	private boolean displayPositiveBalances;
	//
	// category total <--> period map
	//
	private YearlyCategoryTotalMap yearlyCategoryTotalMap;
	//
	// list of statements associated with an Account
	//
    List statementList;
	//
    // user defined properties
    //
    private Properties userProperties;
    //
	// Observer keys
	//
	private static String accountNameKey = "ACCOUNT_NAME";
	/**
	 * Both setAccountTypeId and setDisplayPositiveBalances mark this one key, so an observer of it
	 * cannot tell which of the two changed.
	 */
	private static String accountTypeKey = "ACCOUNT_TYPE_OR_BALANCE";
	private static String periodListKey = "PERIOD_LIST";
    private static String yearlyCategoryTotalKey = "YEARLY_CATEGORY_TOTAL";
	private static String statementYearKey = "STATEMENT_YEAR";
	private static String statementCategoryTotalKey = "STATEMENT_CATEGORY_TOTAL";
	//
	// Observers
	//
	transient OutOfSynchMonitor monitor;
	/**
	 * Created lazily by the synchronized getters below, so the instance registered on a statement
	 * is the same one later passed to removeKeyObserver.
	 */
	private transient Observer statementYearObserver;
	private transient Observer statementCategoryTotalObserver;
	private transient Observer yearlyCategoryTotalObserver;
	
	private transient ExportData exportableData;
	/**
	 * Built on first call and cached; being transient, it is null after deserialization and
	 * rebuilt on the next call.
	 */
	public synchronized ExportData getExportableData() {
		if (exportableData == null) {
			exportableData = new AccountExportData(this);
		}
		return exportableData;
	}
	
    public Account() {
    	this("", null);
    }
	
	public Account(String name) {
		this(name, null);
	}
	
	/**
	 * The monitor is created first because setListeners, called last, needs its forwarding
	 * observer. With a null accountType, accountTypeId stays null and displayPositiveBalances
	 * stays false.
	 */
	public Account(String name, AccountType accountType) {
		initOutOfSynchMonitor();
		this.name = name;
		if (accountType != null) {
			accountTypeId = accountType.getId();
			displayPositiveBalances = accountType.isPositive();
		}
		statementList = new ArrayList();
        //
        // build subtotal map to the account level
        //
        yearlyCategoryTotalMap = new YearlyAccountCategoryTotalMap(this, this);
        userProperties = new Properties();
		// Must run after statementList and yearlyCategoryTotalMap are assigned, since it iterates
		// the list and observes the map's monitor.
		setListeners();
	}
	
	//
	// Observers of changes to the period list
	//
	
	public void addPeriodListObserver(Observer obs) {
			monitor.addKeyObserver(periodListKey, obs);
	}
	
	public void deletePeriodListObserver(Observer obs) {
		monitor.removeKeyObserver(periodListKey, obs);
}
	
	/**
	 * The monitor is transient, so it is recreated before the fields are read. setListeners then
	 * needs the restored statementList and map, and the lazy getters rebuild the transient
	 * observers.
	 */
	private void readObject(java.io.ObjectInputStream stream) throws java.io.IOException, ClassNotFoundException {
		initOutOfSynchMonitor();
		stream.defaultReadObject();
		setListeners();
	}
	
	public void setName(String name) {
		this.name = name;
		// Observers registered for the name key are told of a rename. The field is assigned first,
		// so they read the new value.
		monitor.markKeyChanged(accountNameKey);
	}
	
	public String getName() {
		return name;
	}
    
    public String getDisplayName() {
        // Passes the name to PluralFormatter.truncate with a limit of 50 and "..." as the marker.
        return PluralFormatter.truncate(name, "...", 50);
    }
	
	public void setBankName(String bankName) {
		this.bankName = bankName;
		// Marks a general change with no key, so only observers not tied to a key hear of it.
		monitor.markChanged();
	}
	
	public String getBankName() {
		return bankName;
	}
		
	public void setAccountTypeId(String accountType) {
		this.accountTypeId = accountType;
		monitor.markKeyChanged(accountTypeKey);
	}
	
	public String getAccountTypeId() {
		return accountTypeId;
	}
	
	public void setDisplayPositiveBalances(boolean displayPositiveBalances) {
		this.displayPositiveBalances = displayPositiveBalances;
		monitor.markKeyChanged(accountTypeKey);
	}
	
	public boolean getDisplayPositiveBalances() {
		return displayPositiveBalances;
	}
	
	/**
	 * Returns the same field as getDisplayPositiveBalances. Both accessor names exist.
	 */
	public boolean isDisplayPositiveBalances() {
		return displayPositiveBalances;
	}
	

    
    
    
    public double getOpeningBalance() {
        // Always zero here. No opening balance is stored on the account.
        return 0d;
    }

    /**
     * start date in ms
     */
    public long getStartDateMs() {
        return 0;
    }
    

    
    /*
     * (non-Javadoc)
     * @see com.cyrivex.data.account.Account2#getUserProperties()
     */
    public Properties getUserProperties() {
        return userProperties;
        
    }
    
    /*
     * (non-Javadoc)
     * @see com.cyrivex.data.account.Account2#setUserProperties(java.util.Properties)
     */
    public void setUserProperties(Properties userProperties) {
        // Unlike most setters, replacing the properties marks nothing on the monitor.
        this.userProperties = userProperties;
    }
    
    //
    // yearly category total map
    //
    
    public void setYearlyCategoryTotalMap(YearlyCategoryTotalMap map) {
        yearlyCategoryTotalMap = map;
        monitor.markChanged();
    }
    
    public YearlyCategoryTotalMap getYearlyCategoryTotalMap() {
        return yearlyCategoryTotalMap;
    }
    
    public Map getYearlyCategoryTotals(int year) {
    	return YearlyTotals.buildYearTotals(this, year);
    }
    
    //
    // list of statements (periods)
    //
    
    public void setStatementList(List statementList) {
		// Listeners are neither attached to the new statements nor removed from the old ones, and
		// only a general change is marked, not periodListKey.
		this.statementList = statementList;
		monitor.markChanged();
	}
    
    public List getPeriodList() {
        return statementList;
    }
	
	public void sortPeriodList() {
		// Sorts in place by the statements' own ordering, so every element must be mutually
		// comparable. No change is marked.
		Collections.sort(statementList);
	}
    
    public List getStatementList() {
        return getPeriodList();
    }
	
	public void addStatement(Statement statement) {
		// Listeners are attached before the list changes. Marking periodListKey then reaches
		// observers added through addPeriodListObserver.
		addStatementListeners(statement);
		statementList.add(statement);
		monitor.markKeyChanged(periodListKey);
	}
	
	public void deleteStatement(Statement statement) {
		// Detaches the same observer instances that addStatement attached, using the lazily cached
		// getters.
		deleteStatementListeners(statement);
		statementList.remove(statement);
		monitor.markKeyChanged(periodListKey);
	}
	
	public int getNumOfStatements() {
		if (statementList == null) {
			return 0;
		}
		return statementList.size();
	}
    
    public int getNumOfPeriods() {
        return getNumOfStatements();
    }
	
	//
	// get the most recent statement
	//
	public Statement getLastStatement() {
		// Returns null for an empty list. Because of >=, ties on end date go to the later entry:
		// two statements both ending at 1000 ms give the second.
		Statement lastStatement = null;
		for (Iterator i = statementList.iterator(); i.hasNext();) {
			Statement nextStatement = (Statement)i.next();
			if (lastStatement == null) {
				lastStatement = nextStatement;
				continue;
			}
			if (nextStatement.getEndDateMs() >= lastStatement.getEndDateMs()) {
				lastStatement = nextStatement;
			}
		}
		return lastStatement;
	}
		
	/**
	 * Orders accounts by name, ignoring case: "apple" sorts before "Banana". A null argument gives
	 * -1, and a non-Account throws ClassCastException.
	 */
	public int compareTo(Object obj) {
        if (obj == null) {
            return -1;
        }
        if (obj instanceof Account) {
        	Account account = (Account)obj;
            if (account == this) {
                return 0;
            }
            return name.toLowerCase().compareTo(account.getName().toLowerCase());
        } else {
            throw new ClassCastException("Account.compareTo() Account " + this + " failed for Object " + obj);
        }
	}
	
	public String toString() {
		return name;
	}
	
	public void clearOutOfSynchMonitor() {
		// Setters that mark the monitor need initOutOfSynchMonitor to run again before they are
		// called.
		monitor = null;
	}
	
	public void initOutOfSynchMonitor() {
		// A fresh monitor keeps no observers registered on the previous one.
		monitor = new OutOfSynchMonitor();
	}
	
    public void setListeners() {
		// Each element is treated as an OutOfSynchItem so that its monitor can be observed.
		for (Iterator i = statementList.iterator(); i.hasNext();) {
			OutOfSynchItem statement = (OutOfSynchItem)i.next();
			addStatementListeners(statement);
		}
        yearlyCategoryTotalMap.getMonitor().addSelfObserver(getYearlyCategoryTotalObserver());
	}
	
	public void addStatementListeners(com.cyrivex.data.outofsynch.OutOfSynchItem statement) {
		statement.getMonitor().addKeyObserver("YEAR", getStatementYearObserver());
        statement.getMonitor().addKeyObserver("CATEGORY_TOTAL", getStatementCategoryTotalObserver());
		// The cascade observer forwards statement changes to this account's monitor, where an
		// AccountList's cascade observer can pick them up.
		statement.getMonitor().addCascadeObserver(monitor.getForwardingObserver());
	}
	
	public void deleteStatementListeners(com.cyrivex.data.outofsynch.OutOfSynchItem statement) {
		statement.getMonitor().removeKeyObserver("YEAR", getStatementYearObserver());
        statement.getMonitor().removeKeyObserver("CATEGORY_TOTAL", getStatementCategoryTotalObserver());
        statement.getMonitor().removeCascadeObserver(monitor.getForwardingObserver());
	}
    
	public OutOfSynchMonitor getMonitor() {
		return monitor;
	}
	
	/**
	 * Synchronized lazy creation yields a single shared instance even if two threads ask at once.
	 */
	private synchronized Observer getStatementYearObserver() {
		if (statementYearObserver == null) {
			statementYearObserver = new StatementYearObserver(this);
		}
		return statementYearObserver;
	}
	
    private synchronized Observer getStatementCategoryTotalObserver() {
        if (statementCategoryTotalObserver == null) {
            statementCategoryTotalObserver = new StatementCategoryTotalObserver(this);
        }
        return statementCategoryTotalObserver;
    }
	
    private synchronized Observer getYearlyCategoryTotalObserver() {
        if (yearlyCategoryTotalObserver == null) {
            yearlyCategoryTotalObserver = new YearlyCategoryTotalObserver(this);
        }
        return yearlyCategoryTotalObserver;
    }
	

}
