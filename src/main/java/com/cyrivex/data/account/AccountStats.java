/*
 * Computes read-only summaries of an account's periods: the latest closing balance and date, event
 * totals, the overall date span, whether a date range collides with existing periods, and recent
 * distinct event descriptions. Each static method walks the list returned by getPeriodList.
 * getLatestBalance and getDistinctDescriptionsAndCategories sort the periods first, so they can
 * change the list's order as a side effect. No state is kept between calls.
 */
package com.cyrivex.data.account;

import com.cyrivex.DateUtil;
import com.cyrivex.PlaceholderEvent;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class AccountStats {

	public static final Map EMPTY_MAP = null;
	
	private static int NO_INDEX = -1;

	/**
	 * With no account or no periods, the snapshot holds balance 0 and the start of today's UTC
	 * day. Otherwise it takes the end date and closing balance of the last period in the periods'
	 * natural sort order.
	 */
	public static ClosingSnapshot getLatestBalance(final Account2 acc) {

		ClosingSnapshot cs = new ClosingSnapshot();

		int numOfPeriods;
		if ((acc == null) || ((numOfPeriods = acc.getNumOfPeriods()) == 0)) {
			long todayStart = DateUtil.startOfUtcDay(System.currentTimeMillis());
			cs.setClosingBalance(0.0d);
			cs.setClosingDateMs(todayStart);
			return cs;
		}

		// sort periods
		
		List periods = acc.getPeriodList();
		Collections.sort(periods);

		Period latestPeriod = (Period)periods.get(periods.size() - 1);
		long closingDateMs = latestPeriod.getEndDateMs();
		cs.setClosingDateMs(closingDateMs);
		double closingBalance = latestPeriod.getClosingBalance();
		cs.setClosingBalance(closingBalance);
		
		return cs;
	}
	
	private static int countEvents(final Account2 acc) {
		List periodList = acc.getPeriodList();
		int cnt = 0;
		Iterator periodIter = periodList.iterator();
		while (periodIter.hasNext()) {
			Period period = (Period)periodIter.next();
			cnt += period.getNumOfEvents();
		}
		return cnt;
	}

	/**
	 * Adds up each period's getNumOfEventsCount; an account with no periods gives 0.
	 */
	public static int countEventEntries(final Account2 acc) {
		List periodList = acc.getPeriodList();
		int cnt = 0;
		Iterator periodIter = periodList.iterator();
		while (periodIter.hasNext()) {
			Period period = (Period)periodIter.next();
			cnt += period.getNumOfEventsCount();
		}
		return cnt;
	}

	/**
	 * The range is taken by Period, so `excludedPeriod` lets an edited period skip being tested
	 * against itself. The range is blocked if its start or end falls inside a period, bounds
	 * included, or if it fully encloses one. For example, against a period 10..20, range 5..25
	 * passes the first two tests but fails the third.
	 */
	public static boolean isPeriodRangeFree(long startDateMs,
											long endDateMs,
											Period excludedPeriod,
											List periodList) {

		Iterator periodIter = periodList.iterator();
		while (periodIter.hasNext()) {
			Period period = (Period)periodIter.next();
			if (excludedPeriod != null) {
				if (excludedPeriod == period) {
					continue;
				}
			}
			
			if ((startDateMs >= period.getStartDateMs())
					&& (startDateMs <= period.getEndDateMs())) {
				return false;
			}
			if ((endDateMs >= period.getStartDateMs())
					&& (endDateMs <= period.getEndDateMs())) {
				return false;
			}
			
			if ((startDateMs <= period.getStartDateMs())
					&& (endDateMs >= period.getEndDateMs())) {
				return false;
			}
			
		}
		
		return true;
	}
	
	/**
	 * Returns {earliest start, latest end}; with no periods both sentinels stay untouched and the
	 * result is {0, 0}.
	 */
	public static long[] getPeriodDateRange(Account2 acc) {
		long minAcrossPeriods = Long.MAX_VALUE;
		long maxAcrossPeriods = Long.MIN_VALUE;
		
		Iterator periodIter = acc.getPeriodList().iterator();
		while (periodIter.hasNext()) {
			Period period = (Period)periodIter.next();
			if (period.getStartDateMs() < minAcrossPeriods) {
				minAcrossPeriods = period.getStartDateMs();
			}
			if (period.getEndDateMs() > maxAcrossPeriods) {
				maxAcrossPeriods = period.getEndDateMs();
			}
		}

		if (minAcrossPeriods == Long.MAX_VALUE) {
			minAcrossPeriods = 0;
		}
		if (maxAcrossPeriods == Long.MIN_VALUE) {
			maxAcrossPeriods = 0;
		}
		
		long[] minMaxDateMs = new long[] { minAcrossPeriods, maxAcrossPeriods };
		return minMaxDateMs;
	}

	private static Object[] getDistinctDescriptions(Account2 acc, int maxReq) {
		return AccountStats.getDistinctDescriptionsAndCategories(acc, maxReq, AccountStats.EMPTY_MAP);
	}
	/**
	 * Walks periods and their events from last to first after sorting, so the most recent entries
	 * are seen first. Descriptions are deduplicated on the lowercased text, keeping the spelling
	 * seen first, so "Rent" then "rent" yields one entry, "Rent". A maxReq of -1 means no limit;
	 * otherwise both loops stop once that many distinct descriptions are found. The result is
	 * ordered by lowercased key.
	 */
	public static Object[] getDistinctDescriptionsAndCategories(Account2 acc, int maxReq, Map categoryMap) {
		Map distinctDescMap = new TreeMap();
		int distinctDescCount = 0;
		
		int numOfPeriods;
		if ((numOfPeriods = acc.getNumOfPeriods()) > 0) {
			List periodList = acc.getPeriodList();
			acc.sortPeriodList();
			
			for (int idx = numOfPeriods - 1; idx >= 0; idx--) {
				Period period = (Period)periodList.get(idx);
				
				int numOfEvents;
				if ((numOfEvents = period.getNumOfEvents()) > 0) {
					period.sortEventList();
					List eventList = period.getEventList();
					
					for (int evtIdx = numOfEvents - 1; evtIdx >= 0; evtIdx--) {
						BaseEvent evt = (BaseEvent)eventList.get(evtIdx);
						if (evt instanceof PlaceholderEvent)
							continue;
						
						String desc = evt.getDesc();
						if ((desc != null) && (!"".equals(desc))) {
							if (distinctDescMap.get(desc.toLowerCase()) == null) {
								distinctDescMap.put(desc.toLowerCase(), desc);
								distinctDescCount++;
							}
						}
						
						// For matched events only, the category is keyed by the exact description,
						// and the first one seen (the most recent) is kept.
						if (categoryMap != null) {
							if ((desc != null) && (!"".equals(desc)) &&
								(evt.isMatched())) {
								if (categoryMap.get(desc) == null) {
									categoryMap.put(desc, evt.getCategory());
								}
							}
						}

						if ((maxReq != -1)
								&& (distinctDescCount >= maxReq)) {
							break;
						}
					}
				}
				
				// The inner break only leaves the event loop, so the limit is checked again here
				// to stop the period loop too.
				if ((maxReq != -1)
						&& (distinctDescCount >= maxReq)) {
					break;
				}
			}
		}
		
		Collection c = distinctDescMap.values();
		if (c == null)
			return null;
		return c.toArray();
	}

}
