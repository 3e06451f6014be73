/*
 * Static helpers that read and reshape accounting periods and their event lists: date ranges, last
 * or earlier events, moving events between periods, splitting, merging and adjacency checks.
 * Several methods sort a period's or account's list in place before reading it, so callers see the
 * reordered lists afterwards. Event transfers go either through moveEventsInRange, which tests
 * each event's date, or through PeriodUtil.moveEventsTo. Split and merge write into
 * caller-supplied Period objects rather than creating new ones.
 */
package com.cyrivex.data.account;

import com.cyrivex.DateUtil;
import com.cyrivex.MarkerEvent;
import com.cyrivex.PeriodUtil;
import com.cyrivex.PlaceholderEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class PeriodUtils {
	private static int one = 1;
					
	private static int zero = 0;

	/**
	 * Returns {earliest, latest} date over non-placeholder events. For dates 5, 2 and 9 the result
	 * is {2, 9}. If every event is a placeholder or the list is empty, both sentinels survive and
	 * the result is {0, 0}.
	 */
	public static long[] getEventDateRange(Period period) {			
		long lowDate = Long.MAX_VALUE;
		long highDate = Long.MIN_VALUE;			
		for (BaseEvent baseEvent : (List<BaseEvent>) period.getEventList()) {
			if (baseEvent instanceof PlaceholderEvent) {
				continue;
			}
			if (baseEvent.getDate() < lowDate) lowDate = baseEvent.getDate();
			if (baseEvent.getDate() > highDate) highDate = baseEvent.getDate();
		}
		if (lowDate == Long.MAX_VALUE) {
			lowDate = 0L;
		}
		if (highDate == Long.MIN_VALUE) {
			highDate = 0L;
		}
		return new long[] {lowDate, highDate};					
	}

	/**
	 * Returns last non-placeholder event in period's event list.
	 * Leaves the event list sorted.
	 */
	public static BaseEvent getLastEvent(Period period) {			
		// Relies on getNumOfEvents matching the list's size, because the loop indexes the list
		// from that count down to zero.
		int eventCount = period.getNumOfEvents();
		if (eventCount == 0) return null;
		period.sortEventList();
		List eventList = period.getEventList();								
		for (int itemToCheck = eventCount - 1; itemToCheck >= 0; itemToCheck--) {
			BaseEvent event = (BaseEvent) eventList.get(itemToCheck);
			if (! (event instanceof PlaceholderEvent)) {
				return event;
			}
		}
		return null;
	}	
	
	/**
	 * Returns the last non-placeholder event in period's event list that
	 * sorts before the supplied event. Leaves the event list sorted.
	 * 
	 * ignoreOnEquality may be null; otherwise that very event is skipped.
	 */
	public static BaseEvent findEventAfter(Period period, BaseEvent suppliedEvent, BaseEvent ignoreOnEquality) {	
		// Scanning backwards over the sorted list, the first event that sorts strictly before
		// suppliedEvent wins. Events equal to it are skipped. ignoreOnEquality is matched by
		// identity (==), not by compareTo.
		int eventCount = period.getNumOfEvents();
		if (eventCount == 0) return null;
		period.sortEventList();
		List eventList = period.getEventList();
		for (int itemToCheck = eventCount - 1; itemToCheck >= 0 ; itemToCheck--) {
			BaseEvent listEvent = (BaseEvent) eventList.get(itemToCheck);
			if (listEvent instanceof PlaceholderEvent) {
				continue;
			}
			if (suppliedEvent.compareTo(listEvent) <= 0) {
				continue;
			}
			if (ignoreOnEquality != null && ignoreOnEquality == listEvent) {
				continue;
			}
			return listEvent;
		}
		return null;			
	}

	private static void refreshEventOrder(Period period, Period otherPeriod) {
		if (period.getEventList() != null) {			
			for (BaseEvent baseEvent : (List<BaseEvent>)period.getEventList()) {
				if (baseEvent instanceof MarkerEvent) {
					continue;
				}
				if (baseEvent.getDate() >= otherPeriod.getStartDateMs()) {
					if (baseEvent.getDate() <= otherPeriod.getEndDateMs()) {
					} else {
						// still in this period							
					}
				} else {
					// still in this period
				}				
			}
		}
		otherPeriod.sortEventList();
	}

	public static void moveEventsInRange(Period period, Period otherPeriod) {
		// Returning early when both periods are the same object keeps addEvent from changing the
		// list that is being iterated.
		if (period == otherPeriod) return;
		if (period.getEventList() != null) {
			// The iterator's remove is used so that events can be taken out of the list during the
			// loop. Removing through the list itself would break the iteration.
			Iterator iter = period.getEventList().iterator();
			while (iter.hasNext()) {
				BaseEvent baseEvent = (BaseEvent)iter.next();
				if (baseEvent instanceof MarkerEvent) {
					continue;
				}
				// The range is inclusive at both ends. Marker events never move, and dates outside
				// otherPeriod stay in this period.
				if (baseEvent.getDate() >= otherPeriod.getStartDateMs()) {
					if (baseEvent.getDate() <= otherPeriod.getEndDateMs()) {
						iter.remove();
						otherPeriod.addEvent(baseEvent);
					} else {
						// still in this period
					}
				} else {
					// still in this period
				}	
			}
		}
		otherPeriod.sortEventList();
	}

	/**
	 * Returns true if the provided periods, once sorted (in place), are
	 * adjacent in the account's period list.
	 */
	public static boolean isContiguous(ArrayList periodList, Account2 account) {			
		// Sorts the caller's periodList in place. An empty or single-element list returns true.
		// Example: account indices 3, 4 and 5 give true, while 3 and 5 give false because 3 + 1 !=
		// 5.
		if (account == null || periodList == null || account.getPeriodList() == null) return false;
		Collections.sort(periodList);
		account.sortPeriodList();
		List accountPeriodList = account.getPeriodList();
		// The -99 value is never compared, because firstVisit skips the gap test for the first
		// period.
		int gaptester = -99;
		boolean firstVisit = true;			
		for (Period prd : (ArrayList<Period>)periodList) {
			int nextTested = accountPeriodList.indexOf(prd);
			if (! firstVisit) {
				if (gaptester + 1 != nextTested) return false;
			}	
			firstVisit = false;
			gaptester = nextTested;
		}
		return true;
	}

	/**
	 * Returns the period's start date and the day before its end date.
	 */
	public static long[] getPeriodBounds(Period period) {			
		if (period != null) {
			long bound1 = period.getStartDateMs();
			// The upper bound is one day before the stored end date. A null period yields null
			// instead of an array.
			long bound2 = DateUtil.addDays(period.getEndDateMs(), -1);
			return new long[] {bound1, bound2};
		}			
		return null;
	}	

	/**
	 * True if date is contained in period.	
	 */
	public static boolean containsDate(Period period, long date) {
		if (period == null) return false;
		// The lower bound comes from PeriodUtil.getDateRange, but the upper bound is the period's
		// own end date. Both comparisons are inclusive.
		long[] range = PeriodUtil.getDateRange(period);
		if (range == null) {
			return false;
		} else if (range[0] <= date && period.getEndDateMs() >= date) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean splitPeriod(Period period, long date, Period firstPeriod, Period secondPeriod) {
		// The date may equal the start but must be before the end. This leaves at least one day
		// for secondPeriod.
		if (date >= period.getStartDateMs() 
				&& date < period.getEndDateMs()) {
			// both in range
		} else {
			return false;
		}
		
		firstPeriod.setStartDateMs(period.getStartDateMs());
		firstPeriod.setEndDateMs(date);
		firstPeriod.setYear(period.getYear());
		firstPeriod.setOpeningBalance(period.getOpeningBalance());
		PeriodUtil.moveEventsTo(period, firstPeriod);

		// one day in milliseconds
		secondPeriod.setStartDateMs(date + 86400000L);
		secondPeriod.setEndDateMs(period.getEndDateMs());
		secondPeriod.setYear(period.getYear());
		// The opening balance is read from firstPeriod only after events have been moved into it,
		// so the call order above matters.
		secondPeriod.setOpeningBalance(firstPeriod.getClosingBalance());
		PeriodUtil.moveEventsTo(period, secondPeriod);
		return true;
	}

	public static boolean mergePeriods(Account2 account, ArrayList periods, Period newPeriod) {
		// At least two periods are needed, and they must pass PeriodUtil.isPeriodSequence for the
		// account.
		if (periods.size() <= 1) {
			return false;
		}
		if (! PeriodUtil.isPeriodSequence(periods, account)) {
			return false;
		}		
		// Index 0 and the last index are taken as the span's ends, so the list is expected in date
		// order.
		Period firstPeriod = (Period)periods.get(0);
		Period lastPeriod = (Period)periods.get(periods.size()-1);
		newPeriod.setStartDateMs(firstPeriod.getStartDateMs());
		newPeriod.setEndDateMs(lastPeriod.getEndDateMs());
		newPeriod.setYear(firstPeriod.getYear());
		newPeriod.setOpeningBalance(firstPeriod.getOpeningBalance());				
		for (Period nextPeriod : (ArrayList<Period>) periods) {
			// If newPeriod is itself one of the merged periods, its events are not moved into
			// itself.
			if (nextPeriod == newPeriod) {
				// leave in place
			} else {
				PeriodUtil.moveEventsTo(nextPeriod, newPeriod);
			}	
		}
		return true;
	}
	
	private static boolean  trimOverlap(Period overlapper, Period period, int disposition) {
		final int CUT_TRAILER = 0, CUT_STARTER = 1;
		boolean overlapsExist = false;
		// In trailer mode, trimming needs the overlapper to start on or before the period's start
		// and to end within it, before the period's end.
		if (disposition == CUT_TRAILER) {
			if (overlapper.getStartDateMs() > period.getStartDateMs()
					|| overlapper.getStartDateMs() > period.getEndDateMs()) {
			} else if (overlapper.getEndDateMs() < period.getStartDateMs()) {
			} else if (overlapper.getEndDateMs() >= period.getEndDateMs()) {
			} else {
				overlapsExist = true;
			}
		}
		if (disposition == CUT_STARTER) {
			if (overlapper.getStartDateMs() <= period.getStartDateMs()) {
			} else if (overlapper.getStartDateMs() > period.getEndDateMs()) {
			} else if (overlapper.getEndDateMs() < period.getStartDateMs()) {
			} else if (overlapper.getEndDateMs() < period.getEndDateMs()) {
			} else {
				overlapsExist = true;
			}
		}
		if (! overlapsExist) {
			return false;
		}
		if (disposition == CUT_TRAILER) {
			// The period then restarts the day after the overlapper ends, and its opening balance
			// is taken from the overlapper's closing balance.
			long adjustedOverlap = DateUtil.addDays(overlapper.getEndDateMs(), 1);
			if (adjustedOverlap > period.getEndDateMs()) {
				return false;
			} else {
				period.setStartDateMs(adjustedOverlap);
				PeriodUtil.moveEventsTo(period, overlapper);				
				period.setOpeningBalance(overlapper.getClosingBalance());
				return true;
			}
		}
		if (disposition == CUT_STARTER) {
			long adjustedOverlap = DateUtil.addDays(overlapper.getStartDateMs(), -1);				
			if (adjustedOverlap < period.getEndDateMs()) {
				return false;
			} else {
				period.setEndDateMs(adjustedOverlap);
				PeriodUtil.moveEventsTo(period, overlapper);
				return true;
			}
		}
		return false;
	}
	
	
}
