/*
 * Contract for an account that holds user properties and takes part in out-of-sync tracking. It
 * owns a list of periods, which can be sorted and observed. It also exposes yearly per-category
 * totals chosen by an income-or-expense flag, an opening balance and a start date in milliseconds.
 */
package com.cyrivex.data.account;

import com.cyrivex.app.prop.UserPropertiesHolder;
import com.cyrivex.data.outofsynch.OutOfSynchItem;

import java.util.List;
import java.util.Map;
import java.util.Observer;

public interface Account2 extends UserPropertiesHolder, OutOfSynchItem {
	
	public String getName();
	public String getDisplayName();
	public List getPeriodList();
	public void sortPeriodList();
	public int getNumOfStatements();
	public int getNumOfPeriods();
	
	public void addPeriodListObserver(Observer o);
	public void deletePeriodListObserver(Observer o);
	
	public Map getYearlyCategoryTotals(int incOrExpFlag);
	
	public double getOpeningBalance();
	
	public long getStartDateMs();
	
}
