package com.cyrivex.loan.data.account;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;
import com.cyrivex.Exportable;
import com.cyrivex.ExportData;
import com.cyrivex.YearlyTotals;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Properties;

public class LoanAccount implements Account2, OutOfSynchItem, Exportable, Serializable, Comparable {
	static final long serialVersionUID = 1L; 
	
    private transient ExportData exportableData; 
    
    private static int PAYMENT_TYPE_PRINCIPAL = 0; 
    private static int PAYMENT_TYPE_INTEREST =  1;
	
	// The account properties.
	String name;
	String accountNumber;
	String lenderName;
	long startDateMs;
	double loanTerm;
	private double targetLoanTerm;
	private int targetLoanTermSelectedIndex;
	private int paymentPeriodsPerYear;
	OutOfSynchList statementList;
	OutOfSynchList interestRateList;
	DaysInYear daysInYear = new DaysInYear();
	double openingBalance;
	int defaultInterestDays = 1;
	int paymentType;
	private double interestOnlyYears;
	
	private boolean autoCorrectBalanceFlag;
	private boolean allowPositiveBalanceFlag;
	private boolean offsetAccountFlag;
	private boolean offsetUseMasterInterestRates;
	private double  offsetPercentNotAllowed;

	// For offset accounts, the master account of the offset account.  
	private LoanAccount offsetMasterAccount;
	// The offset account of a master account.  
	private LoanAccount offsetAccount;
    private OutOfSynchList offsetAccountList;
	
	private Properties userProperties;
    
	private static String ACCOUNT_NAME_KEY = "ACCOUNT_NAME";
	
	private transient OutOfSynchMonitor monitor;

    @Override
    public synchronized ExportData getExportableData() {
    	if (exportableData == null) {
            exportableData = new LoanAccountExportData(this);
    	}
    	
        return exportableData;
    }

	/** Constructor. */
	public LoanAccount() {
		this("");
	}

	/** Constructor.
	 * @param aName The name of the account.
	 */
	public LoanAccount(String aName) {
		
		initOutOfSynchMonitor();
		
		name = aName;
		
		defaultInterestDays = 1;
	    statementList = new OutOfSynchList();
	    interestRateList = new OutOfSynchList();
		userProperties = new Properties();
		offsetAccountList = new OutOfSynchList();
		
		setListeners();
	}
	
	/** Add the specified Observer to the list of statement list observers.
	 * @param  observer The required observer.
	 */
	@Override
	public void addPeriodListObserver(Observer observer) {
        statementList.getMonitor().addSelfObserver(observer); 
	}

	/** Delete the specified Observer from the list of statement list observers.
	 * @param observer The required observer.
	 */
	@Override
	public void deletePeriodListObserver(Observer observer) {
        statementList.getMonitor().removeSelfObserver(observer); 
	}
	
