package com.cyrivex.loan.data.account;

import com.cyrivex.app.io.data.AppDataObject;
import com.cyrivex.data.outofsynch.OutOfSynchList;
import com.cyrivex.ExportData;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LoanAccountList implements AppDataObject, Serializable {
	static final long serialVersionUID = 1L; 

	private static String ACCOUNT_LIST_KEY_NAME = "PROP_LACCL_KNM";
	
    private transient ExportData exportableData; 
    
	// List of accounts. Each is of type LoanAccount.
	OutOfSynchList accountList = new OutOfSynchList();
	
    private transient Observable outOfSynchObservable; 
    private transient Observable dataChangeObservable; 
    private transient Observer   outOfSynchObserver; 
    
    @Override
    public synchronized ExportData  getExportableData() {
    	if (exportableData == null) {
            exportableData = new LoanAccountListExportData(this);
    	}
    	
        return exportableData;
    }

	/** Create a LoanAccountList. */
	public LoanAccountList() {
		setListeners();
	}

	/** Set the list of accounts.
	 * @param newAccountList The new account list to set.
	 */
	public void setAccountList(OutOfSynchList newAccountList) {
		accountList = newAccountList;
		if (accountList != null) {
			setListeners();
		}
		notifyOutOfSynchObservers();
	}

	/** Get the list of accounts.
	 * @return The account list.
	 */
	public OutOfSynchList getAccountList() {
		return accountList;
	}

	/** Add a accounts.
	 * @param account The account to add
	 */
	public void addAccount(LoanAccount account) {
		accountList.add(account);
		notifyDataChangeObservers();
		notifyOutOfSynchObservers();
	}

	/** Delete a account.
	 * @param account The account to delete.
	 */
	@SuppressWarnings("unchecked")
	public void deleteAccount(LoanAccount account) {
		if(account.isOffsetAccount() && account.hasOffsetMasterAccount()) {
			account.getOffsetMasterAccount().unlinkOffsetAccount(account);
		}

		if(!account.isOffsetAccount() && account.hasOffsetAccount()) {
			// Clear the master account of each offset account of this master account.
			LoanAccount masterAccount = account;
			if(account != null && !masterAccount.isOffsetAccount() && masterAccount.hasOffsetAccount()
			&& masterAccount.hasOffsetAccount()) {
				for(LoanAccount offsetAccount: (List<LoanAccount>)masterAccount.getOffsetAccountList().getList()) {
					offsetAccount.unlinkMasterAccount();
				}
			}
		}
		
		accountList.remove(account);
		notifyDataChangeObservers();
		notifyOutOfSynchObservers();
	}
	
	/** Get the number of accounts.
	 * @return The number of accounts.
	 */
	public int getNumOfAccounts() {
		return OutOfSynchList.sizeOfList(accountList);
	}

	/** Read the serializable object from file.
	 * @param aStream  The input stream containing the application data.
	 * @exception IOException 
	 * @exception ClassNotFoundException 
	 */
	private void readObject(ObjectInputStream aStream) throws IOException, ClassNotFoundException {
		aStream.defaultReadObject();
		setListeners();
	}
	
	/** Set the listeners for this instance. */
	private void setListeners() {
		accountList.getMonitor().addCascadeObserver(getOutOfSynchObserver());
	}

	@Override
	public synchronized Observer getOutOfSynchObserver() { 
    	if (outOfSynchObserver == null) {
    		outOfSynchObserver = new LoanAccountListObserver(this); 
    	}
    	
    	return outOfSynchObserver;
    }

    @Override
    public void setOutOfSynchObservable(Observable anOutOfSynchObservable) {
        outOfSynchObservable = anOutOfSynchObservable; 
    }
    
    /** Notify all out of synch observers that the data has changed. */
    @Override
    public void notifyOutOfSynchObservers() {
    	if (outOfSynchObservable != null) {
    		outOfSynchObservable.notifyObservers();
    	}
    }
    
    @Override
    public void setDataChangeObservable(Observable aDataChangeObservable) {
    	dataChangeObservable = aDataChangeObservable;
    }

    /** Notify all data change observers that the data has changed. */
    @Override
    public void notifyDataChangeObservers() {
    	if(dataChangeObservable != null) {
    		dataChangeObservable.notifyObservers();
    	}
    }
    
}
