/*
 * Contract for a period within an account. It covers start and end dates in milliseconds, a year,
 * opening and closing balances, and an event list that can be added to, deleted from, sorted and
 * cleared of categories. It also runs automatic category matching over its events, optionally only
 * for events without a category, and reports category totals. An out-of-sync monitor is exposed
 * for its event list.
 */
package com.cyrivex.data.account;

import com.cyrivex.ImportablePeriod;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.data.outofsynch.OutOfSynchItem;
import com.cyrivex.data.outofsynch.OutOfSynchMonitor;

import java.util.ArrayList;
import java.util.List;

public interface Period extends OutOfSynchItem, ImportablePeriod {
	public void runAutoMatching(AutoMatching matching, 
									boolean onlyIfNoCategory,
									CategoryList categoryList,
									List durationBoundaryList,
									int monthFrom);
	
	public long getStartDateMs();
	public void setStartDateMs(long startDateMs);
	public long getEndDateMs();
	public void setEndDateMs(long endDateMs);
	
	public void addEvent(BaseEvent newEvent);
	public boolean deleteEvent(BaseEvent eventToDelete);

	public int clearEventCategories(ArrayList durationBoundaryList);
	
	public int getYear();
	public void setYear(int year);
	
	public double getOpeningBalance();
	public void setOpeningBalance(double openingBalance);
	
	public double getClosingBalance();
	
	public int getNumOfEvents();
	public int getNumOfEventsCount();
	public int getNumOfEventsForBulkDelete();
	public void deleteEventList();
	public List getEventList();

	public OutOfSynchMonitor getEventListMonitor();
	
	public List getCategoryTotals(int incOrExpDate);
	
	public void sortEventList();
}
