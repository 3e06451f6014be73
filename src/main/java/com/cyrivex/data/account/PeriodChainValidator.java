/*
 * Links each period of an account to its neighbours in sorted order and reports where the chain
 * breaks: the first period against the account's start date and opening balance, and each later
 * period against its predecessor's end date and closing balance. setAccount must be called, and
 * called again after periods change, because the maps are only built there. With no account or no
 * periods, isReady is false and every check returns false.
 */
package com.cyrivex.data.account;

import com.cyrivex.app.prop.AppProperty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class PeriodChainValidator {
	
	private Map previousPeriodMap;
	private Map nextPeriodMap;
	
	private Account2 acc;
	
	public PeriodChainValidator() {
		setAccount((Account2)null);
	}
	
	/**
	 * Periods A, B, C give previous {A:null, B:A, C:B} and next {A:B, B:C, C:null}.
	 */
	public final void setAccount(final Account2 acc) {
		this.acc = acc;
		
		previousPeriodMap = new HashMap();
		nextPeriodMap = new HashMap();
		
		if (this.acc != null) {
			this.acc.sortPeriodList();
			
			Period previousPeriod = null;
			Period current = null;
			Iterator periodIter = this.acc.getPeriodList().iterator();
			while (periodIter.hasNext()) {
				current = (Period)periodIter.next();
				
				previousPeriodMap.put(current, previousPeriod);
				if (previousPeriod != null) {
					nextPeriodMap.put(previousPeriod, current);
				}
				
				previousPeriod = current;
			}
			// Storing the last period even with a null successor keeps nextPeriodMap non-empty for
			// a one-period account, so isReady still passes.
			if (current != null) {
				nextPeriodMap.put(current, null);
			}

		}
	}
	
	public final Period getPreviousPeriod(Period p) {
		return (Period)previousPeriodMap.get(p);
	}

	private boolean isReady() {
		if ((acc == null) ||
				(previousPeriodMap.size() == 0) ||
				(nextPeriodMap.size() == 0)) {
			return false;
		}
		return true;
	}

	/**
	 * A period not in the account also gives null here and so counts as first.
	 */
	public final boolean isFirstPeriod(Period p) {
		if (!isReady())
			return false;

		if (getPreviousPeriod(p) == null)
			return true;
		return false;
	}

	public final boolean hasStartDateMismatch(Period p) {
		if (!isReady())
			return false;

		if (getPreviousPeriod(p) != null)
			return false;

		if (acc.getStartDateMs() != p.getStartDateMs()) {
			return true;
		}
		return false;
	}

	private boolean hasOpeningBalanceMismatch(Period p) {
		if (!isReady())
			return false;

		if (getPreviousPeriod(p) != null)
			return false;

		if (AppProperty.roundNumber(acc.getOpeningBalance()) != AppProperty.roundNumber(p.getOpeningBalance())) {
			return true;
		}
		return false;
	}

	public final boolean hasPeriodGap(Period p) {
		if (!isReady())
			return false;

		Period previousPeriod;
		if ((previousPeriod = getPreviousPeriod(p)) == null)
			return false;
		// The next period must start exactly one day (86,400,000 ms) after the previous one ends;
		// any other difference, including an overlap, is reported.
		if (previousPeriod.getEndDateMs() != (p.getStartDateMs() - 24 * 60 * 60 * 1000L)) {
			return true;
		}
		return false;
	}

	public final boolean hasBalanceMismatch(Period p) {
		if (!isReady())
			return false;

		Period previousPeriod;
		if ((previousPeriod = getPreviousPeriod(p)) == null)
			return false;

		// The balances are compared only after both pass through AppProperty.roundNumber.
		if (AppProperty.roundNumber(previousPeriod.getClosingBalance()) != AppProperty.roundNumber(p.getOpeningBalance())) {
			return true;
		}
		return false;
	}

}