	/** Read the serializable object from file.
	 * @param aStream  
	 * @exception IOException 
	 * @exception ClassNotFoundException 
	 */
	private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
		initOutOfSynchMonitor();
		aStream.defaultReadObject();
		setListeners();
	}
	
	/** Set the account name.
	 *	@param newName The new name.
	 */
	public void setName(String newName) {
		if(AppProperty.isDifferent(name, newName)) {
			name = newName;
			monitor.markKeyChanged(ACCOUNT_NAME_KEY);
		}
	}
	
	/** Get the account name.
	 * @return The account name.
	 */
    @Override
    public String getName() {
    	return name;
	}
	
	/** Get the account name to display to the user.
	 * @return The name to display.
	 */
    @Override
    public String getDisplayName() {
    	return PluralFormatter.truncate(name, "...", 50);
    }
    
    /** Set the account number.
	 * @param aNumber The account number.
	 */
	public void setAccountNumber(String aNumber) {
		if (AppProperty.isDifferent(accountNumber, aNumber)) {
			accountNumber = aNumber;
			monitor.markChanged();
		}
	}
	
    /** Get the account number.
     * @return The account number.
     */
    public String getAccountNumber() {
    	return accountNumber;
    }
	
    /** Set the account lender name.
	 * @param aName The account name.
	 */
	public void setLenderName(String aName) {
		if (AppProperty.isDifferent(lenderName, aName)) {
			lenderName = aName;
			monitor.markChanged();
		}
	}
	
    /** Get the account lender name.
     * @return The account lender name.
     */
    public String getLenderName() {
    	return lenderName;
    }	
    
    /** Set the start date, in milliseconds from epoch.
	 * @param aStartDate The start date.
	 */
	public void setStartDateMs(long aStartDate) {
		if (startDateMs != aStartDate) {
			startDateMs = aStartDate;
			monitor.markChanged();
		}
	}
	
    /** Get the account start date.
	 * @return The start date, in milliseconds from epoch.
	 */
	@Override
	public long getStartDateMs() {
		return startDateMs;
    }
    
    /** Set the length of the loan, in years.
	 * @param aLoanTerm The term.
	 */
	public void setLoanTerm(double aLoanTerm) {
		if (loanTerm != aLoanTerm) {
			loanTerm = aLoanTerm;
			monitor.markChanged();
		}
	}
	
    /** Get the account loan term.
     * @return The loan term.
     */
    public double getLoanTerm() {
    	return loanTerm;
    }

	/** Set the length of the target loan term.
	 * This is how long the user would like to pay off the loan.
	 * @param aTargetLoanTerm The target loan term.
	 */
	public void setTargetLoanTerm(double aTargetLoanTerm) {
		if (targetLoanTerm != aTargetLoanTerm) {
			targetLoanTerm = aTargetLoanTerm;
			monitor.markChanged();
		}
	}
	
    /** Get the account target loan term to pay off the loan.
     * @return The target Loan term.
     */
    public double getTargetLoanTerm() {
    	return targetLoanTerm;
    }	
    
	/** Set the target loan term selected Index.
	 * @param aIndex The target loan term selected index.
	 */
	public void setTargetLoanTermSelectedIndex(int aIndex) {
		if (targetLoanTermSelectedIndex != aIndex) {
			targetLoanTermSelectedIndex = aIndex;
			monitor.markChanged();
		}
	}
	
    /** Get the account target loan term selected Index.
     * @return The target loan term selected index.
     */
    public int getTargetLoanTermSelectedIndex() {
    	return targetLoanTermSelectedIndex;
    }	
    
	/** Set the payment periods per year.
	 * @param aPeriods The payment periods per year.
	 */
	public void setPaymentPeriodsPerYear(int aPeriods) {
		if (paymentPeriodsPerYear != aPeriods) {
			paymentPeriodsPerYear = aPeriods;
			monitor.markChanged();
		}
	}
	
    /** Get the payment periods per year.
     * @return the payment periods per year.
     */
    public int getPaymentPeriodsPerYear() {
    	return paymentPeriodsPerYear;
    }	
    
    /** Set the statements.
     * @param aList The required statements. 
     */
    public void setStatementList(OutOfSynchList aList) {
    	if (statementList != aList) {
    		statementList = aList;
    		monitor.markChanged();
    	}
    }

    /** Get the statements.
     * @return The statements. 
     */
    public OutOfSynchList getStatementList() {
    	return statementList;
    }
    
    /**
     * @return The list of statements.
     */
	@Override
	public List getPeriodList() {
		return statementList.getList();
	}
	
	/** Sort the periods in date order. */
	@Override
	public void sortPeriodList() {
		Collections.sort(getPeriodList());
	}

	public void sortInterestRateList() {
		Collections.sort(getInterestRateList().getList());
	}
    
    /** Set the interest rates.
     * @param aList The required interest rates. 
     */
    public void setInterestRateList(OutOfSynchList aList) {
    	if (interestRateList != aList) {
    		interestRateList = aList;
    		monitor.markChanged();
    	}
    }
   
	/** Get the interest rates.
     * @return The list of interest rates. 
     */
    public OutOfSynchList getInterestRateList() {
    	return interestRateList;
    }

	/** Set the days in a year details. 
	 * @param details Class containing the datails. 
	 */
	public void setDaysInYear(DaysInYear details) {
		if (daysInYear != details) {
			daysInYear = details;
			monitor.markChanged();
		}
	}

	/** Set the days in a year details. 
	 * This method does not result in the monitor being notified of any change.
	 * @param details Class containing the datails. 
	 */
	public void setDaysInYearNoMonitor(DaysInYear details) {
		daysInYear = details;
	}

    /** Get the days in a year details. 
     * @return details Class containing the datails. 
     */
    public DaysInYear getDaysInYear() {
    	return daysInYear;
    }

	/** Set the account opening balance. 
	 * @param aBalance The opening balance. 
	 */
	public void setOpeningBalance(double aBalance) {
		if (openingBalance != aBalance) {
			openingBalance = aBalance;
			monitor.markChanged();
		}
	}
	
	/** Set the account opening balance. 
	 * This method does not result in the monitor being notified of any change.
	 * @param aBalance The opening balance. 
	 */
	public void setOpeningBalanceNoMonitor(double aBalance) {
		openingBalance = aBalance;
	}

	/** Get the account opening balance. 
     * @return balance The opening balance. 
     */
    @Override
    public double getOpeningBalance() {
    	return openingBalance;
    }
   
	/** Set the default interest days.
	 * @param aNumber The default interest days.
	 */
	public void setDefaultInterestDays(int aNumber) {
		if (defaultInterestDays != aNumber) {
			defaultInterestDays = aNumber;
			monitor.markChanged();
		}
	}
	
	/** Set the default interest days.
	 * This method does not result in the monitor being notified of any change.
	 * @param aNumber The default interest days.
	 */
	public void setDefaultInterestDaysNoMonitor(int aNumber) {
			defaultInterestDays = aNumber;
	}
	
    /** Get the default interest days.
     * @return The default interest days.
     */
    public int getDefaultInterestDays() {
    	return defaultInterestDays;
    }

	/** Set the account payment type.
	 * @param aType The payment type.
	 */
	public void setPaymentType(int aType) {
		if (paymentType != aType) {
			paymentType = aType;
			monitor.markChanged();
		}
	}

    /** Get the account payment type.
     * @return The payment type.
     */
    public int getPaymentType() {
    	return paymentType;
    }

	/** Set the length of the loan, in years, before principal will be paid.
	 * @param aInterestOnlyPeriod The length of the interest only period, in years.
	 */
	public void setInterestOnlyYears(double aInterestOnlyPeriod) {
		if (interestOnlyYears != aInterestOnlyPeriod) {
			interestOnlyYears = aInterestOnlyPeriod;
			monitor.markChanged();
		}
	}
	
    /** Get the length of the loan, in years, before principal will be paid.
     * @return The interest only period.
     */
    public double getInterestOnlyYears() {
    	return interestOnlyYears;
    }	
	
	/** Set the auto correct balance flag.
	 * @param aFlag The auto correct balance flag. 
	 */
	public void setAutoCorrectBalanceFlag(boolean aFlag) {
		if (autoCorrectBalanceFlag != aFlag) {
			autoCorrectBalanceFlag = aFlag;
			monitor.markChanged();
		}
	}

	/** Set the auto correct balance flag.
	 * This method does not result in the monitor being notified
	 * of any change.
	 * @param aFlag The auto correct balance flag. 
	 */
	public void setAutoCorrectBalanceFlagNoMonitor(boolean aFlag) {
		autoCorrectBalanceFlag = aFlag;
	}
	
    /** Get the auto correct balance flag.
     * @return The flag. 
     */
    public boolean getAutoCorrectBalanceFlag() {
    	return autoCorrectBalanceFlag;
    }
    
    /** Returns true if the automatic correcting of the period balance is enabled 
     * or false if it is disabled.
     * @return True if automatic correct balance is enabled. 
     */
    public boolean isAutoCorrectBalanceFlag() {
        return autoCorrectBalanceFlag;
    }
 
    /** Set the allow positive balance flag.
     * @param aFlag The allow positive balance flag to set.
     */
    public void setAllowPositiveBalanceFlag(boolean aFlag) {
		if (allowPositiveBalanceFlag != aFlag) {
			allowPositiveBalanceFlag = aFlag;
			monitor.markChanged();
		}
    }
    
    /** Get the allow positive balance flag.
     * @return The flag to indicate whether positive balances are allowed for the account.
     */
    public boolean getAllowPositiveBalanceFlag() {
        return allowPositiveBalanceFlag;
    }
    
    /** Returns true if the balance of the account is permitted to
     * have a positive balance.
     * @return True if a positive balance for the account is permitted.
     */
    public boolean isAllowPositiveBalanceFlag() {
        return allowPositiveBalanceFlag;
    }
    
	/** Set the flag that indicates whether the account is an offset account.
	 * @param aFlag The offset flag. 
	 */
	public void setOffsetAccountFlag(boolean aFlag) {
		if (offsetAccountFlag != aFlag) {
			offsetAccountFlag = aFlag;
			monitor.markChanged();
		}
	}
	
    /** Get the flag that indicates whether the account is an offset account.
     * @return The flag. 
     */
    public boolean getOffsetAccountFlag() {
    	return offsetAccountFlag;
    }
	
    /** Return true if the account is an offset account, otherwise false.
     * @return True if an offset account, otherwise false; 
     */
    public boolean isOffsetAccount() {
    	return offsetAccountFlag;
    }
    
    /** Return true if the account has at least one offset account, otherwise false.
     * @return True if the account has an offset account, otherwise false; 
     */
    public boolean hasOffsetAccount() {
    	boolean result = false;
    	
    	if(!isOffsetAccount() && getNumOfOffsetAccounts() > 0) {
			result = true;
    	}
    	return result;
    }
    
    /** Return true if an offset account belongs to a master account.
     * @return True if an offset account with a master account. 
     */
    public boolean hasOffsetMasterAccount() {
    	boolean result = false;
    	
    	if(isOffsetAccount() && offsetMasterAccount != null) {
    		// An offset account with a master account.
			result = true;
    	}
    	return result;
    }
    
    /** Return true if the specified offsetAccount is an offset account of this master account, 
     * otherwise false.
     * @param offsetAccount The offset account to check.
     * @return True if an offset account of this master account,otherwise false. 
     */
    public boolean isLinkedToOffsetAccount(LoanAccount offsetAccount) {
    	boolean result = false;
    	
    	// Is not offset account, has an offset account and is an offset account of the master.
    	if(offsetAccount != null && !isOffsetAccount() && hasOffsetAccount()
    	&& offsetAccountList.contains(offsetAccount)) {
			result = true;
    	}
    	
    	return result;
    }
    
	/** Set the flag that specifies whether the offset period interest rates of
	 * the master account are to be used.
	 * @param flag Indicates whether master account interest rates are to be in the offset period. 
	 */
	public void setOffsetUseMasterInterestRates(boolean flag) {
		if (offsetUseMasterInterestRates != flag) {
			offsetUseMasterInterestRates = flag;
			monitor.markChanged();
		}
	}
	
    /** Get the flag that indicates whether offset account interest rates are to be used 
     * in the offset period. 
     * @return The flag. 
     */
    public boolean getOffsetUseMasterInterestRates() {
    	return offsetUseMasterInterestRates;
    }
	
	/** Set the percentage of applicable interest that will not be subtracted
	 * from the master account.
	 * @param notAllowedPercent The applicable interest that will not be subtracted from the master account.
	 */
	public void setOffsetPercentNotAllowed(double notAllowedPercent) {
		if (offsetPercentNotAllowed != notAllowedPercent) {
			offsetPercentNotAllowed = notAllowedPercent;
			monitor.markChanged();
		}
	}
	
	/** Get the percentage of applicable interest that will not be subtracted
	 * from the master account.
     * @return The applicable interest that will not be subtracted from the master account.
     */
    public double getOffsetPercentNotAllowed() {
        return offsetPercentNotAllowed;
    }
    
	/** Set the percentage of applicable interest that is allowed to subtracted
	 * from the master account.
	 * @param allowedPercent The applicable interest that is allowed to subtracted from the master account.
	 */
	public void setOffsetPercentAllowed(double allowedPercent) {
		setOffsetPercentNotAllowed(AppProperty.roundNumber(1.0 - allowedPercent, 5));
	}
	
	/** Get the percentage of applicable interest that is allowed to subtracted
	 * from the master account.
     * @return The applicable interest that is allowed to subtracted from the master account.
     */
    public double getOffsetPercentAllowed() {
        return AppProperty.roundNumber(1.0 - offsetPercentNotAllowed, 5);
    }
	
	// Forward changes of the offset account list to this account's monitor.
	public void setOffsetAccountListListener() {
		if(offsetAccountList != null) {
	   		offsetAccountList.getMonitor().addCascadeObserver(monitor.getForwardingObserver());
		}
	}
	
	/** Set the master account for an offset account.
	 * @param newOffsetMasterAccount The offset master account.
	 */
	public void setOffsetMasterAccount(LoanAccount newOffsetMasterAccount) {
		if (offsetMasterAccount != newOffsetMasterAccount) {
			offsetMasterAccount = newOffsetMasterAccount;
			monitor.markChanged();
		}
	}
	
	/** Get the master account for an offset account.
	 * @return offsetMasterAccount The master account.
	 */
	public LoanAccount getOffsetMasterAccount() {
    	return offsetMasterAccount;
    }
	
	/** Set an offset account.
	 * This is used for a master account.
	 * @param newOffsetAccount The offset account.
	 */
	public void setOffsetAccount(LoanAccount newOffsetAccount) {
		if(offsetAccount != newOffsetAccount) {
			offsetAccount = newOffsetAccount;
			monitor.markChanged();
		}
	}
	
	/** Get the offset account for a master account.
	 * @return  offsetAccount The offset account.
	 */
	public LoanAccount getOffsetAccount() {
    	return offsetAccount;
    }
	
	/** Set the list of offset accounts that belong to a master account.
	 * This is only for a master account that can have one or more offset accounts.
	 * 
	 * @param newOffsetAccountList The list of offset accounts for a master account.
	 */
	public void setOffsetAccountList(OutOfSynchList newOffsetAccountList) {
		if(offsetAccountList != newOffsetAccountList) {
			offsetAccountList = newOffsetAccountList;
			monitor.markChanged();
		}
	}
	
	/** Get the list of offset accounts for a master account.
	 * @return The list of offset accounts for a master account.
	 */
	public OutOfSynchList getOffsetAccountList() {
    	return offsetAccountList;
    }
	 
    /** Get the properties in the user file, that aren't used by this application.
     * @return The retained user properties.
     */
    @Override
    public Properties getUserProperties() {
    	return userProperties;
    }
    
    /** Set the retained user properties.
     * @param properties The user properties.
     */
    @Override
    public void setUserProperties(Properties properties) {
    	userProperties = properties;
    }
    
    /** Get the category totals for the specified year.
     * @param year The required year.
     * @return The totals.
     */
    @Override
    public Map getYearlyCategoryTotals(int year) {
    	return YearlyTotals.buildYearTotals(this, year);
    }
    
	/** Add a statement.
	 * @param newStatement The required statement.
	 */
    public void addStatement(LoanStatement newStatement) {
        addStatementListeners(newStatement);
        statementList.add(newStatement);
    }

	/** Delete a statement.
	 * @param statementToDelete The statement to delete.
	 */
    public void deleteStatement(LoanStatement statementToDelete) {
        deleteStatementListeners(statementToDelete);
    	statementList.remove(statementToDelete);
    }
    
    /** Get the number of statements.
     * @return The number of statements.
     */
    @Override
    public int getNumOfStatements() {
    	return OutOfSynchList.sizeOfList(statementList);
    }

    /** Get the number of statements.
     * @return The number of statements.
     */
    @Override
    public int getNumOfPeriods() {
    	return getNumOfStatements();
    }
    
    /** Get the last statement by end date.
     * If there are no statements null is returned.
     * @return The last statement.
     */
    public LoanStatement getLastStatement() {
    	LoanStatement result = null;
    	    
    	Iterator i = statementList.iterator();
        
        while(i.hasNext()) {
        	LoanStatement statement = (LoanStatement)i.next();
        	
        	if(result == null) {
        		result = statement;
        	} else {
        		if(statement.getEndDateMs() >= result.getEndDateMs()) {
        			result = statement;
        		}
        	}
        }
    	return result;
    }

	/** Add a interest rate to the account.
	 * @param newInterestRate The interest rate.
	 */
	public void addInterestRate(LoanInterestRate newInterestRate) {
        addInterestRateListeners(newInterestRate);
        interestRateList.add(newInterestRate);
	}

	/** Delete a interest rate from the account.
	 * @param interestRate The interest rate.
	 */
	public void deleteInterestRate(LoanInterestRate interestRate) {
        deleteInterestRateListeners(interestRate);
		interestRateList.remove(interestRate);
		
		deleteInterestTransaction(interestRate);
	}
	
	/** Delete all account interest rates.
	 */
	@SuppressWarnings("unchecked")
	public void deleteAllInterestRates() {
		ArrayList list = new ArrayList();
		
		for(Object obj: interestRateList.getList()) {
			list.add(obj);
		}
		
		for(LoanInterestRate interestRate: (ArrayList<LoanInterestRate>)list) {
			deleteInterestRate(interestRate);
		}
	}
	
	private void deleteInterestTransaction(LoanInterestRate interestRate) {
		if (interestRate.getPeriod() != null) {
			interestRate.getPeriod().deleteEvent(interestRate.getInterestTransaction());
			interestRate.getPeriod().getEventListMonitor().notifyAllObservers();
		}
	}
	
	/** Get the number of interest rates.
     * @return The number of interest rates.
     */
    public int getNumOfInterestRates() {
    	return OutOfSynchList.sizeOfList(interestRateList);
    }
 
    /** Get the number of offset accounts for a master account.
     * @return The number of offset accounts for a master account.
     */
    public int getNumOfOffsetAccounts() {
    	return OutOfSynchList.sizeOfList(offsetAccountList);
    }
	
    /** Link an offset account to a master loan account.
     * If the offset account is linked to another master account, it is unlinked from it first.
     * @param offsetAccount The offset account to link.
     */
    public void linkOffsetAccount(LoanAccount offsetAccount) {
    	if(offsetAccount != null && offsetAccount.isOffsetAccount()
    	&& !isOffsetAccount() && !offsetAccountList.contains(offsetAccount)) {
    		
    		if(offsetAccount.hasOffsetMasterAccount()
    		&& this != offsetAccount.getOffsetMasterAccount()) {
    			offsetAccount.getOffsetMasterAccount().unlinkOffsetAccount(offsetAccount);
    		}
    		
            addInterestRateListeners(offsetAccount);
    		offsetAccountList.add(offsetAccount);
    		offsetAccount.setOffsetMasterAccount(this);
    	}
    }

    /** Unlink an offset account to a master loan account.
     * @param offsetAccount The offset account to unlink.
     */
    public void unlinkOffsetAccount(LoanAccount offsetAccount) {
    	if(offsetAccountList.contains(offsetAccount)) {
            deleteOffsetAccountListeners(offsetAccount);
    		offsetAccountList.remove(offsetAccount);
    		offsetAccount.setOffsetMasterAccount(null);
    	}
    }

    /** Unlink a master loan account.
     * Clears the master account of an offset account.
     */
    public void unlinkMasterAccount() {
    	if(isOffsetAccount()) {
    		setOffsetMasterAccount(null);
    	}
    }
    
    /** Get the first offset account.
     * This is for a master account with at least one offset account.
     * @return The first offset account.
     */
    public LoanAccount getFirstOffsetAccount() {
    	LoanAccount result = null;
    	
    	if(getNumOfOffsetAccounts() > 0) {
    		result = (LoanAccount)offsetAccountList.getList().get(0);
    	}
    	
    	return result;
    }

    /** Compare this object against another object.
	 * @param obj1 The object to compare the instance to.
	 * @return	Return -1 if the object is null, 0 if the same object, otherwise
	 *          the case insensitive comparison of the account names.		
	 * @exception ClassCastException Thrown if the specified object's type
	 * 				prevents it from being compared to this Object. 
	 */
    @Override
    public int compareTo(Object obj1) {
    	int result;
    	LoanAccount account;
    	
    	// Check input parameters
    	if (obj1 == null) {
    		result = -1;
    	}
    	else if (obj1 instanceof LoanAccount) {
		   	account = (LoanAccount)obj1;  

			if(account == this) {
				result = 0;
			}
			else {
		    	String thisName = name.toLowerCase();
		    	String otherName = account.getName().toLowerCase();
		        result = thisName.compareTo(otherName);
			}
		}
		else {
			throw new ClassCastException("LoanAccount.compareTo() " +
										 "LoanAccount " + this + " failed for " +
										 "Object " + obj1);
		}
		return result;
    }
    
    /** Return the name of the account as its toString.
     * @return The account name.
     */
    @Override
    public String toString() {
        return name;
    }
    

    /** Clear the out of synch monitor.
     */
    @Override
    public void clearOutOfSynchMonitor() {
        monitor = null;
    }
    
    @Override
    public void initOutOfSynchMonitor() {
    	monitor = new OutOfSynchMonitor();
    }

    /** Set the listeners for this instance. */
    @Override
    public void setListeners() {
    	statementList.getMonitor().addCascadeObserver(monitor.getForwardingObserver());
    	interestRateList.getMonitor().addCascadeObserver(monitor.getForwardingObserver());
    	setOffsetAccountListListener();
    	monitor.addCascadeObserver(new AutoCorrectBalanceObserver(this));
    }
    
    /** Add the listeners for the specified statement
     * @param statement The statement to listen to.
     */
    	public void addStatementListeners(OutOfSynchItem statement) {
    }
    
    /** Delete the listeners for the specified statement
     * @param statement The statement no longer to be listened to.
     */
    	public void deleteStatementListeners(OutOfSynchItem statement) {
    }
    
    /** Add the listeners for the specified interest rate.
     * @param interestRate The interest rate to listen to.
     */
    	public void addInterestRateListeners(OutOfSynchItem interestRate) {
    	// There are no listeners for an interest rate.
    }
    
    /** Delete the listeners for the specified interest rate.
     * @param interestRate The interest rate no longer to listen to.
     */
    	public void deleteInterestRateListeners(OutOfSynchItem interestRate) {
    	// There are no listeners for an interest rate.
    }

    /** Add the listeners for the specified offset account.
     * @param offsetAccount The offset account to listen to.
     */
    	public void addOffsetAccountListeners(OutOfSynchItem offsetAccount) {
    	// There are no listeners for an offset account.
    }

    /** Delete the listeners for the specified offset account.
     * @param offsetAccount The offset account no longer to be listened to.
     */
    	public void deleteOffsetAccountListeners(OutOfSynchItem offsetAccount) {
    	// There are no listeners for an offset account.
    }
    
    @Override
    public OutOfSynchMonitor getMonitor() {
    	return monitor;
    }
}
